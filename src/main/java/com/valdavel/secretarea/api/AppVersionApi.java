package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.AppVersionBean;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Sends business type, source, OS type and version together with the user's id and token. osType
 * is an int here, unlike the String osType in DiamondPackagesApi.
 */
public interface AppVersionApi {
    @e
    @o(a = "/app_hs_secret/v1/appVersion/getAppVersion")
    f<NetResult<AppVersionBean>> getAppVersion(@c(a = "bussType") int bussType
            , @c(a = "source") String source
            , @c(a = "osType") int osType
            , @c(a = "version") String version
            , @c(a = "userId") String userId
            , @c(a = "token") String token);
}
