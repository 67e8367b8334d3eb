/*
 * Declares two form-encoded POSTs under diamondOrder: one fetches the diamond packages for an
 * osType, the other pages recharge records by lastId as a List<RechargeRecordBean>.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.DiamondPackagesbean;
import com.valdavel.secretarea.bean.RechargeRecordBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * osType is a String parameter here, while AppVersionApi takes it as an int; on the wire both
 * become form text.
 */
public interface DiamondPackagesApi {
    /**
     * 钻石列表
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/diamondOrder/getDiamondPackages")
    Observable<NetResult<DiamondPackagesbean>> getDiamondPackages(@Field("osType") String osType
    );

    /**
     * 支付记录
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/diamondOrder/listDiamondOrder")
    Observable<NetResult<List<RechargeRecordBean>>> listDiamondOrder(@Field("lastId") long lastId
    );
}
