/*
 * Holds one payable row as three strings. Because paymentAmount is text, the class keeps no number
 * and does no sums, and a total across rows needs each value parsed first.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 采购应付查询的一行：订单编号、应付金额、订单状态
 */
public class CgyfcxActivityBean {
    private String orderNumber;
    private String paymentAmount;
    private String orderStateName;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getOrderStateName() {
        return orderStateName;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }
}
