/*
 * Holds one outbound-detail row as plain mutable state: sixteen fields, each with a getter that
 * returns it and a setter that overwrites it, plus a toString that prints all of them. No method
 * reads another field or checks a value, so ids, counts and prices are only as consistent as
 * whoever fills the bean.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 出库明细实体类
 */

public class CkmxActivityBean {
    /**
     * Every String field starts as null until its setter runs, and toString then prints the word
     * null inside the quotes, e.g. id='null'.
     */
    private String id;  //出库明细表ID
    private String hkdjid;  //汇款登记表ID
    private String orderid; //订单表ID
    private String productid;   //出库产品id
    private String productbh;   //出库产品编码
    private String productname; //出库产品名称
    private String gg;  //出库产品规格
    private String scqy;    //出库产品产地
    private String spph;    //出库商品品牌
    /**
     * spcount and hkcount are ints and start at 0, so an unset count can't be told apart from a
     * real zero.
     */
    private int spcount;  //商品库存
    private int hkcount;  //汇款数量
    /**
     * Prices are doubles starting at 0.0, and totalprice is kept separately. Nothing here computes
     * it from price, zhprice or hkcount, so any change to those needs a matching setTotalprice
     * call.
     */
    private double price;   //出库产品单价
    private double zhprice; //折后单价
    private double totalprice;  //出库产品总价
    private String pbid;    //批发企业id
    private String batchid; //批号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHkdjid() {
        return hkdjid;
    }

    public void setHkdjid(String hkdjid) {
        this.hkdjid = hkdjid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductbh() {
        return productbh;
    }

    public void setProductbh(String productbh) {
        this.productbh = productbh;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getScqy() {
        return scqy;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    public String getSpph() {
        return spph;
    }

    public void setSpph(String spph) {
        this.spph = spph;
    }

    public int getSpcount() {
        return spcount;
    }

    public void setSpcount(int spcount) {
        this.spcount = spcount;
    }

    public int getHkcount() {
        return hkcount;
    }

    public void setHkcount(int hkcount) {
        this.hkcount = hkcount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getZhprice() {
        return zhprice;
    }

    public void setZhprice(double zhprice) {
        this.zhprice = zhprice;
    }

    public double getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }

    public String getPbid() {
        return pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public String getBatchid() {
        return batchid;
    }

    public void setBatchid(String batchid) {
        this.batchid = batchid;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so id "7" with hkcount 3
        // prints id='7' and hkcount=3. Doubles print in Java's default form, so 12.5 shows as 12.5
        // and 10 as 10.0.
        return "CkmxActivityBean{" +
                "id='" + id + '\'' +
                ", hkdjid='" + hkdjid + '\'' +
                ", orderid='" + orderid + '\'' +
                ", productid='" + productid + '\'' +
                ", productbh='" + productbh + '\'' +
                ", productname='" + productname + '\'' +
                ", gg='" + gg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", spph='" + spph + '\'' +
                ", spcount=" + spcount +
                ", hkcount=" + hkcount +
                ", price=" + price +
                ", zhprice=" + zhprice +
                ", totalprice=" + totalprice +
                ", pbid='" + pbid + '\'' +
                ", batchid='" + batchid + '\'' +
                '}';
    }
}
