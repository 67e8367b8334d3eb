package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.BannerBean;

import java.util.List;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

public interface BannerApi {
    /**
     * Fetches the banner list for one userId, returned as a List of BannerBean.
     */
    @e
    @o(a = "/secret_app/remote/banner/bannerList")
    f<NetResult<List<BannerBean>>> getBannerList(@c(a = "userId") String userId);
}
