/*
 * Holds the parameters for creating an order: a user id, an order fee as a double, and a json
 * String that is passed through as it is.
 */
package com.valdavel.secretarea.bean;

/**
 * 创建订单的参数
 */
public class OrderJsonBean {

    private String userId;
    private double orderFee;
    private String json;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(double orderFee) {
        this.orderFee = orderFee;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
