/*
 * Mutable data holder for one statistics row; every field is kept as the received text, so no
 * getter parses, formats or checks it, and a field the reply lacks stays null.
 */
package com.example.administrator.tyjc_crm.model;

/** A row of the purchase statistics (GetBuyOrderGoods: a product; GetBuyOrderBuyer: a buyer), all text as shown. */
public class SptjBean {
    private String productname;
    private String production;
    private String spec;
    /**
     * Kept as text like the other totals, so any arithmetic on it needs parsing first and must
     * allow for null.
     */
    private String sumcount;
    private String sumcountfcl;
    private String price;
    private String sumamount;
    /**
     * Meant for rows from the buyer statistics, per the class comment; nothing here enforces which
     * fields a row of either kind carries.
     */
    private String buyer_name;

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSumcount() {
        return sumcount;
    }

    public void setSumcount(String sumcount) {
        this.sumcount = sumcount;
    }

    public String getSumcountfcl() {
        return sumcountfcl;
    }

    public void setSumcountfcl(String sumcountfcl) {
        this.sumcountfcl = sumcountfcl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSumamount() {
        return sumamount;
    }

    public void setSumamount(String sumamount) {
        this.sumamount = sumamount;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }
}
