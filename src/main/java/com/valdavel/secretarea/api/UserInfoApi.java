package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserInfoApi {
    /**
     * Records device activation for one secretChannel. The reply body is a plain String.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/device_active/save")
    Observable<NetResult<String>> saveDeviceActive(@Field("secretChannel") String secretChannel);
}
