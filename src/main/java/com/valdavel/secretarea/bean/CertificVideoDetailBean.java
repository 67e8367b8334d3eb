/*
 * Holds display data for one video entry: a nickname, an avatar URL, price text, and a thumbnail
 * URL with its width and height, all through plain getters and setters.
 */
package com.valdavel.secretarea.bean;

public class CertificVideoDetailBean {
    private String nickname;
    private String videoFirstUrl;//缩略图
    /**
     * Price is kept as text, so any number formatting is left to whoever fills it in or shows it.
     */
    private String price;
    private int videoFirstWidth;   //视频缩略图的宽度
    private int videoFirstHeight; //视频缩略图的高度

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVideoFirstUrl() {
        return videoFirstUrl;
    }

    public void setVideoFirstUrl(String videoFirstUrl) {
        this.videoFirstUrl = videoFirstUrl;
    }

    public int getVideoFirstWidth() {
        return videoFirstWidth;
    }

    public void setVideoFirstWidth(int videoFirstWidth) {
        this.videoFirstWidth = videoFirstWidth;
    }

    public int getVideoFirstHeight() {
        return videoFirstHeight;
    }

    public void setVideoFirstHeight(int videoFirstHeight) {
        this.videoFirstHeight = videoFirstHeight;
    }


    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Declared after the accessors; where a field sits in a Java class has no effect on how it
     * behaves.
     */
    private String headUrl;  //头像

}
