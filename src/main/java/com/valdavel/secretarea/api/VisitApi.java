package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.VisitRecordBean;

import java.util.List;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Returns the whole visit list for one String userId, with no lastId paging.
 */
public interface VisitApi {

    @e
    @o(a = "/secret_app/remote/visit/getTargetVisitList")
    f<NetResult<List<VisitRecordBean>>> getTargetVisitList(@c(a = "userId") String userId);

}
