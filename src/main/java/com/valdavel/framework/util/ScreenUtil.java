/*
 * Reads display size and density from the application context's current DisplayMetrics on every
 * call; nothing is cached.
 */
package com.valdavel.framework.util;

import android.util.DisplayMetrics;

import com.valdavel.framework.config.ConfigFacade;

/**
 * 屏幕显示工具类
 */
public final class ScreenUtil {
    public static int defaultWidth = 40;
    public static int defaultHeight = 30;
    public static int screenWidth;
    public static int screenHeight;

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public static int getScreenWidth() {
      return getDisplayMetrics2().widthPixels;
    }

    /**
     * @Description 获取屏幕高度
     */
    public static int getScreenHeight() {
      return getDisplayMetrics2().heightPixels;
    }

    /**
     * 将dp转化为px
     */
    public static int dpToPx(int px) {
      // Multiplies by density and adds 0.5 before truncating, to round: 10 at density 2.75 gives
      // 27.5 + 0.5 = 28.
      return (int) (px * getDisplayMetrics2().density + 0.5f);
    }

  public static DisplayMetrics getDisplayMetrics2(){
    return ConfigFacade.getApplicationContext().getResources().getDisplayMetrics();
  }

}
