/*
 * Checks that a string is non-empty and made only of characters from U+4E00 to U+9FA5.
 */
package com.valdavel.secretarea.utils;

import android.text.TextUtils;

/**
 * 中文校验
 */
public class ChineseTextValidator {

    /**
     * 非空且每个字符都是汉字
     */
    public static boolean isChineseOnly(String text) {
        // Both null and "" return false before the regex runs.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.matches("[\\u4e00-\\u9fa5]+");
    }
}
