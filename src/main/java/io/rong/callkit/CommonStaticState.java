/*
 * Holds mutable static fields shared across the process: a timestamp, two display flags and one
 * Timer.
 */
package io.rong.callkit;

import java.util.Timer;

public class CommonStaticState {
    public static long lastTime;
    public static boolean showing;
    public static boolean canShow;
    public static Timer timer;
}
