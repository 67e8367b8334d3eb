/*
 * Builds Retrofit instances for any base URL. They all share one OkHttpClient, use the JSON
 * converters and return RxJava 2 types.
 */
package com.valdavel.framework.net;

import com.http.monitor.ContextInterceptor;
import com.valdavel.framework.base.BaseApplication;
import com.valdavel.framework.net.converter.JsonConverterFactory;
import com.valdavel.framework.net.interceptor.LoggingInterceptor;
import com.valdavel.framework.net.interceptor.SignInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitProvider {

    /**
     * The holder class defers creating the client until the first createRetrofit call. Class
     * initialisation guarantees a single instance across threads.
     */
    private static final class HttpClientHolder {
        /**
         * SignInterceptor runs before ContextInterceptor because they were added in that order.
         * LoggingInterceptor is added as a network interceptor, so it sees the request after both
         * have changed it.
         */
        private static final OkHttpClient client = new OkHttpClient.Builder().
                connectTimeout(60, TimeUnit.SECONDS).
                readTimeout(30, TimeUnit.SECONDS).
                writeTimeout(30, TimeUnit.SECONDS).
                retryOnConnectionFailure(true).
                addNetworkInterceptor(new LoggingInterceptor()).
                addInterceptor(new SignInterceptor()).
                addInterceptor(new ContextInterceptor(BaseApplication.getAppContext())).
                build();
    }

    public static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder().
                baseUrl(baseUrl).
                addConverterFactory(JsonConverterFactory.create()).
                addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                client(HttpClientHolder.client).
                build();
    }
}
