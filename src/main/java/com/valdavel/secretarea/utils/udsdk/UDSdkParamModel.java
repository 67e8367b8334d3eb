/*
 * Mutable holder for three strings with plain getters and setters and no validation; each field
 * stays null until its setter is called.
 */
package com.valdavel.secretarea.utils.udsdk;

/**
 * 认证流水号数据(getSerial 的返回): 流水号、签名时间、签名
 */
public class UDSdkParamModel {

    private String serialNo;
    private String signTime;
    private String sign;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
