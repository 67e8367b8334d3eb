/*
 * Declares the four Retrofit form POSTs the verification flow makes. Each sends a string map as
 * form fields and returns an Observable of NetResult<String>.
 */
package com.valdavel.secretarea.utils.udsdk;

import com.valdavel.framework.net.response.NetResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UDsdkApi {

    /**
     * Used by getData to obtain the serial number and signing data.
     */
    @FormUrlEncoded
    @POST("/identify_secret_app/v1/identifications/serial")
    Observable<NetResult<String>> getSerial(@FieldMap Map<String, String> params);

    /**
     * Logs each step's result.
     */
    @FormUrlEncoded
    @POST("/identify_secret_app/v1/identifications/addResult")
    Observable<NetResult<String>> addResult(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/identify_secret_app/v1/identifications/authFinish")
    Observable<NetResult<String>> notifyFinish(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/identify_secret_app/v1/identifications/validateRealName")
    Observable<NetResult<String>> validateRealName(@FieldMap Map<String, String> params);
}
