/*
 * Holds an order line with the same business fields, in the same order, as the first sixteen of
 * DxdActivityBean, but mostly under upper-case names. Its accessors are therefore getID, getSPMC
 * and so on, and any name-based mapping must use those exact names. Counts is an int here, and
 * there is no selection flag, price bound, stock or date field, so converting from DxdActivityBean
 * drops those values.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * Descriptiono:短信单实体
 */


public class DxdActivityBean1 {
    private String ID;
    private String SPID;
    private String SPBM;
    private String SPMC;
    private String GG;
    private String SCQY;
    /**
     * CGDJ and JE are doubles starting at 0.0, and Counts is an int starting at 0. JE is not
     * computed from them, so CGDJ 2.5 and Counts 4 leave JE at 0.0 until setJE(10.0) is called.
     */
    private double CGDJ;
    private int Counts;
    private double JE;  //金额
    private String ZJCL;    //最近采量
    private int DWSL;   //大单位数量
    /**
     * SellerID, Seller and SellerPFQYID are capitalised, so their setters take lower-case
     * parameters and assign without this. Renaming a parameter to match its field would turn the
     * assignment into a self-assignment that leaves the field null.
     */
    private String SellerID;    //商家ID
    private String Seller;  //商家名称
    private String SellerPFQYID;     //商家批复企业ID
    private String kxgxUserID;  //跟单员ID
    private String kxgxID;  //跟单员ID

    @Override
    public String toString() {
        // All sixteen fields are printed, with Strings in single quotes and numbers bare.
        return "DxdActivityBean1{" +
                "ID='" + ID + '\'' +
                ", SPID='" + SPID + '\'' +
                ", SPBM='" + SPBM + '\'' +
                ", SPMC='" + SPMC + '\'' +
                ", GG='" + GG + '\'' +
                ", SCQY='" + SCQY + '\'' +
                ", CGDJ=" + CGDJ +
                ", Counts=" + Counts +
                ", JE=" + JE +
                ", ZJCL='" + ZJCL + '\'' +
                ", DWSL=" + DWSL +
                ", SellerID='" + SellerID + '\'' +
                ", Seller='" + Seller + '\'' +
                ", SellerPFQYID='" + SellerPFQYID + '\'' +
                ", kxgxUserID='" + kxgxUserID + '\'' +
                ", kxgxID='" + kxgxID + '\'' +
                '}';
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSPID() {
        return SPID;
    }

    public void setSPID(String SPID) {
        this.SPID = SPID;
    }

    public String getSPBM() {
        return SPBM;
    }

    public void setSPBM(String SPBM) {
        this.SPBM = SPBM;
    }

    public String getSPMC() {
        return SPMC;
    }

    public void setSPMC(String SPMC) {
        this.SPMC = SPMC;
    }

    public String getGG() {
        return GG;
    }

    public void setGG(String GG) {
        this.GG = GG;
    }

    public String getSCQY() {
        return SCQY;
    }

    public void setSCQY(String SCQY) {
        this.SCQY = SCQY;
    }

    public double getCGDJ() {
        return CGDJ;
    }

    public void setCGDJ(double CGDJ) {
        this.CGDJ = CGDJ;
    }

    public int getCounts() {
        return Counts;
    }

    public void setCounts(int counts) {
        Counts = counts;
    }

    public double getJE() {
        return JE;
    }

    public void setJE(double JE) {
        this.JE = JE;
    }

    public String getZJCL() {
        return ZJCL;
    }

    public void setZJCL(String ZJCL) {
        this.ZJCL = ZJCL;
    }

    public int getDWSL() {
        return DWSL;
    }

    public void setDWSL(int DWSL) {
        this.DWSL = DWSL;
    }

    public String getSellerID() {
        return SellerID;
    }

    public void setSellerID(String sellerID) {
        SellerID = sellerID;
    }

    public String getSeller() {
        return Seller;
    }

    public void setSeller(String seller) {
        Seller = seller;
    }

    public String getSellerPFQYID() {
        return SellerPFQYID;
    }

    public void setSellerPFQYID(String sellerPFQYID) {
        SellerPFQYID = sellerPFQYID;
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
}
