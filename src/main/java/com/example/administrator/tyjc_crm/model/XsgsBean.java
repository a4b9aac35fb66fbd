/*
 * Mutable data holder for one company row of a region: an id and a name as text, each read and
 * written unchanged.
 */
package com.example.administrator.tyjc_crm.model;

/** A sales company of a region (CheckYWGSInfo data[]). */
public class XsgsBean {
    private String id;
    private String vipname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVipname() {
        return vipname;
    }

    public void setVipname(String vipname) {
        this.vipname = vipname;
    }
}
