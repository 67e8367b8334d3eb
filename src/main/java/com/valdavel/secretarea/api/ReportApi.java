package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Both ends of the report are String ids.
 */
public interface ReportApi {

    @e
    @o(a = "/secret_app/remote/reportRecord/save")
    f<NetResult<String>> saveReport(@c(a = "fromId") String fromId,
                                    @c(a = "reason") String reason,
                                    @c(a = "toId") String toId);
}
