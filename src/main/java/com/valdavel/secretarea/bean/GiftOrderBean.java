/*
 * Holds one gift record: its id, a user profile as a UserInfoBean, the gift icon and name, an int
 * amount and an int type code.
 */
package com.valdavel.secretarea.bean;

/**
 * 礼物记录
 */
public class GiftOrderBean {

    private long id;
    /**
     * Null until set, so display code that reads the nested profile must check it first.
     */
    private UserInfoBean cardInfoVo;
    private String icon;
    private String name;
    private int amount;
    /**
     * The type is a bare int code with no named constants in this class.
     */
    private int type;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
