// Stand-in for com.http.monitor's ContextInterceptor (an OkHttp traffic monitor): passes each request on
// unchanged; there is no monitor UI here.
package com.http.monitor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ContextInterceptor implements Interceptor {
    private final Context context;

    public ContextInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
