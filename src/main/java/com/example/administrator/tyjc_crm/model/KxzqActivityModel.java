/*
 * Holds one product's id, image url, text fields and a producttype String as plain mutable fields.
 * toString is declared above the fields, which Java allows because field declaration order does
 * not limit what methods can reference.
 */
package com.example.administrator.tyjc_crm.model;

public class KxzqActivityModel {

    /**
     * Every field is printed quoted, and a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "KxzqActivityModel{" +
                "id='" + id + '\'' +
                ", producturl='" + producturl + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", producttype='" + producttype + '\'' +
                '}';
    }

    private String id;
    private String producturl;
    private String cymc;
    private String spgg;
    private String scqy;
    /**
     * This field is printed last by toString and is the one field that sets this class apart from
     * the shape of NewMainThreeFragmentBean.
     */
    private String producttype;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }

    public String getProducturl() {
        return producturl;
    }

    public void setCymc(String cymc) {
        this.cymc = cymc;
    }

    public String getCymc() {
        return cymc;
    }

    public void setSpgg(String spgg) {
        this.spgg = spgg;
    }

    public String getSpgg() {
        return spgg;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    public String getScqy() {
        return scqy;
    }

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    public String getProducttype() {
        return producttype;
    }
}
