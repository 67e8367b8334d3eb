/*
 * Holds extra order values: a diamond package id, an OS type, a recharge order type and a channel
 * string.
 */
package com.valdavel.secretarea.bean;

public class OrderExtJsonBean {

    private int diamondPackageId;
    /**
     * Defaults to "Android", so an order built without calling setOsType still carries it.
     */
    private String osType = "Android";
    /**
     * A new bean carries 0 here until setRechargeType changes it.
     */
    private int rechargeType = 0;   //充值订单类型
    private String secretChannel;

    public int getDiamondPackageId() {
        return diamondPackageId;
    }

    public void setDiamondPackageId(int diamondPackageId) {
        this.diamondPackageId = diamondPackageId;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getSecretChannel() {
        return secretChannel;
    }

    public void setSecretChannel(String secretChannel) {
        this.secretChannel = secretChannel;
    }
}
