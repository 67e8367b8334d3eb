/*
 * Declares the media form-POST calls that read and change a user's gallery: an index summary,
 * paged photo and video lists, adding and deleting items, and friend recommendations. The lists
 * page by a lastId cursor and name the viewed user through userToId, while each add sends its
 * whole batch in one string field.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.GalleryMediabean;
import com.valdavel.secretarea.bean.MediaDataIndexBean;
import com.valdavel.secretarea.bean.RecommendFriendBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MediaApi {

    @FormUrlEncoded
    @POST("/secret_app/remote/media/index/getDataIndex")
    Observable<NetResult<MediaDataIndexBean>> getDataIndex(@Field("userToId") String userToId);

    /**
     * type is also a field of addPhoto and deletePhoto below, so the same int is passed through
     * all three for one kind of photo.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/media/photo/getPhotoList")
    Observable<NetResult<List<GalleryMediabean>>> getPhotoList(@Field("lastId") long lastId, @Field("type") int type, @Field("userToId") String userToId);

    @FormUrlEncoded
    @POST("/secret_app/remote/media/video/getVideoImageList")
    Observable<NetResult<List<GalleryMediabean>>> getVideoImageList(@Field("lastId") long lastId, @Field("userToId") String userToId);

    /**
     * listPhotos carries the whole batch as one string that the caller serializes before the call.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/media/photo/addPhoto")
    Observable<NetResult<String>> addPhoto(@Field("listPhotos") String listPhotos, @Field("type") int type);


    @FormUrlEncoded
    @POST("/secret_app/remote/media/video/addVideo")
    Observable<NetResult<String>> addVideo(@Field("listVideos") String listVideos);

    @FormUrlEncoded
    @POST("/secret_app/remote/media/photo/delPhoto")
    Observable<NetResult<String>> deletePhoto(@Field("photoId") long photoId, @Field("type") int type);

    @FormUrlEncoded
    @POST("/secret_app/remote/media/video/delVideo")
    Observable<NetResult<String>> deleteVideo(@Field("videoId") long videoId);

    /**
     * Recommendations are keyed by userId rather than the userToId used by the other calls here.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/media/index/recommendFriends")
    Observable<NetResult<List<RecommendFriendBean>>> getRecommendFriends(@Field("userId") String userId);

}
