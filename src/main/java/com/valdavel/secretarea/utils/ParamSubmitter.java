/*
 * Stores one key/value string pair through SpUtil.putString2.
 */
package com.valdavel.secretarea.utils;

import com.valdavel.framework.util.SpUtil;

/**
 * 保存已查看过的计数(红点用)
 */
public class ParamSubmitter {

    public static void submitParams(String key, String value) {
        SpUtil.putString2(key, value);
    }
}
