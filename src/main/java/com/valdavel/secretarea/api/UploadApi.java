/*
 * Declares one form-POST call that fetches an upload token for an int namespaceId, replied as an
 * UploadTokenBean.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.UploadTokenBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UploadApi {
    @FormUrlEncoded
    @POST("/secret_app/remote/upload/token")
    Observable<NetResult<UploadTokenBean>> getUploadToken(@Field("namespaceId") int namespaceId);
}
