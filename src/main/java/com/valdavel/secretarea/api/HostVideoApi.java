/*
 * Declares Retrofit form-POST calls for host videos: saving a video with its image, forbidding
 * one, listing the home feed for logged-in and logged-out users, and fetching one video's detail.
 * Each call returns an RxJava Observable, so no request goes out until it is subscribed, and the
 * reply arrives wrapped in NetResult.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.CertificVideoDetailBean;
import com.valdavel.secretarea.bean.HostVideoBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Video endpoints for hosts. Ids here are long, while MediaApi and UserInfoApi pass user ids as
 * String.
 */
public interface HostVideoApi {

    @FormUrlEncoded
    @POST("/secret_app/remote/hostVideo/save")
    Observable<NetResult<String>> saveHostVideo(@Field("videoUrl") String videoUrl,
                                       @Field("imageUrl") String imageUrl,
                                       @Field("imageWidth") int imageWidth,
                                       @Field("imageHeight") int imageHeight);

    @FormUrlEncoded
    @POST("/secret_app/remote/hostVideo/forbidVideo")
    Observable<NetResult<String>> forbidVideo(@Field("videoId") long videoId);

    /**
     * lastId and totalSize are sent together as the paging fields, and the reply is a plain list
     * of HostVideoBean.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/hostVideo/homeList")
    Observable<NetResult<List<HostVideoBean>>> getHomeList(@Field("lastId") long lastId,
                                                  @Field("totalSize") long totalSize);

    @FormUrlEncoded
    @POST("/secret_app/remote/hostVideo/getVideoDetail")
    Observable<NetResult<CertificVideoDetailBean>> getVideoDetail(@Field("videoId") long videoId);

    /**
     * The logged-out variant takes a userId instead of the paging fields, so it has no lastId to
     * advance.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/hostVideo/unloginHomeList")
    Observable<NetResult<List<HostVideoBean>>> getUnloginHomeList(@Field("userId") long userId);
}
