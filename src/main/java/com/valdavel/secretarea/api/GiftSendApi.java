package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.IncomingBean;
import com.valdavel.secretarea.bean.ReceiveGiftOrderBean;
import com.valdavel.secretarea.bean.SVGABean;

import java.util.List;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * receiveList and sendOutList page by lastId and share ReceiveGiftOrderBean. receiveListDetail
 * instead pages by pageNum and pageSize and filters by giftType, year and month, all strings. In
 * giveGift, essayId, giftAmount and giftId are adjacent longs, so swapping any two still compiles.
 */
public interface GiftSendApi {

    /**
     * 分页获取收礼
     */
    @e
    @o(a = "/secret_app/remote/giftOrder/receiveList")
    f<NetResult<ReceiveGiftOrderBean>> receiveList(@c(a = "lastId") long lastId);

    /**
     * 打赏
     */
    @e
    @o(a = "/secret_app/remote/giftOrder/giveGift")
    f<NetResult<String>> giveGift(@c(a = "essayId") long essayId, @c(a = "giftAmount") long giftAmount,
                                  @c(a = "giftId") long giftId, @c(a = "toUserId") String toUserId);

    /**
     * 收礼记录明细
     */
    @e
    @o(a = "/secret_app/remote/giftOrder/receiveListDetail")
    f<NetResult<IncomingBean>> receiveListDetail(@c(a = "giftType") String giftType,
                                                 @c(a = "month") String month,
                                                 @c(a = "year") String year,
                                                 @c(a = "pageNum") int pageNum,
                                                 @c(a = "pageSize") int pageSize);

    /**
     * fullFlag is passed through as given, and the reply is a list of SVGABean.
     */
    @e
    @o(a = "/secret_app/remote/svga/download/getGiftSvga")
    f<NetResult<List<SVGABean>>> getGiftSvga(@c(a = "fullFlag") boolean fullFlag);

    /**
     * 分页获取送礼
     */
    @e
    @o(a = "/secret_app/remote/giftOrder/sendOutList")
    f<NetResult<ReceiveGiftOrderBean>> sendOutList(@c(a = "lastId") long lastId);
}
