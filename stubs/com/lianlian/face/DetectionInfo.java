// Stand-in for the lianlian face/OCR engine (com.lianlian.face): what a card detector found in a frame.
package com.lianlian.face;

import android.graphics.Bitmap;

public class DetectionInfo {
    public int cardType;
    public boolean topEdge;
    public boolean bottomEdge;
    public boolean leftEdge;
    public boolean rightEdge;
    public boolean isNeedFocus;
    public int lightType;
    public float exposure;
    public float focusScore;
    public float brightScore;
    public boolean isHasFront;
    public boolean isHasBack;
    public Bitmap frontBitmap;
    public Bitmap backBitmap;
    public Bitmap frontFaceBitmap;

    /** Whether all four card edges were found. */
    public boolean detected() {
        return topEdge && bottomEdge && leftEdge && rightEdge;
    }
}
