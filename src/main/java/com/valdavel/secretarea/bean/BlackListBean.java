/*
 * One blocked user with a row id, the blocked user's id, a nick name and an avatar url. Nothing is
 * validated.
 */
package com.valdavel.secretarea.bean;

/**
 * 黑名单条目
 */
public class BlackListBean {

    private long id;
    /**
     * A long, unlike the String friendId in FriendBean.
     */
    private long blackId;
    private String nickName;
    private String headUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBlackId() {
        return blackId;
    }

    public void setBlackId(long blackId) {
        this.blackId = blackId;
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

}
