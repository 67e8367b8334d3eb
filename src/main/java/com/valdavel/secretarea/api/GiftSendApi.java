/*
 * Declares the gift calls: received and sent orders paged by lastId, giving a gift on an essay, a
 * received-gift detail query paged by pageNum and pageSize, and fetching SVGA entries. Every
 * method is a form-encoded POST returning NetResult, and the year, month and giftType filters of
 * receiveListDetail are passed as Strings.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.IncomingBean;
import com.valdavel.secretarea.bean.ReceiveGiftOrderBean;
import com.valdavel.secretarea.bean.SVGABean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * giveGift sends the same four values as ChatFriendListRequest.addRecord, in a different parameter
 * order, but posts them to giftOrder/giveGift.
 */
public interface GiftSendApi {

    /**
     * 分页获取收礼
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/giftOrder/receiveList")
    Observable<NetResult<ReceiveGiftOrderBean>> receiveList(@Field("lastId") long lastId);

    /**
     * 打赏
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/giftOrder/giveGift")
    Observable<NetResult<String>> giveGift(@Field("essayId") long essayId, @Field("giftAmount") long giftAmount,
                                  @Field("giftId") long giftId, @Field("toUserId") String toUserId);

    /**
     * 收礼记录明细
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/giftOrder/receiveListDetail")
    Observable<NetResult<IncomingBean>> receiveListDetail(@Field("giftType") String giftType,
                                                 @Field("month") String month,
                                                 @Field("year") String year,
                                                 @Field("pageNum") int pageNum,
                                                 @Field("pageSize") int pageSize);

    /**
     * This is the only call here on the svga/download path; the boolean fullFlag is sent as the
     * text true or false, and the reply is a List<SVGABean>.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/svga/download/getGiftSvga")
    Observable<NetResult<List<SVGABean>>> getGiftSvga(@Field("fullFlag") boolean fullFlag);

    /**
     * 分页获取送礼
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/giftOrder/sendOutList")
    Observable<NetResult<ReceiveGiftOrderBean>> sendOutList(@Field("lastId") long lastId);
}
