/*
 * Declares one form-POST call that saves a report with a reason, sent from one user id against
 * another.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReportApi {

    /**
     * Both ids are Strings and are posted as given, beside the reason text.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/reportRecord/save")
    Observable<NetResult<String>> saveReport(@Field("fromId") String fromId,
                                    @Field("reason") String reason,
                                    @Field("toId") String toId);
}
