package com.valdavel.secretarea.utils;

import com.valdavel.framework.util.SpUtil;

/**
 * 本地字符串存储
 */
public class PreferenceUtils {

    public static void put(String key, String value) {
        SpUtil.putString2(key, value);
    }
}
