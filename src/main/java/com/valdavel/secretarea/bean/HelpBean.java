/*
 * Holds support contact details as three String fields: a wx value, a text message and a system
 * user id, with plain accessors.
 */
package com.valdavel.secretarea.bean;

/**
 * 客服信息
 */
public class HelpBean {

    private String wx;
    private String text;
    /**
     * Kept as a String, not a number.
     */
    private String systemUserId;

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSystemUserId() {
        return systemUserId;
    }

    public void setSystemUserId(String systemUserId) {
        this.systemUserId = systemUserId;
    }

}
