/*
 * Declares the withdrawal calls: two form-encoded POSTs that each send a userId and return
 * ExtractMoneyBean, and a record query filtered by year and month strings that returns a
 * List<ExtraRecordBean>. As with the other interfaces, each call runs when its Observable is
 * subscribed.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.ExtraRecordBean;
import com.valdavel.secretarea.bean.ExtractMoneyBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * extractFirst and extractMoney send the same single field and expect the same result type; only
 * the endpoint path differs.
 */
public interface WithDrawRecordApi {
    /**
     * 提现信息
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/extractMoney/extractFirst")
    Observable<NetResult<ExtractMoneyBean>> extractFirst(
            @Field("userId") String userId
    );

    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/extractMoney/extractMoney")
    Observable<NetResult<ExtractMoneyBean>> extractMoney(
            @Field("userId") String userId
    );

    /**
     * 提现记录
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/extractMoney/extractMoneyRecord")
    Observable<NetResult<List<ExtraRecordBean>>> extractMoneyRecord(
            @Field("year") String year,
            @Field("month") String month
    );
}
