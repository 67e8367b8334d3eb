package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.EssayListBean;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Most lists page by lastId. hallIndex and friendIndex also send totalSize, homeIndex sends only
 * homeUserId and lastId, and the unlogged hall call sends userId and systemVersion instead.
 */
public interface EssayApi {
    /**
     * Both insert overloads post to the same path. This one sends no video fields, so video posts
     * go through the other overload.
     */
    @e
    @o(a = "/secret_app/remote/essay/insert")
    f<NetResult<String>> insert(
            @c(a = "content") String content,
            @c(a = "image") String image,
            @c(a = "imageHeight") int imageHeight,
            @c(a = "imageWidth") int imageWidth
    );

    /**
     * Adds video, videoHeight and videoWidth while still sending the image fields. Because the
     * sizes are int, a caller must always pass some value for all four dimensions.
     */
    @e
    @o(a = "/secret_app/remote/essay/insert")
    f<NetResult<String>> insert(
            @c(a = "content") String content,
            @c(a = "image") String image,
            @c(a = "imageHeight") int imageHeight,
            @c(a = "imageWidth") int imageWidth,
            @c(a = "video") String video,
            @c(a = "videoHeight") int videoHeight,
            @c(a = "videoWidth") int videoWidth
    );

    /**
     * 大厅动态列表
     */
    @e
    @o(a = "/secret_app/remote/essay/hallIndex")
    f<NetResult<EssayListBean>> hallIndex(@c(a = "lastId") long lastId, @c(a = "totalSize") int totalSize);

    /**
     * 未登录状态调用
     */
    @e
    @o(a = "/secret_app/remote/essay/hallIndexUnLogin")
    f<NetResult<EssayListBean>> hallIndexUnLogin(@c(a = "userId") long userId, @c(a = "systemVersion") String systemVersion);

    /**
     * 获取好友的动态列表
     */
    @e
    @o(a = "/secret_app/remote/essay/friendIndex")
    f<NetResult<EssayListBean>> friendIndex(@c(a = "lastId") long lastId, @c(a = "totalSize") int totalSize);

    /**
     * 获取某个用户的动态
     *
     * @param homeUserId (目标用户ID)
     */
    @e
    @o(a = "/secret_app/remote/essay/homeIndex")
    f<NetResult<EssayListBean>> homeIndex(@c(a = "homeUserId") String homeUserId, @c(a = "lastId") long lastId);

    /**
     * 发布者删除动态
     */
    @e
    @o(a = "/secret_app/remote/essay/deleteEssay")
    f<NetResult<String>> deleteEssay(@c(a = "essayId") long essayId);

    /**
     * 音视频动态详情列表
     */
    @e
    @o(a = "/secret_app/remote/essay/mediaDetailList")
    f<NetResult<EssayListBean>> mediaDetailList(@c(a = "essayId") long essayId, @c(a = "homeUserId") String homeUserId, @c(a = "refreshType") int refreshType);

    /**
     * 禁用动态
     */
    @e
    @o(a = "/secret_app/remote/essay/forbidEssay")
    f<NetResult<String>> forbidEssay(@c(a = "essayId") long essayId);
}
