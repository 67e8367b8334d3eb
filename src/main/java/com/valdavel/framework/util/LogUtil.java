/*
 * Thin wrapper over android.util.Log that stays silent until enabled is set true. The int methods
 * return Log's result when enabled and 0 otherwise. packageName is read from ConfigFacade when the
 * class loads, so the application context must be available before first use.
 */
package com.valdavel.framework.util;

import android.util.Log;

import com.valdavel.framework.config.ConfigFacade;

public class LogUtil {

  public static String packageName = ConfigFacade.getApplicationContext().getPackageName();
  public static boolean enabled = false;

  public static int error(String err) {
    return enabled ? Log.e(packageName, err) : 0;
  }

  public static void printDebug(String info) {
    if (enabled) {
      Log.d(packageName, info == null ? "info msg is null" : info);
    }
  }

  public static int debug(String message) {
    return enabled ? Log.d(packageName, message) : 0;
  }

  public static int info(String message) {
    return enabled ? Log.i(packageName, message == null ? "info msg is null" : message) : 0;
  }

  public static int debugTag(String tag, String message) {
    return enabled ? Log.d(tag, message) : 0;
  }

  public static int errorLong(String tag, String message) {
    if (enabled) {
      int index = 0;
      int maxLength = 3000;
      String sub;
      String finalMessage = message.trim();
      // Logs in 3000-char pieces: a 7000-char message logs 0–3000, 3000–6000 and 6000–7000. A
      // message empty after trim logs nothing, and null throws at trim.
      while (index < finalMessage.length()) {
        // java的字符不允许指定超过总的长度end
        if (finalMessage.length() <= index + maxLength) {
          sub = finalMessage.substring(index);
        } else {
          sub = finalMessage.substring(index, index + maxLength);
        }
        index += maxLength;
        Log.e(tag, sub);
      }
    }
    return 0;
  }

  public static int infoTag(String tag, String msg) {
    return enabled ? Log.i(tag, msg) : 0;
  }
}
