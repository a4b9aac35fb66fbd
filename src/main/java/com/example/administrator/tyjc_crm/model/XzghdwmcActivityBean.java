/*
 * Serializable record of eleven values, ten Strings and one double, with a getter and setter for
 * each and no logic linking them. With no serialVersionUID declared, the runtime derives one from
 * the class shape, so adding, removing or retyping a field makes earlier serialized copies
 * unreadable.
 */
package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;

public class XzghdwmcActivityBean implements Serializable{
   private String orderid;
   private String orderno;
   private String ghdwid;
   private String ghdwname;
   private String ghdwbh;
   private String hkzh;
   /**
    * Primitive double, so it is 0.0 until set and can never be null; an unset value and a real
    * zero look the same.
    */
   private double yhkze;
   private String createpersonname;
   private String createdate;
   /**
    * buyer_id and seller_id keep their underscores in both field and accessor names, so code that
    * matches them by name must use that exact spelling.
    */
   private String buyer_id;
   private String seller_id;

    public String getOrderid() {
        return orderid;
    }

    @Override
    public String toString() {
        // yhkze is the only value printed without quotes and goes through Double.toString: 1500.5
        // prints as 1500.5, but 12000000.0 prints as 1.2E7, because that form starts at ten
        // million.
        return "XzghdwmcActivityBean{" +
                "orderid='" + orderid + '\'' +
                ", orderno='" + orderno + '\'' +
                ", ghdwid='" + ghdwid + '\'' +
                ", ghdwname='" + ghdwname + '\'' +
                ", ghdwbh='" + ghdwbh + '\'' +
                ", hkzh='" + hkzh + '\'' +
                ", yhkze=" + yhkze +
                ", createpersonname='" + createpersonname + '\'' +
                ", createdate='" + createdate + '\'' +
                ", buyer_id='" + buyer_id + '\'' +
                ", seller_id='" + seller_id + '\'' +
                '}';
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getGhdwid() {
        return ghdwid;
    }

    public void setGhdwid(String ghdwid) {
        this.ghdwid = ghdwid;
    }

    public String getGhdwname() {
        return ghdwname;
    }

    public void setGhdwname(String ghdwname) {
        this.ghdwname = ghdwname;
    }

    public String getGhdwbh() {
        return ghdwbh;
    }

    public void setGhdwbh(String ghdwbh) {
        this.ghdwbh = ghdwbh;
    }

    public String getHkzh() {
        return hkzh;
    }

    public void setHkzh(String hkzh) {
        this.hkzh = hkzh;
    }

    public double getYhkze() {
        return yhkze;
    }

    public void setYhkze(double yhkze) {
        this.yhkze = yhkze;
    }

    public String getCreatepersonname() {
        return createpersonname;
    }

    public void setCreatepersonname(String createpersonname) {
        this.createpersonname = createpersonname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }
}
