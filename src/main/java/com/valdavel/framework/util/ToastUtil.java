/*
 * Shows toasts on the main thread. Before each show, it swaps the Toast's private handler for a
 * SafeHandler that passes messages to the original handler but swallows any exception thrown while
 * dispatching them. The reflective lookup runs once in the static block. If it fails, both fields
 * stay null, hookToast's exception is ignored, and the toast is shown unwrapped.
 */
package com.valdavel.framework.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdavel.framework.config.DeviceInfo;

import java.lang.reflect.Field;

public class ToastUtil {
  private static Field tnField;
  private static Field handlerField;

  static {
    try {
      tnField = Toast.class.getDeclaredField("mTN");
      tnField.setAccessible(true);
      handlerField = tnField.getType().getDeclaredField("mHandler");
      handlerField.setAccessible(true);
    } catch (Exception ignored) {
    }
  }

  private static void hookToast(Toast toast) {
    try {
      Object tn = tnField.get(toast);
      Handler preHandler = (Handler) handlerField.get(tn);
      // Created on the UI thread inside showToast's Runnable, so the implicit no-argument Handler
      // constructor binds it to the main looper.
      handlerField.set(tn, new SafeHandler(preHandler));
    } catch (Exception ignored) {
    }
  }

  private static class SafeHandler extends Handler {
    private Handler target;

    public SafeHandler(Handler target) {
      this.target = target;
    }

    @Override
    public void dispatchMessage(Message msg) {
      try {
        // Handler.dispatchMessage runs a posted Runnable itself and sends other messages to
        // handleMessage, which forwards them to target.
        super.dispatchMessage(msg);
      } catch (Exception ignored) {
      }
    }

    @Override
    public void handleMessage(Message msg) {
      target.handleMessage(msg);
    }
  }

  /**
   * Shown on the main thread: a caller on another thread (a network or upload callback) has its
   * toast posted there, as a thread without a looper cannot make one.
   */
  public static void showToast(final Context context, final CharSequence text, final int duration) {
    HandlerUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast t = Toast.makeText(context, text, duration);
        hookToast(t);
        t.show();
      }
    });
  }

  public static void showLongToast(Context context, String text) {
    showToast(context, text, Toast.LENGTH_LONG);
  }

  public static void showLongToastDefault(String text) {
    showToast(DeviceInfo.getContext(), text, Toast.LENGTH_LONG);
  }

  public static void showShortToast(String text) {
    showToast(DeviceInfo.getContext(), text, Toast.LENGTH_SHORT);
  }
}
