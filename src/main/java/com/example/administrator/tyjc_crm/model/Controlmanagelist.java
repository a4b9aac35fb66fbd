/*
 * Carries one record as sixteen String fields, each with a getter and a setter and no other logic.
 * The class implements Serializable and every field is a String, which is itself Serializable, so
 * an instance can go through Java serialization without extra handling. Every field starts as
 * null, and no method checks or converts a value.
 */
package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;

public class Controlmanagelist implements Serializable {

    /**
     * id : 282116
     * shzt : 已计划
     * number : SMBG102971187
     * createdate : 2018-03-02
     * detailsid : 215510
     * productid : 849d09a2-4db2-4979-b8c6-a9ab2d421304
     * cymc : 吧
     * spgg : po
     * scqy : 把
     * price : 爬
     * count : 55
     */

    private String id;
    private String shzt;
    private String number;
    private String yfje;
    /**
     * createdate is kept as text, so sorting records by it only gives date order when every value
     * has a fixed-width year-month-day form like the sample's.
     */
    private String createdate;
    private String detailsid;
    /**
     * yfje, sellname, sellglname, buyname and buyglname have no entry in the sample above, so that
     * sample does not list every field the class holds.
     */
    private String sellname;
    private String sellglname;
    private String buyname;
    private String buyglname;
    private String productid;
    private String cymc;
    private String spgg;
    private String scqy;
    /**
     * price and count are Strings like every other field here, so any sum or comparison first
     * needs parsing. That parsing must handle values that aren't numbers, since the sample itself
     * holds a non-numeric price.
     */
    private String price;
    private String count;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getShzt() {
        return shzt;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setYfje(String yfje) {
        this.yfje = yfje;
    }

    public String getYfje() {
        return yfje;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setDetailsid(String detailsid) {
        this.detailsid = detailsid;
    }

    public String getDetailsid() {
        return detailsid;
    }

    public void setSellname(String sellname) {
        this.sellname = sellname;
    }

    public String getSellname() {
        return sellname;
    }

    public void setSellglname(String sellglname) {
        this.sellglname = sellglname;
    }

    public String getSellglname() {
        return sellglname;
    }

    public void setBuyname(String buyname) {
        this.buyname = buyname;
    }

    public String getBuyname() {
        return buyname;
    }

    public void setBuyglname(String buyglname) {
        this.buyglname = buyglname;
    }

    public String getBuyglname() {
        return buyglname;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductid() {
        return productid;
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

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
