package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * pay names the order "orderNo", while queryTrade names it "orderSeq".
 */
public interface PayApi {

    /**
     * Every argument is a String, including usePassword and orderType.
     */
    @e
    @o(a = "/anvepay_SecretApp/v2_0/remote/anvepay/pay")
    f<NetResult<String>> pay(@c(a = "usePassword") String usePassword,
                             @c(a = "orderNo") String orderNo,
                             @c(a = "payChannel") String payChannel,
                             @c(a = "orderType") String orderType,
                             @c(a = "appKey") String appKey);

    @e
    @o(a = "/anvepay_SecretApp/anvepay/query/trade")
    f<NetResult<String>> queryTrade(@c(a = "payChannel") String payChannel,
                                    @c(a = "orderSeq") String orderSeq,
                                    @c(a = "appKey") String appKey);



}
