package com.valdavel.secretarea.utils.udsdk;

import com.valdavel.framework.net.response.NetResult;

import io.reactivex.f;

import java.util.Map;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Server endpoints for the chain. Each takes its fields as a string map and yields the body as a
 * String, which UDSDKUtils parses with fastjson.
 */
public interface UDsdkApi {

    @e
    @o(a = "/identify_secret_app/v1/identifications/serial")
    f<NetResult<String>> getSerial(@d Map<String, String> params);

    @e
    @o(a = "/identify_secret_app/v1/identifications/addResult")
    f<NetResult<String>> addResult(@d Map<String, String> params);

    @e
    @o(a = "/identify_secret_app/v1/identifications/authFinish")
    f<NetResult<String>> notifyFinish(@d Map<String, String> params);

    @e
    @o(a = "/identify_secret_app/v1/identifications/validateRealName")
    f<NetResult<String>> validateRealName(@d Map<String, String> params);
}
