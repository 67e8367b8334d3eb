/*
 * Renders numeric strings and doubles through BigDecimal, dropping trailing zero decimals. Input
 * that does not parse comes back unchanged, and null or empty input becomes "0".
 */
package com.valdavel.secretarea.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化: 去掉多余的小数位
 */
public class NumberUtils {

    /**
     * "12.50" -> "12.5", "3.00" -> "3"; 非数字原样返回, 空返回 "0"
     */
    public static String formatNumberString(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        try {
            // trim lets " 12.50 " parse. toPlainString keeps stripped values out of exponent form:
            // "1000" strips to 1E+3 but prints as "1000".
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 保留两位小数并去掉末尾的 0
     */
    public static String formatDouble(double number) {
        // valueOf goes through Double.toString, so 1.005 stays 1.005 and rounds HALF_UP to 1.01,
        // while 2.0 becomes 2.00 and then "2".
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatDouble(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        try {
            return formatDouble(Double.parseDouble(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * Gives the same result as formatNumberString.
     */
    public static String format(String number) {
        return formatNumberString(number);
    }
}
