/*
 * Holds a single upload token String with a getter and a setter.
 */
package com.valdavel.secretarea.bean;

/**
 * 上传凭证
 */
public class UploadTokenBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
