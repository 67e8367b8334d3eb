/*
 * Event bundling nickname, user id and head URL, fixed by the constructor and read through
 * getters.
 */
package com.valdavel.secretarea.event;

/**
 * 用户信息(昵称、头像)更新事件
 */
public class UserInfoUpdateEvent {

    private String nickName;
    private String userId;
    private String headUrl;

    /**
     * Order is nickname, userId, headUrl; all are strings, so a swap still compiles.
     */
    public UserInfoUpdateEvent(String nickName, String userId, String headUrl) {
        this.nickName = nickName;
        this.userId = userId;
        this.headUrl = headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
