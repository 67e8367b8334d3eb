/*
 * Holds payment order details: an order sequence string, a price, an order type and a pay channel,
 * with plain accessors and no checks.
 */
package com.valdavel.secretarea.bean;

/**
 * 支付下单信息
 */
public class OrderInfo {

    private String orderSeq;
    /**
     * The price is a double, so values such as 0.1 are not exact, and formatting for display or
     * comparison needs care.
     */
    private double orderPrice;
    private String orderType;
    private String payChannel;

    public String getOrderSeq() {
        return orderSeq;
    }

    public void setOrderSeq(String orderSeq) {
        this.orderSeq = orderSeq;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

}
