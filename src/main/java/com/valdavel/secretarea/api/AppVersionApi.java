/*
 * Declares one form-encoded POST that sends client and user details to getAppVersion and returns
 * the reply as NetResult<AppVersionBean>.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.AppVersionBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppVersionApi {
    /**
     * Each parameter becomes a form field of the same name; the int fields bussType and osType go
     * out as their decimal text.
     */
    @FormUrlEncoded
    @POST("/app_hs_secret/v1/appVersion/getAppVersion")
    Observable<NetResult<AppVersionBean>> getAppVersion(@Field("bussType") int bussType
            , @Field("source") String source
            , @Field("osType") int osType
            , @Field("version") String version
            , @Field("userId") String userId
            , @Field("token") String token);
}
