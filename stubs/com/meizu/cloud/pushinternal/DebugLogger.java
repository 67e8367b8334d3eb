// Stand-in for Meizu push (com.meizu.cloud.pushinternal.DebugLogger): turns the push SDK's debug log on or off.
package com.meizu.cloud.pushinternal;

public class DebugLogger {
    static boolean debug;

    public static void switchDebug(boolean enabled) {
        debug = enabled;
    }
}
