/*
 * Holds one recommended user as four String fields (id, nickname, avatar URL, city) with plain
 * accessors and no checks.
 */
package com.valdavel.secretarea.bean;

/**
 * 推荐好友
 */
public class RecommendFriendBean {

    /**
     * The user id is a String here, unlike the long userId in CoverBean, so comparing ids across
     * these beans needs a conversion.
     */
    private String userId;
    private String nickName;
    private String headUrl;
    private String city;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
