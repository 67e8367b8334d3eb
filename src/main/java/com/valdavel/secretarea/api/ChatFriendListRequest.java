/*
 * Declares the friend-application calls: two paged list queries keyed by lastId, confirming an
 * application with a status, a gift record on an essay, and a friend list request. Every method is
 * a form-encoded POST under friendApply whose reply is wrapped in NetResult, and no request leaves
 * until its Observable is subscribed.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.FriendApplyBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChatFriendListRequest {

    /**
     * 申请好友-历史列表
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/friendApply/getHistoryList")
    Observable<NetResult<List<FriendApplyBean>>> getHistoryList(@Field("lastId") long lastId);

    /**
     * 确认好友
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/friendApply/confirm")
    Observable<NetResult<String>> confirm(@Field("applyId") long applyId, @Field("status") int status);

    /**
     * 打赏
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/friendApply/addRecord")
    Observable<NetResult<String>> addRecord(@Field("giftAmount") long giftAmount, @Field("giftId") long giftId,
                                   @Field("toUserId") String toUserId, @Field("essayId") long essayId);

    /**
     * Sends a single noData field and returns the body as a plain String inside NetResult, not as
     * a parsed list like getHistoryList and getVaildList.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/friendApply/getFriendList")
    Observable<NetResult<String>> getFriendList
            (@Field("noData") String noData);
    /**
     * 申请好友-有效列表
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/friendApply/getVaildList")
    Observable<NetResult<List<FriendApplyBean>>> getVaildList(@Field("lastId") long lastId);

}
