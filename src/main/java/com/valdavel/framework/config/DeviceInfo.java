/*
 * Gathers app and device details such as version name and code, model name, device id and channel,
 * and builds a device JSON string and an MD5 request signature from them. Version values and the
 * device id are cached in static fields after the first successful read. Context lookups go
 * through ConfigFacade, so these methods throw until AppConfig is marked ready. User id and token
 * come from SpUtil first and from ConfigDao otherwise.
 */
package com.valdavel.framework.config;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.util.Md5Util;
import com.valdavel.framework.util.SpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class DeviceInfo {

    /**
     * An empty string means not loaded yet; the getters test with TextUtils.isEmpty.
     */
    public static String cachedVersionName = "";
    public static String cachedDeviceId = "";

    /**
     * Zero means not loaded yet; getVersionCode reads again only while this is not positive.
     */
    private static int cachedVersionCode;

    /**
     * 内存缓存版本号
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }
        try {
            cachedVersionName = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionName;
            return cachedVersionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This fallback is not cached, so the next call retries the package lookup.
        return "1.0.0";
    }

    public static long getVersionCode() {

        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }
        try {
            cachedVersionCode = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionCode;
            return cachedVersionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Not cached either, so a failed lookup is retried on the next call.
        return 1;
    }

    public static String getDeviceModel() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // The model falls back to DEVICE and then BOARD when empty.
        if (TextUtils.isEmpty(model)) {
            model = android.os.Build.DEVICE;
        }
        if (TextUtils.isEmpty(model)) {
            model = android.os.Build.BOARD;
        }
        // The prefix check is case-sensitive; manufacturer "samsung" with model "SM-G960F" gives
        // "Samsung SM-G960F", while model "samsung s9" gives "Samsung S9".
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter at the start and after each whitespace, leaving other characters
     * as they are. A non-letter does not clear the flag, so "1st gen" becomes "1St Gen".
     */
    private static String capitalizeWords(String originalMessage) {
        if (TextUtils.isEmpty(originalMessage)) {
            return originalMessage;
        }
        char[] stringArray = originalMessage.toCharArray();
        StringBuilder builder = new StringBuilder();
        boolean upperCase = true;
        for (char c : stringArray) {
            if (upperCase && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                upperCase = false;
            } else {
                if (Character.isWhitespace(c)) {
                    upperCase = true;
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static Context getContext() {
        return ConfigFacade.getApplicationContext();
    }

    public static String getDeviceId2() {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

        // When the telephony id is empty, a stored uuid is used, or a random UUID is generated and
        // saved so later calls and launches return the same id.
        String deviceId = telephonyManager.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SpUtil.getString2("uuid");
            if (TextUtils.isEmpty(deviceId)) {
                String uuid = UUID.randomUUID().toString();
                SpUtil.putString2("uuid", uuid);
                deviceId = uuid;
            }
        }
        // Cached so later calls skip the telephony and storage lookups.
        cachedDeviceId = deviceId;

        return deviceId;
    }

    public static String getUserId() {
        String userId = SpUtil.getString2("userId");
        if(!TextUtils.isEmpty(userId)) {
            return userId;
        }
        return ConfigDao.getInstance().getByKey("userId").getValue();
    }

    public static String getToken() {
        String token = SpUtil.getString2("token");
        if(!TextUtils.isEmpty(token)) {
            return token;
        }
        return ConfigDao.getInstance().getByKey("token").getValue();
    }

    public static String getReserved(){
        return null;
    }

    /**
     * Joins non-empty entries in the TreeMap's ascending key order as key=value& and hashes the
     * text without the trailing '&'; {a=1, b=, c=3} hashes "a=1&c=3". If every value is empty,
     * temp is "" and substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    public static String buildSignature(TreeMap<String, String> m) {
        StringBuilder params = new StringBuilder();
        for (String key : m.keySet()) {
            String val = m.get(key);
            if(!TextUtils.isEmpty(val)){
                params.append(key).append("=").append(val)
                        .append("&");
            }
        }
        String temp = params.toString();
        return Md5Util.md5(temp.substring(0, temp.length() - 1));
    }


    public static String buildDeviceJson() {
        Map<String,Object> result = new HashMap<>();
        result.put("appVersion",getVersionName());
        result.put("source",8);
        String channel = getChannel();
        result.put("channel",channel);
        result.put("osType",2);
        result.put("deviceId", getDeviceId2());
        // Uses Build.MODEL directly unless it is empty, then falls back to getDeviceModel.
        result.put("name",TextUtils.isEmpty(Build.MODEL)?DeviceInfo.getDeviceModel():Build.MODEL);
        result.put("systemVersion",Build.VERSION.RELEASE);
        result.put("version",DeviceInfo.getVersionCode());
        // Key order in the output follows the HashMap's iteration, not insertion order.
        JSONObject object = new JSONObject(result);
        return  object.toJSONString();
    }

    public static String getChannel() {
        String channel = com.meituan.android.walle.WalleChannelReader.getChannel(getContext());
        // A null or empty channel becomes "common".
        return TextUtils.isEmpty(channel) ? "common" : channel;
    }

    public static boolean isLoggedIn() {
        // Each getValue call throws if the config is not ready; a null or empty id counts as not
        // logged in.
        if (ConfigFacade.getValue("LOGIN_USER_ID") == null) {
            return false;
        }
        return !TextUtils.isEmpty((String) ConfigFacade.getValue("LOGIN_USER_ID"));
    }
}
