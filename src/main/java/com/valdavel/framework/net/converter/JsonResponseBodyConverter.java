/*
 * Reads the full response body as text and parses it with fastjson into the type Retrofit passes
 * to the constructor.
 */
package com.valdavel.framework.net.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

/**
 * 将 ResponseBody 转化成 对应类型的model
 *
 * @param <T> 返回的model类型
 */
public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public T parseBody(ResponseBody body) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(body.source());
        String tempStr;
        try {
            tempStr = bufferedSource.readUtf8();
        } finally {
            bufferedSource.close();
        }
        // The text is always read as UTF-8, whatever charset the response declares.
        return JSON.parseObject(tempStr, type);
    }

    private final Type type;

    public JsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        return parseBody(body);
    }
}
