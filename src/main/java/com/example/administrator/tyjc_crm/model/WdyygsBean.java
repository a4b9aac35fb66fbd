/*
 * Mutable data holder for one bound company, stored as two strings with plain getters and setters;
 * nothing checks that either one is set.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 我的医药公司: one company bound to the user (vipuserid is its id, vipname its name).
 */
public class WdyygsBean {
    private String vipuserid;
    private String vipname;

    public String getVipuserid() {
        return vipuserid;
    }

    public void setVipuserid(String vipuserid) {
        this.vipuserid = vipuserid;
    }

    public String getVipname() {
        return vipname;
    }

    public void setVipname(String vipname) {
        this.vipname = vipname;
    }
}
