/*
 * Holds one product line tied to a ticket id as plain mutable fields. It shares several product
 * field names with FpglDetalisActivityBean but is a separate class with no link to it, and it does
 * not implement Serializable. Values are stored and returned unchanged, and toString lists all ten
 * fields in declaration order.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * Without Serializable, instances cannot go through standard Java serialization as they stand.
 */
public class FpglMxBean {

    private String product_id;
    private String product_cymc;
    private String product_ph;
    private String product_gg;
    /**
     * Count defaults to 0, and price and amount default to 0.0. Amount is not computed from price
     * times count. For example, with count 2 and price 3.0, amount stays 0.0 until it is set.
     */
    private int product_count;
    private double product_price;
    private double product_amount;
    /**
     * This is the only field here that does not appear in FpglDetalisActivityBean.
     */
    private String ticket_id;
    private String product_jxmc;
    private String product_dw;

    public String getProduct_id() {
        return product_id;
    }

    /**
     * Strings print in single quotes and numbers print bare, for example product_count=2, and
     * unset strings print as 'null'.
     */
    @Override
    public String toString() {
        return "FpglMxBean{" +
                "product_id='" + product_id + '\'' +
                ", product_cymc='" + product_cymc + '\'' +
                ", product_ph='" + product_ph + '\'' +
                ", product_gg='" + product_gg + '\'' +
                ", product_count=" + product_count +
                ", product_price=" + product_price +
                ", product_amount=" + product_amount +
                ", ticket_id='" + ticket_id + '\'' +
                ", product_jxmc='" + product_jxmc + '\'' +
                ", product_dw='" + product_dw + '\'' +
                '}';
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_cymc() {
        return product_cymc;
    }

    public void setProduct_cymc(String product_cymc) {
        this.product_cymc = product_cymc;
    }

    public String getProduct_ph() {
        return product_ph;
    }

    public void setProduct_ph(String product_ph) {
        this.product_ph = product_ph;
    }

    public String getProduct_gg() {
        return product_gg;
    }

    public void setProduct_gg(String product_gg) {
        this.product_gg = product_gg;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    public double getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(double product_amount) {
        this.product_amount = product_amount;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getProduct_jxmc() {
        return product_jxmc;
    }

    public void setProduct_jxmc(String product_jxmc) {
        this.product_jxmc = product_jxmc;
    }

    public String getProduct_dw() {
        return product_dw;
    }

    public void setProduct_dw(String product_dw) {
        this.product_dw = product_dw;
    }
}
