package com.valdavel.secretarea.api;

import com.valdavel.framework.globalbroadcast.bean.GlobalBean;
import com.valdavel.framework.net.response.NetResult;

import java.util.List;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Fetches the global broadcast messages for one userId, returned as a list of GlobalBean.
 */
public interface GlobalBroadcastApi {
    /**
     * 获取全局广播
     */
    @e
    @o(a = "/secret_app/remote/broadcast/getMessage")
    f<NetResult<List<GlobalBean>>> getMessage(@c(a = "userId") String userId);
}
