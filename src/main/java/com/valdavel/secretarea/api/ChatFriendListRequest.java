package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.FriendApplyBean;

import java.util.List;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * getHistoryList and getVaildList page by lastId, and confirm answers one application by applyId
 * with an int status. addRecord takes its gift fields in a different order from giveGift in
 * GiftSendApi, and its three long arguments still compile if swapped.
 */
public interface ChatFriendListRequest {

    /**
     * 申请好友-历史列表
     */
    @e
    @o(a = "/secret_app/remote/friendApply/getHistoryList")
    f<NetResult<List<FriendApplyBean>>> getHistoryList(@c(a = "lastId") long lastId);

    /**
     * 确认好友
     */
    @e
    @o(a = "/secret_app/remote/friendApply/confirm")
    f<NetResult<String>> confirm(@c(a = "applyId") long applyId, @c(a = "status") int status);

    /**
     * 打赏
     */
    @e
    @o(a = "/secret_app/remote/friendApply/addRecord")
    f<NetResult<String>> addRecord(@c(a = "giftAmount") long giftAmount, @c(a = "giftId") long giftId,
                                   @c(a = "toUserId") String toUserId, @c(a = "essayId") long essayId);

    /**
     * Returns the body as a raw String rather than a bean, and noData is sent exactly as given.
     */
    @e
    @o(a = "/secret_app/remote/friendApply/getFriendList")
    f<NetResult<String>> getFriendList
            (@c(a = "noData") String noData);
    /**
     * 申请好友-有效列表
     */
    @e
    @o(a = "/secret_app/remote/friendApply/getVaildList")
    f<NetResult<List<FriendApplyBean>>> getVaildList(@c(a = "lastId") long lastId);

}
