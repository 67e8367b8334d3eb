/*
 * Logs each exchange whose response is readable text, giving the URL, elapsed time, decoded form
 * parameters and body. It also broadcasts the request, response and URL to receivers in the app's
 * own package. The request body is copied into a separate buffer and the response is read from a
 * clone of its buffer, so the returned response still reads in full. Compressed, non-printable or
 * empty bodies skip both logging and broadcast, and so does a Content-Type charset that cannot be
 * resolved.
 */
package com.valdavel.framework.net.interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.IOUtils;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.util.LogUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Buffer requestBuffer = new Buffer();
        String reqParam = null;
        if (request.body() != null) {
            request.body().writeTo(requestBuffer);
            // The body is read as UTF-8 text whatever its content type.
            reqParam = requestBuffer.readUtf8();
        }
        // Only the rest of the chain is timed, that is, the network call this interceptor wraps.
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        long dt = TimeUnit.NANOSECONDS.toMillis(t2 - t1);

        ResponseBody responseBody = response.body();
        // contentLength is -1 when unknown, so only a declared zero length skips reading the text
        // below.
        long contentLength = responseBody.contentLength();

        String bodyString = null;
        if (!BodyUtils.isEncoded(response.headers())) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = IOUtils.UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(IOUtils.UTF8);
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }
            if (!BodyUtils.isPrintable(buffer)) {
                return response;
            }
            if (contentLength != 0) {
                // Reading from a clone leaves the buffered bytes for whoever consumes the response
                // next.
                bodyString = buffer.clone().readString(charset);
            }
        }

        if (!TextUtils.isEmpty(bodyString)) {
            LogUtil.debug(">>>请求URL--" + request.url().toString() + ">>>请求耗时：" + String.valueOf(dt));
            if (!TextUtils.isEmpty(reqParam)) {
                String decodedParam;
                try {
                    // Decoding makes the form readable, for example a=1&b=x%20y becomes a=1&b=x y.
                    // A malformed escape keeps the raw string.
                    decodedParam = URLDecoder.decode(reqParam, "utf-8");
                } catch (IllegalArgumentException e) {
                    decodedParam = reqParam;
                }
                LogUtil.printDebug(JSON.toJSONString(decodedParam.split("&")));
                LogUtil.debug("------------------------------------\u0f3b\u5206\u0f3b\u9694\u0f3b\u7b26\u0f3b---------------------------------------------------------------------------------------------------------------");
            }
            LogUtil.printDebug(bodyString);
            // Both strings are cut to 24999 characters before going into the Intent, so a
            // 30000-character response keeps its first 24999.
            if (!TextUtils.isEmpty(reqParam) && reqParam.length() > 25000)
                reqParam = reqParam.substring(0, 25000 - 1);
            if (bodyString.length() > 25000)
                bodyString = bodyString.substring(0, 25000 - 1);
            Intent intent = new Intent();
            intent.setAction("com.valdavel.dit.MESSAGE_INTENT");
            if (!TextUtils.isEmpty(reqParam))
                intent.putExtra("requestStr", reqParam);
            intent.putExtra("responseStr", bodyString);
            intent.putExtra("urlStr", request.url().toString());
            Context ctx = DeviceInfo.getContext();
            if (ctx != null) {
                // setPackage restricts delivery to this app. With no context, the logs above are
                // still written but nothing is broadcast.
                intent.setPackage(ctx.getPackageName());
                ctx.sendBroadcast(intent);
            }
        }

        return response;
    }

}
