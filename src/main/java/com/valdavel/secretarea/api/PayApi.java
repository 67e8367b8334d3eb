/*
 * Declares the form-POST calls that pay an order through a chosen channel and then query that
 * trade's state.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayApi {

    /**
     * Every field here, usePassword and orderType included, is a String, whereas OrderApi sends
     * orderType as an int.
     */
    @FormUrlEncoded
    @POST("/anvepay_SecretApp/v2_0/remote/anvepay/pay")
    Observable<NetResult<String>> pay(@Field("usePassword") String usePassword,
                             @Field("orderNo") String orderNo,
                             @Field("payChannel") String payChannel,
                             @Field("orderType") String orderType,
                             @Field("appKey") String appKey);

    /**
     * orderSeq names the trade to look up, sent with the payChannel and appKey.
     */
    @FormUrlEncoded
    @POST("/anvepay_SecretApp/anvepay/query/trade")
    Observable<NetResult<String>> queryTrade(@Field("payChannel") String payChannel,
                                    @Field("orderSeq") String orderSeq,
                                    @Field("appKey") String appKey);



}
