/*
 * Holds counts and summary data for a user's media. It starts with plain totals for photos and
 * dynamics, followed by three parallel groups for intimate photos, private photos and videos. Each
 * group has a total, a last-time string, a URL and a permission flag. Every value is set and read
 * through one getter and one setter per field, and the class does no checking or deriving.
 */
package com.valdavel.secretarea.bean;

public class MediaDataIndexBean {

    /**
     * Totals are ints that stay 0 until set, so a 0 cannot tell an empty set from a value that was
     * never filled in.
     */
    private int photoTotal;
    private int dynamicTotal;
    private int intimatePhotoTotal;
    /**
     * Last-time values are kept as strings, not numeric timestamps, so ordering them needs
     * parsing.
     */
    private String intimatePhotoLastTimeStr;
    private String intimatePhotoUrl;
    /**
     * Each permission flag stays false until set; the getters use the is- prefix for these
     * booleans.
     */
    private boolean intimatePhotoPermission;
    /**
     * The private-photo fields mirror the intimate-photo group one for one: total, last-time
     * string, URL and permission.
     */
    private int privatePhotoTotal;
    private String privatePhotoLastTimeStr;
    private String privatePhotoUrl;
    private boolean privatePhotoPermission;
    /**
     * The video fields follow the same four-field pattern as the two photo groups above.
     */
    private int videoTotal;
    private String videoLastTimeStr;
    private String videoUrl;
    private boolean videoPermission;

    public int getPhotoTotal() {
        return photoTotal;
    }

    public void setPhotoTotal(int photoTotal) {
        this.photoTotal = photoTotal;
    }

    public int getDynamicTotal() {
        return dynamicTotal;
    }

    public void setDynamicTotal(int dynamicTotal) {
        this.dynamicTotal = dynamicTotal;
    }

    public int getIntimatePhotoTotal() {
        return intimatePhotoTotal;
    }

    public void setIntimatePhotoTotal(int intimatePhotoTotal) {
        this.intimatePhotoTotal = intimatePhotoTotal;
    }

    public String getIntimatePhotoLastTimeStr() {
        return intimatePhotoLastTimeStr;
    }

    public void setIntimatePhotoLastTimeStr(String intimatePhotoLastTimeStr) {
        this.intimatePhotoLastTimeStr = intimatePhotoLastTimeStr;
    }

    public String getIntimatePhotoUrl() {
        return intimatePhotoUrl;
    }

    public void setIntimatePhotoUrl(String intimatePhotoUrl) {
        this.intimatePhotoUrl = intimatePhotoUrl;
    }

    public boolean isIntimatePhotoPermission() {
        return intimatePhotoPermission;
    }

    public void setIntimatePhotoPermission(boolean intimatePhotoPermission) {
        this.intimatePhotoPermission = intimatePhotoPermission;
    }

    public int getPrivatePhotoTotal() {
        return privatePhotoTotal;
    }

    public void setPrivatePhotoTotal(int privatePhotoTotal) {
        this.privatePhotoTotal = privatePhotoTotal;
    }

    public String getPrivatePhotoLastTimeStr() {
        return privatePhotoLastTimeStr;
    }

    public void setPrivatePhotoLastTimeStr(String privatePhotoLastTimeStr) {
        this.privatePhotoLastTimeStr = privatePhotoLastTimeStr;
    }

    public String getPrivatePhotoUrl() {
        return privatePhotoUrl;
    }

    public void setPrivatePhotoUrl(String privatePhotoUrl) {
        this.privatePhotoUrl = privatePhotoUrl;
    }

    public boolean isPrivatePhotoPermission() {
        return privatePhotoPermission;
    }

    public void setPrivatePhotoPermission(boolean privatePhotoPermission) {
        this.privatePhotoPermission = privatePhotoPermission;
    }

    public int getVideoTotal() {
        return videoTotal;
    }

    public void setVideoTotal(int videoTotal) {
        this.videoTotal = videoTotal;
    }

    public String getVideoLastTimeStr() {
        return videoLastTimeStr;
    }

    public void setVideoLastTimeStr(String videoLastTimeStr) {
        this.videoLastTimeStr = videoLastTimeStr;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isVideoPermission() {
        return videoPermission;
    }

    public void setVideoPermission(boolean videoPermission) {
        this.videoPermission = videoPermission;
    }
}
