package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.LoginBean;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * The login, code and logout paths use /lc_secret/. The application login uses /lc_hs/ and the
 * phone edits use /secret_app/, so the three sets resolve on different path roots.
 */
public interface LoginApi {
    @e
    @o(a = "/lc_secret/v1/login/secret")
    f<NetResult<LoginBean>> loginByCode(@c(a = "code") String code,
                                        @c(a = "extFormIp") String extFormIp,
                                        @c(a = "phone") String phone,
                                        @c(a = "userDeviceJson") String userDeviceJson);

    /**
     * Sends a stored loginToken in place of a phone and code. The ip and device fields go with it,
     * as in loginByCode.
     */
    @e
    @o(a = "/lc_secret/v1/login/tokenSecret")
    f<NetResult<LoginBean>> loginByToken(@c(a = "extFormIp") String extFormIp,
                                        @c(a = "loginToken") String loginToken,
                                        @c(a = "userDeviceJson") String userDeviceJson);

    /**
     * Returns a String rather than a LoginBean, unlike the other two logins.
     */
    @e
    @o(a = "/lc_hs/v1/login/applicationSecret")
    f<NetResult<String>> loginByApplication(@c(a = "adtSource") String adtSource,
                                            @c(a = "appId") String appId,
                                            @c(a = "authCode") String authCode);

    @e
    @o(a = "/lc_secret/v1/code/send")
    f<NetResult<Boolean>> sendCode(@c(a = "appType") int appType,
                                   @c(a = "msgType") int msgType,
                                   @c(a = "phone") String phone,
                                   @c(a = "scenarioId") int scenarioId);

    @e
    @o(a = "/lc_secret/v1/login/logOutSecret")
    f<NetResult<Boolean>> logOut(@c(a = "versionNo") String versionNo);

    @e
    @o(a = "/secret_app/remote/sms/editPhone")
    f<NetResult<String>> editPhone(@c(a = "phone") String phone,
                                   @c(a = "code") String code);

    /**
     * Only the phone is sent here. editPhone is the call that carries the code.
     */
    @e
    @o(a="/secret_app/remote/sms/editPhoneBySendCode")
    f<NetResult<String >>editPhoneBySendCode(@c(a = "phone")String phone);
}
