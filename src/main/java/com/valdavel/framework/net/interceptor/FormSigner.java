/*
 * Adds the shared fields to the caller's sorted parameter map, changing it in place, and signs the
 * whole map. It returns a form builder holding the signature plus each non-empty value. Entries
 * with empty values are covered by the signature but left out of the form.
 */
package com.valdavel.framework.net.interceptor;

import android.text.TextUtils;

import com.valdavel.framework.config.DeviceInfo;

import java.util.TreeMap;
import java.util.UUID;

import okhttp3.FormBody;

public class FormSigner {

    /**
     * 对传入的参数进行签名
     */
    public static FormBody.Builder buildSignedForm(TreeMap<String, String> paramsMaps) {
        String encodeNonce = UUID.randomUUID().toString();
        String token = DeviceInfo.getToken();
        String currentUsername = DeviceInfo.getUserId();

        paramsMaps.put("nonce", encodeNonce);
        paramsMaps.put("versionNo", DeviceInfo.getVersionName());
        // A userId or token already in the map wins over the stored one, and a stored empty value
        // adds nothing. The nonce, version and device fields always overwrite.
        if (!paramsMaps.containsKey("userId") && !TextUtils.isEmpty(currentUsername)) {
            paramsMaps.put("userId", currentUsername);
        }
        if (!paramsMaps.containsKey("token") && !TextUtils.isEmpty(token)) {
            paramsMaps.put("token", token);
        }
        paramsMaps.put("appInfo", "Android/" + DeviceInfo.getVersionName());
        paramsMaps.put("gateDeviceId", DeviceInfo.getDeviceId2());
        paramsMaps.put("secretChannel", DeviceInfo.getChannel());
        paramsMaps.put(ParamKeys.deviceNameKey, DeviceInfo.getDeviceModel());

        // The TreeMap hands the parameters to buildSignature in key order. sign itself goes into
        // the form only, not into the map.
        String sign = DeviceInfo.buildSignature(paramsMaps);
        FormBody.Builder newFormBodyBuilder = new FormBody.Builder();
        newFormBodyBuilder.add("sign", sign);
        for (String k : paramsMaps.keySet()) {
            String v = paramsMaps.get(k);
            if (!TextUtils.isEmpty(v)) {
                newFormBodyBuilder.add(k, v);
            }
        }
        return newFormBodyBuilder;
    }

}
