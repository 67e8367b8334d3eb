/*
 * Holds one cover entry as five plain fields with getters and setters, with no validation and no
 * derived values.
 */
package com.valdavel.secretarea.bean;

/**
 * 主播封面
 */
public class CoverBean {

    /**
     * The user id here is a long, while several other beans in this package carry the user id as a
     * String.
     */
    private long userId;
    private String nickName;
    private String city;
    private String backgroundUrl;
    /**
     * The count is a long and stays 0 until it is set.
     */
    private long count;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

}
