package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.GiftConfigBean;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Returns the gift configuration for one int type as a GiftConfigBean.
 */
public interface GiftConfigApi {
    /**
     * 礼物配置
     */
    @e
    @o(a = "/secret_app/remote/giftConfig/getConfig")
    f<NetResult<GiftConfigBean>> getConfig(@c(a = "type") int type);
}
