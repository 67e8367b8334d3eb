/*
 * Keeps the raw pay result string and fills resultStatus, memo and result only when parseResult is
 * called. The getters return null until then.
 */
package com.valdavel.pay.result;

import android.text.TextUtils;

/**
 * 支付宝支付结果: the raw result string "resultStatus={9000};memo={...};result={...}" split into its
 * parts by parseResult.
 */
public class AlipayResult {

    private final String rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Reads each key={value} part; unknown keys are skipped, and a null or empty string leaves
     * every part null.
     */
    public void parseResult() {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result because "resultStatus" also starts with
            // "result". Swapping the two would store it in result.
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            } else if (part.startsWith("memo")) {
                memo = getValue(part, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // lastIndexOf keeps inner braces, so "memo={a}b}" gives "a}b".
        int end = content.lastIndexOf("}");
        // A missing "key={" or no closing brace after it gives null, while "result={}" gives an
        // empty string.
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Rebuilds the raw format from the parsed parts; a null part prints as "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
