package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.OrderResultBean;
import com.valdavel.secretarea.bean.PayChannelBean;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * The two calls use different path roots, order and counter.
 */
public interface OrderApi {
    /**
     * The entire order goes as one String "data" field, so its layout is set by the caller.
     */
    @e
    @o(a = "/oc_secret_app/v1.0/order/createOrder")
    f<NetResult<OrderResultBean>> createOrder(@c(a = "data") String data);

    /**
     * orderAmount is a String while orderType is an int. Here orderType is an int, but PayApi.pay
     * sends it as a String.
     */
    @e
    @o(a = "/counter_SecretApp/v1/counter/queryPayChannels")
    f<NetResult<PayChannelBean>> queryPayChannels(@c(a = "client") String client,
                                                  @c(a = "orderAmount") String orderAmount,
                                                  @c(a = "orderType") int orderType,
                                                  @c(a = "appKey") String appKey,
                                                  @c(a = "cardNum") String cardNum,
                                                  @c(a = "version") String version);
}
