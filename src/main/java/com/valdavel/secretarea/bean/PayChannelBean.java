/*
 * Holds payment choices: a client string, the list of PayChannel entries, a price as text and the
 * payment method the user chose recently.
 */
package com.valdavel.secretarea.bean;

import java.util.List;

public class PayChannelBean {
    private String client;
    private List<PayChannel> payChannelList;
    /**
     * Price is kept as a string, so any sum or comparison must parse it first.
     */
    private String payprice;
    private String recentUserPayManner;  //用户近期支付方式

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public List<PayChannel> getPayChannelList() {
        return payChannelList;
    }

    public void setPayChannelList(List<PayChannel> payChannelList) {
        this.payChannelList = payChannelList;
    }

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public String getRecentUserPayManner() {
        return recentUserPayManner;
    }

    public void setRecentUserPayManner(String recentUserPayManner) {
        this.recentUserPayManner = recentUserPayManner;
    }
}
