package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Takes just a target userId. No message text is sent.
 */
public interface RongYunApi {
    @e
    @o(a = "/secret_app/remote/rongYun/sendSystemMsg")
    f<NetResult<String>> sendSystemMsg(@c(a = "userId") String userId);

}
