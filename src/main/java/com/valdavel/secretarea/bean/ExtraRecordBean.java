/*
 * Holds one withdrawal record as three plain fields with accessors.
 */
package com.valdavel.secretarea.bean;

/**
 * 提现记录
 */
public class ExtraRecordBean {

    /**
     * Money is a String, so the amount keeps whatever text form it was set with and must be parsed
     * before arithmetic.
     */
    private String money;
    private long created;
    private String result;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
