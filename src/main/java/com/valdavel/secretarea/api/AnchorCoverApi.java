package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.AnchorCoverBean;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * The logged-in list pages with lastCount, lastUserId and timestamp, all as long.
 */
public interface AnchorCoverApi {

    /**
     * 获取背景图列表
     */
    @e
    @o(a = "/secret_app/remote/background/backgroundList")
    f<NetResult<AnchorCoverBean>> getBackgroundList(
            @c(a = "lastCount") long lastCount,
            @c(a = "lastUserId") long lastUserId,
            @c(a = "timestamp") long timestamp
    );

    /**
     * The no-login variant takes an explicit userId and a systemVersion string instead of
     * lastUserId and timestamp.
     */
    @e
    @o(a = "/secret_app/remote/background/backgroundListNoLogin")
    f<NetResult<AnchorCoverBean>> getBackgroundListNoLogin(
            @c(a = "userId") String userId,
            @c(a = "lastCount") long lastCount,
            @c(a = "systemVersion") String systemVersion
    );
}
