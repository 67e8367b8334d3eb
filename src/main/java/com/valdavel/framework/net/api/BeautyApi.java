package com.valdavel.framework.net.api;

import com.valdavel.framework.net.response.NetResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The current user's beauty-filter settings, kept on the server: lightening, redness and smoothness
 * scaled by 10, lighteningContrastLevel as is. getOptions answers them as a JSON string.
 */
public interface BeautyApi {
    /**
     * 获取美颜参数
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/beauty/getOptions")
    Observable<NetResult<String>> getOptions(@Field("userId") String userId);

    /**
     * 保存美颜参数
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/beauty/setOptions")
    Observable<NetResult<String>> setOptions(@Field("lightening") String lightening, @Field("lighteningContrastLevel") String lighteningContrastLevel,
                                             @Field("redness") String redness, @Field("smoothness") String smoothness);
}
