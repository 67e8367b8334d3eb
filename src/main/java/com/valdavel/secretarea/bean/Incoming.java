/*
 * Holds one income entry from a received gift: the gift name and icon, an int count, a diamond
 * amount as text, an int type code and a created time.
 */
package com.valdavel.secretarea.bean;

/**
 * 一条收入(收到的礼物)
 */
public class Incoming {

    private String name;
    private String icon;
    private int amount;
    /**
     * Unlike amount, which is an int count, this value is a String and must be parsed before it is
     * used in arithmetic.
     */
    private String diamondAmount;
    private int type;
    /**
     * A long that stays 0 until it is set.
     */
    private long created;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getDiamondAmount() {
        return diamondAmount;
    }

    public void setDiamondAmount(String diamondAmount) {
        this.diamondAmount = diamondAmount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

}
