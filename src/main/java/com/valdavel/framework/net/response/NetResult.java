package com.valdavel.framework.net.response;

import java.io.Serializable;

/**
 * One answer of the app server: {"code": "...", "message": "...", "data": ...}. Code SUCCESS_CODE
 * means success; every other code is an error whose text is in message.
 */
public class NetResult<T> implements Serializable {

    public static final String SUCCESS_CODE = "1000";

    public String code;
    public String message;
    public T data;

    public NetResult() {
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
