package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.CertificVideoDetailBean;
import com.valdavel.secretarea.bean.HostVideoBean;

import java.util.List;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Video endpoints for hosts. Ids here are long, while MediaApi and UserInfoApi2 pass user ids as
 * String.
 */
public interface HostVideoApi {

    /**
     * Width comes before height here. TaskApi uses the opposite order, so check the order when
     * passing plain ints.
     */
    @e
    @o(a = "/secret_app/remote/hostVideo/save")
    f<NetResult<String>> saveHostVideo(@c(a = "videoUrl") String videoUrl,
                                       @c(a = "imageUrl") String imageUrl,
                                       @c(a = "imageWidth") int imageWidth,
                                       @c(a = "imageHeight") int imageHeight);

    @e
    @o(a = "/secret_app/remote/hostVideo/forbidVideo")
    f<NetResult<String>> forbidVideo(@c(a = "videoId") long videoId);

    /**
     * Paged by lastId together with totalSize. Both are sent on every call.
     */
    @e
    @o(a = "/secret_app/remote/hostVideo/homeList")
    f<NetResult<List<HostVideoBean>>> getHomeList(@c(a = "lastId") long lastId,
                                                  @c(a = "totalSize") long totalSize);

    @e
    @o(a = "/secret_app/remote/hostVideo/getVideoDetail")
    f<NetResult<CertificVideoDetailBean>> getVideoDetail(@c(a = "videoId") long videoId);

    /**
     * Although the path says unlogin, a userId is still sent.
     */
    @e
    @o(a = "/secret_app/remote/hostVideo/unloginHomeList")
    f<NetResult<List<HostVideoBean>>> getUnloginHomeList(@c(a = "userId") long userId);
}
