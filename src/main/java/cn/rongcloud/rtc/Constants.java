/*
 * Holds a single mutable static flag, targetCanSee, shared process-wide, starting false.
 */
package cn.rongcloud.rtc;

public class Constants {
    public static boolean targetCanSee = false;
}
