/*
 * Reads and writes one private SharedPreferences file named after the app's package, fetched
 * afresh on each call. Boolean puts come in an apply form, which writes to disk in the background,
 * and a commit form, which blocks until written. String puts always commit.
 */
package com.valdavel.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdavel.framework.config.ConfigFacade;

public class SpUtil {



  private static SharedPreferences getPrefs(){
    return ConfigFacade.getApplicationContext().getSharedPreferences(ConfigFacade.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);

  }

  /**
   * 布尔型存储数据
   */
  public static void putBoolean2(String key, boolean value) {
    getPrefs().edit().putBoolean(key, value).apply();
  }

  /**
   * 布尔类型取数据 默认返回false
   */
  public static boolean getBoolean2(String key) {
    return getPrefs().getBoolean(key, false);
  }

  /**
   * 布尔类型取数据 defValue 默认值
   */
  public static boolean getBooleanOr(String key, boolean defValue) {
    return getPrefs().getBoolean(key, defValue);
  }

  /**
   * 布尔类型存储数据 同步
   */
  public static void putBooleanCommit(String key, boolean value) {
    getPrefs().edit().putBoolean(key, value).commit();
  }

  /**
   * 字符串类型 存储数据
   */
  public static void putString2(String key, String value) {
    getPrefs().edit().putString(key, value).commit();
  }

  /**
   * 字符串类型 获取数据 默认返回为空字符串
   */
  public static String getString2(String key) {
    // A missing key yields an empty string rather than null, so callers cannot tell an absent key
    // from a stored empty value.
    return getPrefs().getString(key, "");
  }

  public static String getPayJson() {
    return getString2("pay_json");
  }

  public static void setPayJson(String payJson) {
    putString2("pay_json", payJson);
  }

}
