/*
 * Mutable data holder for one limit row; the three values are stored and returned as unchanged
 * text.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 我的要货限额: one ordering limit (limit is a number as text), the seller it applies to and the seller's phone.
 */
public class WdyhjeActivityBean {
    /**
     * Not parsed here, so a caller that formats or compares it must convert it and handle null or
     * bad text itself.
     */
    private String limit;
    private String seller;
    private String tel;

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
