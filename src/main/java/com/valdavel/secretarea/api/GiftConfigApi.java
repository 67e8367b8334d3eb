/*
 * Declares one form-encoded POST that fetches the gift configuration for an int type as
 * NetResult<GiftConfigBean>.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.GiftConfigBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GiftConfigApi {
    /**
     * 礼物配置
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/giftConfig/getConfig")
    Observable<NetResult<GiftConfigBean>> getConfig(@Field("type") int type);
}
