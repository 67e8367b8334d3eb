package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.UploadTokenBean;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * namespaceId chooses which upload token comes back.
 */
public interface UploadApi {
    @e
    @o(a = "/secret_app/remote/upload/token")
    f<NetResult<UploadTokenBean>> getUploadToken(@c(a = "namespaceId") int namespaceId);
}
