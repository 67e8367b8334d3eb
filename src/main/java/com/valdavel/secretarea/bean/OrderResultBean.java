/*
 * Holds the create-order result: the order sequence string and the fee as a double, with plain
 * accessors.
 */
package com.valdavel.secretarea.bean;

/**
 * 创建订单的返回
 */
public class OrderResultBean {

    private String orderSeq;
    private double orderFee;

    public String getOrderSeq() {
        return orderSeq;
    }

    public void setOrderSeq(String orderSeq) {
        this.orderSeq = orderSeq;
    }

    public double getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(double orderFee) {
        this.orderFee = orderFee;
    }

}
