/*
 * Declares one form-POST call that lists the visit records for the user named by a String userId,
 * replied as a list of VisitRecordBean.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.VisitRecordBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VisitApi {

    @FormUrlEncoded
    @POST("/secret_app/remote/visit/getTargetVisitList")
    Observable<NetResult<List<VisitRecordBean>>> getTargetVisitList(@Field("userId") String userId);

}
