/*
 * Holds a list of GiftOrderBean entries with their total amount and the diamond type and icon they
 * belong to. It has the same fields and accessors as SendGiftOrderBean.
 */
package com.valdavel.secretarea.bean;

import java.util.List;

public class ReceiveGiftOrderBean {
    private String diamondIcon;         //钻石网络图标
    private int diamondType;            //钻石类型
    /**
     * The total is a string, so adding to it or comparing it needs parsing first.
     */
    private String sumAmount;
    private List<GiftOrderBean> giftOrderList;

    public String getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    public String getDiamondIcon() {
        return diamondIcon;
    }

    public void setDiamondIcon(String diamondIcon) {
        this.diamondIcon = diamondIcon;
    }

    public int getDiamondType() {
        return diamondType;
    }

    public void setDiamondType(int diamondType) {
        this.diamondType = diamondType;
    }

    public List<GiftOrderBean> getGiftOrderList() {
        return giftOrderList;
    }

    public void setGiftOrderList(List<GiftOrderBean> giftOrderList) {
        this.giftOrderList = giftOrderList;
    }
}
