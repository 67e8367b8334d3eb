/*
 * Groups a list of Incoming records under a diamond type, its icon, and a year and month given as
 * strings, with plain getters and setters.
 */
package com.valdavel.secretarea.bean;

import java.util.List;

public class IncomingBean {

    private String diamondIcon;
    private int diamondType;
    /**
     * year and month are strings, so comparing or sorting them as dates needs parsing.
     */
    private String year;
    private String month;
    /**
     * Stays null until set; the getter hands back the same list object.
     */
    private List<Incoming> giftOrderDetailList;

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

    public List<Incoming> getGiftOrderDetailList() {
        return giftOrderDetailList;
    }

    public void setGiftOrderDetailList(List<Incoming> giftOrderDetailList) {
        this.giftOrderDetailList = giftOrderDetailList;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }


}
