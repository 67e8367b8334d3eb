/*
 * Declares one form-encoded POST that sends a userId to bannerList and receives the banners as a
 * NetResult holding a List<BannerBean>.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.BannerBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BannerApi {
    @FormUrlEncoded
    @POST("/secret_app/remote/banner/bannerList")
    Observable<NetResult<List<BannerBean>>> getBannerList(@Field("userId") String userId);
}
