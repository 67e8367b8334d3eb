/*
 * Declares the Retrofit calls that fetch the background cover list: a logged-in variant paged by
 * lastCount, lastUserId and timestamp, and a no-login variant that passes the user id itself. Each
 * posts form fields to a path rooted at the host and returns NetResult<AnchorCoverBean>; nothing
 * is sent until the Observable is subscribed.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.AnchorCoverBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AnchorCoverApi {

    /**
     * 获取背景图列表
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/background/backgroundList")
    Observable<NetResult<AnchorCoverBean>> getBackgroundList(
            @Field("lastCount") long lastCount,
            @Field("lastUserId") long lastUserId,
            @Field("timestamp") long timestamp
    );

    /**
     * Unlike getBackgroundList, this variant sends userId and systemVersion in place of lastUserId
     * and timestamp, and keeps lastCount.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/background/backgroundListNoLogin")
    Observable<NetResult<AnchorCoverBean>> getBackgroundListNoLogin(
            @Field("userId") String userId,
            @Field("lastCount") long lastCount,
            @Field("systemVersion") String systemVersion
    );
}
