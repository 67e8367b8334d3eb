/*
 * Plain holder for one visitor entry, with an id, nickname, head image URL and integer level, each
 * exposed by a getter and setter that store values unchecked.
 */
package com.valdavel.secretarea.bean;

/**
 * 访客记录
 */
public class VisitRecordBean {

    private String fromId;
    private String nickName;
    private String headUrl;
    /**
     * As a primitive int, level defaults to 0, never null.
     */
    private int level;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
