package com.valdavel.framework.net.exception;

import com.valdavel.framework.net.response.NetResult;

/**
 * A failed NetResult: its code and message. getMessage() and getErrorMsg() give the same text.
 */
public class NetException extends Exception {

    private final String code;
    private final String errorMsg;

    public NetException(NetResult result) {
        super(result.message);
        this.code = result.code;
        this.errorMsg = result.message;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
