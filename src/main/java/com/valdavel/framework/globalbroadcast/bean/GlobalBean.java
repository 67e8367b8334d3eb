/*
 * Mutable data holder for one gift broadcast: avatar and gift image URLs, two nicknames, a gift
 * count and a user id. The manager queues these beans and the layout reads them in bindBean, where
 * a count of zero or less is shown as 1 and an empty user id makes clicks do nothing.
 */
package com.valdavel.framework.globalbroadcast.bean;

public class GlobalBean {
    private String headUrl;
    /**
     * bindBean puts this value in the sender name view, and nickName in the receiver name view.
     */
    private String cNickName;
    private String nickName;
    private String giftUrl;
    private int giftCount;
    private String userId;

    public GlobalBean() {
    }

    public GlobalBean(String headUrl, String cNickName, String nickName, String giftUrl, int giftCount, String userId) {
        this.headUrl = headUrl;
        this.cNickName = cNickName;
        this.nickName = nickName;
        this.giftUrl = giftUrl;
        this.giftCount = giftCount;
        this.userId = userId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getcNickName() {
        return cNickName;
    }

    public void setcNickName(String cNickName) {
        this.cNickName = cNickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
