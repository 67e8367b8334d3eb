/*
 * Writes any request value as a fastjson-serialised JSON body.
 */
package com.valdavel.framework.net.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }

    public RequestBody toRequestBody(T value) throws IOException {
        // toJSONBytes emits UTF-8 bytes, which agrees with the charset named in MEDIA_TYPE.
        return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
    }
}
