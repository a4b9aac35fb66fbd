/*
 * Models one product line of a text-message order with 25 fields, each with a getter and setter,
 * and a toString that prints every one of them. Unlike CreateYaoHuoActivityBean, counts is a
 * String here while je and spkc are numbers, so code moving data between the two beans has to
 * convert in both directions. The starting values are true for the selection flag, 0 or 0.0 for
 * numbers and null for Strings. No method links the price, quantity and amount fields.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * Descriptiono:短信单实体类
 */

public class DxdActivityBean {

    private String id;
    private String spid;    //商品表ID（各公司要货时的产品ID）
    private String spbm;    //商品编号
    private String spmc;    //商品名称
    private String gg;  //商品规格
    private String scqy;    //商品产地
    private double cgdj;    //商品单价
    /**
     * counts is text while cgdj and je are doubles. An amount such as cgdj 2.5 times counts "4",
     * giving je 10.0, needs counts parsed first, and a blank or non-numeric counts makes
     * Integer.parseInt or Double.parseDouble throw NumberFormatException.
     */
    private String counts;  //数量
    private double je;  //金额
    private String zjcl;  //最近采量
    /**
     * dwsl and spkc are ints starting at 0, so a stock value that was never loaded reads the same
     * as empty stock.
     */
    private int dwsl;  //单位数量
    private String sellerID;    //经营公司ID
    private String seller;  //经营公司名称
    private String sellerPFQYID;    //批发企业ID
    private String kxgxUserID;  //客户ID
    private String kxgxID;  //客户ID
    private int spkc;   //商品库存
    private String productUrl;  //商品图片URL
    private String minyxqz; //最小有效期至
    private String maxyxqz; //最大有效期至
    private String mjName;  //跟单员名字
    /**
     * cgdjsx and cgdjxx start at 0.0, and no setter checks cgdj against them, so any range check
     * belongs to the caller.
     */
    private double cgdjsx;  //采购价上限
    private double cgdjxx;  //采购价下限
    /**
     * Checked starts true, so every new line counts as selected until setChecked(false) is called.
     * This is the opposite of the false defaults for the flags in CreateYaoHuoActivityBean.
     */
    private boolean Checked=true;   //是否勾选中，默认勾选中
    /**
     * isput_cgdj is text and stays null until set, so it has to be compared as a String. No value
     * for it is fixed by anything here.
     */
    private String isput_cgdj;  //是否允许修改采购单价

    @Override
    public String toString() {
        // Every field is printed: Strings and counts in single quotes, numbers and Checked bare,
        // and a null String as 'null'.
        return "DxdActivityBean{" +
                "id='" + id + '\'' +
                ", spid='" + spid + '\'' +
                ", spbm='" + spbm + '\'' +
                ", spmc='" + spmc + '\'' +
                ", gg='" + gg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", cgdj=" + cgdj +
                ", counts='" + counts + '\'' +
                ", je=" + je +
                ", zjcl='" + zjcl + '\'' +
                ", dwsl=" + dwsl +
                ", sellerID='" + sellerID + '\'' +
                ", seller='" + seller + '\'' +
                ", sellerPFQYID='" + sellerPFQYID + '\'' +
                ", kxgxUserID='" + kxgxUserID + '\'' +
                ", kxgxID='" + kxgxID + '\'' +
                ", spkc=" + spkc +
                ", productUrl='" + productUrl + '\'' +
                ", minyxqz='" + minyxqz + '\'' +
                ", maxyxqz='" + maxyxqz + '\'' +
                ", mjName='" + mjName + '\'' +
                ", cgdjsx=" + cgdjsx +
                ", cgdjxx=" + cgdjxx +
                ", Checked=" + Checked +
                ", isput_cgdj='" + isput_cgdj + '\'' +
                '}';
    }

    public String getIsput_cgdj() {
        return isput_cgdj;
    }

    public void setIsput_cgdj(String isput_cgdj) {
        this.isput_cgdj = isput_cgdj;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getSpbm() {
        return spbm;
    }

    public void setSpbm(String spbm) {
        this.spbm = spbm;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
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

    public double getCgdj() {
        return cgdj;
    }

    public void setCgdj(double cgdj) {
        this.cgdj = cgdj;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }

    public String getZjcl() {
        return zjcl;
    }

    public void setZjcl(String zjcl) {
        this.zjcl = zjcl;
    }

    public int getDwsl() {
        return dwsl;
    }

    public void setDwsl(int dwsl) {
        this.dwsl = dwsl;
    }

    public String getSellerID() {
        return sellerID;
    }

    public void setSellerID(String sellerID) {
        this.sellerID = sellerID;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSellerPFQYID() {
        return sellerPFQYID;
    }

    public void setSellerPFQYID(String sellerPFQYID) {
        this.sellerPFQYID = sellerPFQYID;
    }

    public String getKxgxUserID() {
        return kxgxUserID;
    }

    public void setKxgxUserID(String kxgxUserID) {
        this.kxgxUserID = kxgxUserID;
    }

    public String getKxgxID() {
        return kxgxID;
    }

    public void setKxgxID(String kxgxID) {
        this.kxgxID = kxgxID;
    }

    public int getSpkc() {
        return spkc;
    }

    public void setSpkc(int spkc) {
        this.spkc = spkc;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    /**
     * minyxqz and maxyxqz are stored as text, so comparing them as dates means parsing them first.
     */
    public String getMinyxqz() {
        return minyxqz;
    }

    public void setMinyxqz(String minyxqz) {
        this.minyxqz = minyxqz;
    }

    public String getMaxyxqz() {
        return maxyxqz;
    }

    public void setMaxyxqz(String maxyxqz) {
        this.maxyxqz = maxyxqz;
    }

    public String getMjName() {
        return mjName;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }

    public double getCgdjsx() {
        return cgdjsx;
    }

    public void setCgdjsx(double cgdjsx) {
        this.cgdjsx = cgdjsx;
    }

    public double getCgdjxx() {
        return cgdjxx;
    }

    public void setCgdjxx(double cgdjxx) {
        this.cgdjxx = cgdjxx;
    }
}
