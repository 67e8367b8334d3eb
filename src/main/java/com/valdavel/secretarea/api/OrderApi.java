/*
 * Declares two form-POST calls for buying: creating an order from a single serialized data field,
 * and asking which pay channels fit an amount and order type.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.OrderResultBean;
import com.valdavel.secretarea.bean.PayChannelBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    @FormUrlEncoded
    @POST("/oc_secret_app/v1.0/order/createOrder")
    Observable<NetResult<OrderResultBean>> createOrder(@Field("data") String data);

    /**
     * The order amount travels as a String, so its exact text, decimals included, is what the
     * server receives.
     */
    @FormUrlEncoded
    @POST("/counter_SecretApp/v1/counter/queryPayChannels")
    Observable<NetResult<PayChannelBean>> queryPayChannels(@Field("client") String client,
                                                  @Field("orderAmount") String orderAmount,
                                                  @Field("orderType") int orderType,
                                                  @Field("appKey") String appKey,
                                                  @Field("cardNum") String cardNum,
                                                  @Field("version") String version);
}
