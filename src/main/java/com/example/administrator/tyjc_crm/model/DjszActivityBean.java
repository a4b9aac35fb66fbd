package com.example.administrator.tyjc_crm.model;

/** A controlled product with the unit price the user set for his channel (GetUnitPriceList data[]); price "" when unset. */
public class DjszActivityBean {
    private String productid;
    private String cymc;
    private String spgg;
    private String scqy;
    private String price;

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
