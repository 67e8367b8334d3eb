/*
 * Holds one friend request: its id, a user profile as a UserInfoBean, a confirmation status code,
 * the gift that came with it (icon, name, amount) and a direction flag.
 */
package com.valdavel.secretarea.bean;

/**
 * 好友申请; oneself 为 true 表示是自己发出的申请
 */
public class FriendApplyBean {

    private long id;
    /**
     * The nested profile stays null until set, so code that reads its fields must check it first.
     */
    private UserInfoBean cardInfoVo;
    /**
     * The status is a bare int code, and this class defines no constants for its values.
     */
    private int confirmStatus;
    private String giftIcon;
    private String name;
    private long giftAmount;
    private boolean oneself;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UserInfoBean getCardInfoVo() {
        return cardInfoVo;
    }

    public void setCardInfoVo(UserInfoBean cardInfoVo) {
        this.cardInfoVo = cardInfoVo;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(long giftAmount) {
        this.giftAmount = giftAmount;
    }

    public boolean isOneself() {
        return oneself;
    }

    public void setOneself(boolean oneself) {
        this.oneself = oneself;
    }

}
