/*
 * Plain holder for one authorised product: an id and three display strings, set and read with no
 * checks. Nothing converts or validates them, so each field is null until its setter runs.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 授权采购商品: one product the user may buy (name cymc, spec spgg, maker scqy).
 */
public class CgqxListActivityAdapterBean {
    private String id;
    private String cymc;
    private String spgg;
    private String scqy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCymc() {
        return cymc;
    }

    public void setCymc(String cymc) {
        this.cymc = cymc;
    }

    public String getSpgg() {
        return spgg;
    }

    public void setSpgg(String spgg) {
        this.spgg = spgg;
    }

    public String getScqy() {
        return scqy;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }
}
