/*
 * Builds the User-Agent on first use from the app version, the device model and the platform's
 * default agent. The result is cached in a static field for later calls.
 */
package com.valdavel.framework.net.interceptor;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.config.DeviceInfo;

/**
 * User-Agent提供者，会将特殊字符转成unicode转义
 */
public class UserAgentProvider {

    private static String userAgent;

    public static String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        String flowerAgent;
        // WebSettings.getDefaultUserAgent needs API 17. Below that, or if it throws, the
        // http.agent system property is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                flowerAgent = WebSettings.getDefaultUserAgent(ConfigFacade.getApplicationContext());
            } catch (Exception e) {
                flowerAgent = System.getProperty("http.agent");
            }
        } else {
            flowerAgent = System.getProperty("http.agent");
        }
        // Format: <prefix>/<escaped version>/<escaped model> (<escaped agent>). Build.MODEL is used unless it is
        // empty.
        userAgent = "BlackCard/" + escape(DeviceInfo.getVersionName()) + "/" + escape(TextUtils.isEmpty(Build.MODEL) ? DeviceInfo.getDeviceModel() : Build.MODEL) + " (" + escape(flowerAgent) + ")";
        return userAgent;
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        // String.valueOf turns null into the text null, so a missing version or agent does not
        // throw here.
        for (char c : String.valueOf(s).toCharArray()) {
            if (c <= '\u001f' || c >= '\u007f') {//编码检查
                b.append(String.format("\\u%04x", (int) c)); // 转化成unicode
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }
}
