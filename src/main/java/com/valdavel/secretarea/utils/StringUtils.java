/*
 * Thin null-tolerant wrappers over TextUtils: isEmpty, plus three pairs of methods in which both
 * names behave identically.
 */
package com.valdavel.secretarea.utils;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * True for null or zero length; a string of spaces is not empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * 两个字符串内容相同(都为 null 也算相同)
     */
    public static boolean equalsText(String a, String b) {
        // One null and one non-null argument give false.
        return TextUtils.equals(a, b);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * 为空时返回默认值
     */
    public static String defaultIfEmpty(String text, String defaultText) {
        // Unlike emptyIfNull, this also replaces an empty string, not only null.
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    public static String orDefault(String text, String defaultText) {
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    /**
     * null 返回 ""
     */
    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
