/*
 * Mutable data holder for one payment voucher row, with all three values held as the received
 * text.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 支付凭证查询的一行：订单编号、支付金额、订单状态码（0 到 50）
 */
public class ZfpzcxActivityBean {
    private String orderNumber;
    /**
     * Text, not a number, so totals need parsing first.
     */
    private String paymentAmount;
    /**
     * Kept as text; turning a code into a label is left to the screen.
     */
    private String state;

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
