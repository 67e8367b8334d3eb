/*
 * One banner: a name, an image url and a jump target. The meaning of jumpUrl depends on jumpType.
 */
package com.valdavel.secretarea.bean;

/**
 * 轮播图, jumpType 决定 jumpUrl 的含义(网页或用户id)
 */
public class BannerBean {

    private String bannerName;
    private String bannerUrl;
    /**
     * Stays 0 until set; no check ties it to jumpUrl here.
     */
    private int jumpType;
    /**
     * Holds either a web address or a user id, per the class comment, always stored as a String.
     */
    private String jumpUrl;

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

}
