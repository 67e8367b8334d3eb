/*
 * Version data as it is set. updateType is 1 for a forced update and 2 for an optional one.
 */
package com.valdavel.secretarea.bean;

/**
 * 版本信息, updateType 1 强制更新 2 可选更新
 */
public class AppVersionBean {

    /**
     * Plain text; this class does no version comparison.
     */
    private String version;
    private String apkUrl;
    private String description;
    /**
     * Stays 0 until set, which is neither 1 nor 2.
     */
    private int updateType;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

}
