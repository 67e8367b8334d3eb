/*
 * Declares the login-related form-POST calls: signing in with a code or a token, exchanging an
 * application auth code, sending codes, logging out and changing the bound phone. Code and token
 * logins share the same LoginBean reply, so callers can handle both results the same way.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.LoginBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {
    /**
     * The phone and code are posted together, with the device details serialized into one JSON
     * string in userDeviceJson.
     */
    @FormUrlEncoded
    @POST("/lc_secret/v1/login/secret")
    Observable<NetResult<LoginBean>> loginByCode(@Field("code") String code,
                                        @Field("extFormIp") String extFormIp,
                                        @Field("phone") String phone,
                                        @Field("userDeviceJson") String userDeviceJson);

    @FormUrlEncoded
    @POST("/lc_secret/v1/login/tokenSecret")
    Observable<NetResult<LoginBean>> loginByToken(@Field("extFormIp") String extFormIp,
                                        @Field("loginToken") String loginToken,
                                        @Field("userDeviceJson") String userDeviceJson);

    /**
     * Unlike the other logins this one posts under a different path prefix and replies with a
     * plain String rather than a LoginBean.
     */
    @FormUrlEncoded
    @POST("/lc_hs/v1/login/applicationSecret")
    Observable<NetResult<String>> loginByApplication(@Field("adtSource") String adtSource,
                                            @Field("appId") String appId,
                                            @Field("authCode") String authCode);

    /**
     * appType, msgType and scenarioId are ints and go into the form body as decimal text beside
     * the phone.
     */
    @FormUrlEncoded
    @POST("/lc_secret/v1/code/send")
    Observable<NetResult<Boolean>> sendCode(@Field("appType") int appType,
                                   @Field("msgType") int msgType,
                                   @Field("phone") String phone,
                                   @Field("scenarioId") int scenarioId);

    @FormUrlEncoded
    @POST("/lc_secret/v1/login/logOutSecret")
    Observable<NetResult<Boolean>> logOut(@Field("versionNo") String versionNo);

    @FormUrlEncoded
    @POST("/secret_app/remote/sms/editPhone")
    Observable<NetResult<String>> editPhone(@Field("phone") String phone,
                                   @Field("code") String code);

    /**
     * Posts only the phone, while editPhone above posts the phone together with a code.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/sms/editPhoneBySendCode")
    Observable<NetResult<String >>editPhoneBySendCode(@Field("phone")String phone);
}
