/*
 * Declares the essay calls: posting with image or image plus video, paged hall, friend and
 * per-user lists, media detail lists, deletion and forbidding. Every method is a form-encoded POST
 * under /secret_app/remote/essay that returns NetResult, with EssayListBean for lists and String
 * for actions. List calls take a lastId, and hall and friend lists also take a totalSize.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.EssayListBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EssayApi {
    /**
     * Shorter insert overload: it posts to the same path as the video overload but sends only
     * content, image, imageHeight and imageWidth, so no video fields appear in the body.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/essay/insert")
    Observable<NetResult<String>> insert(
            @Field("content") String content,
            @Field("image") String image,
            @Field("imageHeight") int imageHeight,
            @Field("imageWidth") int imageWidth
    );

    /**
     * Java tells the two insert overloads apart by parameter count. This one sends the same four
     * fields plus video, videoHeight and videoWidth, the same names as the fields of
     * UploadFilebean.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/essay/insert")
    Observable<NetResult<String>> insert(
            @Field("content") String content,
            @Field("image") String image,
            @Field("imageHeight") int imageHeight,
            @Field("imageWidth") int imageWidth,
            @Field("video") String video,
            @Field("videoHeight") int videoHeight,
            @Field("videoWidth") int videoWidth
    );

    /**
     * 大厅动态列表
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/essay/hallIndex")
    Observable<NetResult<EssayListBean>> hallIndex(@Field("lastId") long lastId, @Field("totalSize") int totalSize);

    /**
     * 未登录状态调用
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/essay/hallIndexUnLogin")
    Observable<NetResult<EssayListBean>> hallIndexUnLogin(@Field("userId") long userId, @Field("systemVersion") String systemVersion);

    /**
     * 获取好友的动态列表
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/essay/friendIndex")
    Observable<NetResult<EssayListBean>> friendIndex(@Field("lastId") long lastId, @Field("totalSize") int totalSize);

    /**
     * 获取某个用户的动态
     *
     * @param homeUserId (目标用户ID)
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/essay/homeIndex")
    Observable<NetResult<EssayListBean>> homeIndex(@Field("homeUserId") String homeUserId, @Field("lastId") long lastId);

    /**
     * 发布者删除动态
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/essay/deleteEssay")
    Observable<NetResult<String>> deleteEssay(@Field("essayId") long essayId);

    /**
     * 音视频动态详情列表
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/essay/mediaDetailList")
    Observable<NetResult<EssayListBean>> mediaDetailList(@Field("essayId") long essayId, @Field("homeUserId") String homeUserId, @Field("refreshType") int refreshType);

    /**
     * 禁用动态
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/essay/forbidEssay")
    Observable<NetResult<String>> forbidEssay(@Field("essayId") long essayId);
}
