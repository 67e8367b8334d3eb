package com.valdavel.framework.dao.dbBeans;

import com.valdavel.framework.base.CN;

import io.objectbox.annotation.Entity;

/**
 * One friend of the logged-in user (ownUserId), stored in friend_table. Sorted by pinyin on its
 * nick name.
 */
@Entity
public class FriendBean implements CN {

    private long id;
    private String friendId;
    private String nickName;
    private String headUrl;
    private String userId;
    private String ownUserId;
    private int level;

    public FriendBean() {
    }

    /**
     * A friend as the user detail gives it: the friend's user id, nick name and avatar url.
     */
    public FriendBean(String friendId, String nickName, String headUrl) {
        this.friendId = friendId;
        this.nickName = nickName;
        this.headUrl = headUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOwnUserId() {
        return ownUserId;
    }

    public void setOwnUserId(String ownUserId) {
        this.ownUserId = ownUserId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String chinese() {
        return nickName;
    }
}
