/*
 * Describes one payment channel by a code, a display name and a logo String, with plain accessors.
 */
package com.valdavel.secretarea.bean;

/**
 * 支付渠道
 */
public class PayChannel {

    /**
     * All three fields are null until set.
     */
    private String code;
    private String channelName;
    private String logo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

}
