/*
 * Re-signs POST requests that have form bodies. It copies the fields into a sorted map and has
 * FormSigner add the common fields and a signature. It then swaps in the new form and sets the
 * User-Agent and Content-Type headers. Other methods, other body types and forms already holding a
 * sign field go on unchanged.
 */
package com.valdavel.framework.net.interceptor;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(signRequest(chain));
    }

    /**
     * 对请求进行签名
     */
    public Request signRequest(Interceptor.Chain chain) {
        Request originalRequest = chain.request();
        Request.Builder currentBuilder = originalRequest.newBuilder();

        RequestBody originBody = originalRequest.body();
        if (!originalRequest.method().equals("POST") || !(originBody instanceof FormBody)) {
            return originalRequest;
        }

        boolean add = false;
        TreeMap<String, String> originParam = new TreeMap<>();
        FormBody originalBody = (FormBody) originBody;
        // Copying stops at a sign field, since such a form counts as already signed. A name
        // repeated in the form keeps only its last value in the TreeMap.
        for (int i = 0; i < originalBody.size(); i++) {
            String key = originalBody.name(i);
            if ("sign".equals(key)) {
                add = true;
                break;
            }
            originParam.put(key, originalBody.value(i));
        }

        if (!add) {
            // Removing first leaves a single User-Agent, the cached one from UserAgentProvider.
            currentBuilder.removeHeader("User-Agent").addHeader("User-Agent", UserAgentProvider.getUserAgent());
            currentBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            currentBuilder.post(FormSigner.buildSignedForm(originParam).build());
            originalRequest = currentBuilder.build();
        }
        return originalRequest;
    }
}
