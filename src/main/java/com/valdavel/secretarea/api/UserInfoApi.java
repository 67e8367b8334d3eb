package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

public interface UserInfoApi {
    /**
     * Records device activation for one secretChannel. The reply body is a plain String.
     */
    @e
    @o(a = "/secret_app/remote/device_active/save")
    f<NetResult<String>> saveDeviceActive(@c(a = "secretChannel") String secretChannel);
}
