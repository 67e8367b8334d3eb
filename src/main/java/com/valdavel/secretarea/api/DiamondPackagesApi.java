package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.DiamondPackagesbean;
import com.valdavel.secretarea.bean.RechargeRecordBean;

import java.util.List;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * osType is sent as a String here, not an int as in AppVersionApi. listDiamondOrder pages by
 * lastId.
 */
public interface DiamondPackagesApi {
    /**
     * 钻石列表
     */
    @e
    @o(a = "/secret_app/remote/diamondOrder/getDiamondPackages")
    f<NetResult<DiamondPackagesbean>> getDiamondPackages(@c(a = "osType") String osType
    );

    /**
     * 支付记录
     */
    @e
    @o(a = "/secret_app/remote/diamondOrder/listDiamondOrder")
    f<NetResult<List<RechargeRecordBean>>> listDiamondOrder(@c(a = "lastId") long lastId
    );
}
