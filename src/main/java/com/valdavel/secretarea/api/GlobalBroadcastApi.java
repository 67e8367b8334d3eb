/*
 * Declares one form-encoded POST that sends a userId and receives global broadcast messages as a
 * NetResult holding a List<GlobalBean>.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.globalbroadcast.bean.GlobalBean;
import com.valdavel.framework.net.response.NetResult;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GlobalBroadcastApi {
    /**
     * 获取全局广播
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/broadcast/getMessage")
    Observable<NetResult<List<GlobalBean>>> getMessage(@Field("userId") String userId);
}
