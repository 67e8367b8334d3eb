/*
 * Declares one form-POST call that asks the server to send a system message to the user named by
 * userId.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RongYunApi {
    @FormUrlEncoded
    @POST("/secret_app/remote/rongYun/sendSystemMsg")
    Observable<NetResult<String>> sendSystemMsg(@Field("userId") String userId);

}
