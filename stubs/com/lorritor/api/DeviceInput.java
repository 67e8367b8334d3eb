// Stand-in for the identity SDK core (com.lorritor.api): what the camera would capture. The
// stand-in has no camera, so an OCR or liveness run reads what was put here (in memory); with
// nothing put, the capture fails.
package com.lorritor.api;

public class DeviceInput {
    public static String idName;
    public static String idNumber;
    /** URL of the portrait cut from the ID card. */
    public static String idPortraitPhoto;
    /** URL of the photo taken in the liveness run. */
    public static String livingPhoto;

    public static void clear() {
        idName = null;
        idNumber = null;
        idPortraitPhoto = null;
        livingPhoto = null;
    }
}
