/*
 * Holds the withdrawable amount and the bank card it goes to, as three String fields with
 * accessors and no checks.
 */
package com.valdavel.secretarea.bean;

/**
 * 提现信息: 可提现的魅力值与提现到的银行卡
 */
public class ExtractMoneyBean {

    private String money;
    private String bankName;
    /**
     * The card number is a String, which keeps any leading zeros that a numeric type would drop.
     */
    private String bankCardNumber;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }
}
