/*
 * Row of twenty String values plus one Boolean flag, each with a plain getter and setter. No
 * method ties the values together: setting thcount or thdj changes no other field, thje included.
 * The flag is an ordinary non-transient field, so Java serialization carries it along with the
 * text values.
 */
package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;

/**
 * Serializable (ThhmxActivityBean rows travel in an Intent). All data fields are Strings, so ktcount, thcount, thdj and thje need parsing
 * before any arithmetic, and null or non-numeric text fails there.
 */
public class thhglxjactivityBean implements Serializable {
   /**
    * Every String field starts null until its setter runs.
    */
   private String xsdetailid;
   private String spmc;
   private String orderid;
   private String spid;
   private String spbh;
   private String spgg;
   private String scqy;
   private String jxmc;
   private String dwmc;
   /**
    * ktcount and thcount are separate texts and nothing here compares them, so thcount "5" with
    * ktcount "3" is stored as it is; any check between them happens in the caller.
    */
   private String ktcount;
   private String thcount;
   /**
    * thdj and thje are kept as text with no rounding, so "12.50" and "12.5" stay distinct strings
    * even though both parse to 12.5.
    */
   private String thdj;
   private String thje;
   private String spph;
   /**
    * yxq through yygskdrq are plain text with no format check; each getter returns exactly what
    * its setter stored, null included.
    */
   private String yxq;
   private String cd;
   private String pzwh;
   private String zxsl;
   private String yygsddh;
   private String yygskdrq;
   /**
    * Boxed Boolean starting at false; the setter can store null, and unboxing null in a condition
    * throws NullPointerException.
    */
   private Boolean isOnclickItem = false;

    @Override
    public String toString() {
        // Lists all twenty text fields in declaration order but leaves out isOnclickItem, so the
        // flag never appears in the printed form.
        return "thhglxjactivityBean{" +
                "xsdetailid='" + xsdetailid + '\'' +
                ", spmc='" + spmc + '\'' +
                ", orderid='" + orderid + '\'' +
                ", spid='" + spid + '\'' +
                ", spbh='" + spbh + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", jxmc='" + jxmc + '\'' +
                ", dwmc='" + dwmc + '\'' +
                ", ktcount='" + ktcount + '\'' +
                ", thcount='" + thcount + '\'' +
                ", thdj='" + thdj + '\'' +
                ", thje='" + thje + '\'' +
                ", spph='" + spph + '\'' +
                ", yxq='" + yxq + '\'' +
                ", cd='" + cd + '\'' +
                ", pzwh='" + pzwh + '\'' +
                ", zxsl='" + zxsl + '\'' +
                ", yygsddh='" + yygsddh + '\'' +
                ", yygskdrq='" + yygskdrq + '\'' +
                '}';
    }

    public String getXsdetailid() {
        return xsdetailid;
    }

    public void setXsdetailid(String xsdetailid) {
        this.xsdetailid = xsdetailid;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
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

    public String getJxmc() {
        return jxmc;
    }

    public void setJxmc(String jxmc) {
        this.jxmc = jxmc;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getKtcount() {
        return ktcount;
    }

    public void setKtcount(String ktcount) {
        this.ktcount = ktcount;
    }

    public String getThcount() {
        return thcount;
    }

    public void setThcount(String thcount) {
        this.thcount = thcount;
    }

    public String getThdj() {
        return thdj;
    }

    public void setThdj(String thdj) {
        this.thdj = thdj;
    }

    public String getThje() {
        return thje;
    }

    public void setThje(String thje) {
        this.thje = thje;
    }

    public String getSpph() {
        return spph;
    }

    public void setSpph(String spph) {
        this.spph = spph;
    }

    public String getYxq() {
        return yxq;
    }

    public void setYxq(String yxq) {
        this.yxq = yxq;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getPzwh() {
        return pzwh;
    }

    public void setPzwh(String pzwh) {
        this.pzwh = pzwh;
    }

    public String getZxsl() {
        return zxsl;
    }

    public void setZxsl(String zxsl) {
        this.zxsl = zxsl;
    }

    public String getYygsddh() {
        return yygsddh;
    }

    public void setYygsddh(String yygsddh) {
        this.yygsddh = yygsddh;
    }

    public String getYygskdrq() {
        return yygskdrq;
    }

    public void setYygskdrq(String yygskdrq) {
        this.yygskdrq = yygskdrq;
    }

    /**
     * The accessors are named getOnclickItem and setOnclickItem, not isOnclickItem, so JavaBeans
     * introspection sees a property called onclickItem.
     */
    public Boolean getOnclickItem() {
        return isOnclickItem;
    }

    public void setOnclickItem(Boolean onclickItem) {
        isOnclickItem = onclickItem;
    }
}
