package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.GalleryMediabean;
import com.valdavel.secretarea.bean.MediaDataIndexBean;
import com.valdavel.secretarea.bean.RecommendFriendBean;

import java.util.List;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * User ids go as String "userToId", except in getRecommendFriends, which sends "userId".
 */
public interface MediaApi {

    @e
    @o(a = "/secret_app/remote/media/index/getDataIndex")
    f<NetResult<MediaDataIndexBean>> getDataIndex(@c(a = "userToId") String userToId);

    /**
     * The type sent here should match the type later passed to deletePhoto and addPhoto for the
     * same photo.
     */
    @e
    @o(a = "/secret_app/remote/media/photo/getPhotoList")
    f<NetResult<List<GalleryMediabean>>> getPhotoList(@c(a = "lastId") long lastId, @c(a = "type") int type, @c(a = "userToId") String userToId);

    @e
    @o(a = "/secret_app/remote/media/video/getVideoImageList")
    f<NetResult<List<GalleryMediabean>>> getVideoImageList(@c(a = "lastId") long lastId, @c(a = "userToId") String userToId);

    /**
     * The whole photo list travels as one String field. The caller builds its format.
     */
    @e
    @o(a = "/secret_app/remote/media/photo/addPhoto")
    f<NetResult<String>> addPhoto(@c(a = "listPhotos") String listPhotos, @c(a = "type") int type);


    @e
    @o(a = "/secret_app/remote/media/video/addVideo")
    f<NetResult<String>> addVideo(@c(a = "listVideos") String listVideos);

    @e
    @o(a = "/secret_app/remote/media/photo/delPhoto")
    f<NetResult<String>> deletePhoto(@c(a = "photoId") long photoId, @c(a = "type") int type);

    @e
    @o(a = "/secret_app/remote/media/video/delVideo")
    f<NetResult<String>> deleteVideo(@c(a = "videoId") long videoId);

    @e
    @o(a = "/secret_app/remote/media/index/recommendFriends")
    f<NetResult<List<RecommendFriendBean>>> getRecommendFriends(@c(a = "userId") String userId);

}
