/*
 * Requests an upload token for a namespace in the background and keeps the latest one in a static
 * field.
 */
package com.valdavel.secretarea.utils;

import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.secretarea.api.UploadApi;
import com.valdavel.secretarea.bean.UploadTokenBean;

import io.reactivex.schedulers.Schedulers;

/**
 * 预先获取上传凭证
 */
public class UploadTokenFetcher {

    /**
     * Overwritten by each successful fetch; a null response body leaves the previous value.
     */
    private static String uploadToken;

    /**
     * namespaceId 决定取哪一种凭证; 取到的凭证留在内存里
     */
    public static void fetchUploadToken(int namespaceId) {
        // Both subscribing and observing use the io scheduler, so onSuccess runs off the main
        // thread.
        ServiceFactory.getInstance().getService(UploadApi.class)
                .getUploadToken(namespaceId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new NetResultObserver<UploadTokenBean>() {
                    @Override
                    public void onSuccess(UploadTokenBean bean) {
                        if (bean != null) {
                            uploadToken = bean.getToken();
                        }
                    }
                });
    }
}
