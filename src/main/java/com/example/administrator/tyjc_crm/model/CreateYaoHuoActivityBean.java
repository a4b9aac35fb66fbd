/*
 * Describes one product line of a requisition order as mutable fields with getters and setters,
 * together with two UI flags. One flag marks the line as picked for transfer, and the other marks
 * that the item itself was tapped. The two flags are independent booleans that both start false,
 * and no method here changes one when the other is set. Price, quantity and amount are stored in
 * separate fields of different types, and none of them is derived from another.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * Descriptiono:要货单ActivityBean
 */


public class CreateYaoHuoActivityBean {

    private boolean OnclickTag=false;   //Item是否被选中（转单用）
    private boolean ItemOnclickTag=false;   //Item本身是否被点击（）

    private String id;  //SPGLID,同 单据明细表ID（订单数据库id）
    private String spid;    //商品表ID（各公司要货时的产品ID）
    private String spbm;    //商品编码
    private String spmc;    //商品名称
    private String gg;  //规格
    private String scqy;    //厂家
    /**
     * isput_cgdj is a String, so the flag has to be compared with equals against "0" or "1", not
     * read as a number or boolean. It stays null when never set.
     */
    private String isput_cgdj;  //是否上报要货单价 0不上报，1上报
    /**
     * cgdj is a double, counts an int and je a String. Producing an amount means multiplying cgdj
     * by counts and formatting the result before setJe, and the bean does neither step.
     */
    private double cgdj;    //要货单价
    private int counts; //数量
    private String je;  //金额
    /**
     * zjcl is the only field with a non-null starting value, so a new bean reports "4" until
     * setZjcl is called, even when no recent quantity was loaded.
     */
    private String zjcl="4";  //最近采量
    private int dwsl;  //单位数量
    private String sellerID;    //经营公司ID
    private String seller;  //经营公司名称
    private String sellerPFQYID;    //批发企业ID  （PFQYID 同公司ID）
    private String kxgxUserID;  //客户ID
    private String kxgxID;  //客户ID
    /**
     * spkc, minyxqz and maxyxqz are Strings, so stock checks and date comparisons need parsing
     * first.
     */
    private String spkc;    //商品库存
    private String minyxqz; //最小有效期至
    private String maxyxqz; //最大有效期至
    private String mjName;  //跟单员名字
    /**
     * cgdjsx starts at 0.0, and no setter keeps cgdj between it and cgdjxx. A bounds check run on
     * an unset pair would therefore compare against zero.
     */
    private double cgdjsx;  //采购单价上限

    public boolean isOnclickTag() {
        return OnclickTag;
    }

    public void setOnclickTag(boolean onclickTag) {
        OnclickTag = onclickTag;
    }

    /**
     * Declared among the methods but initialised like any other field, so cgdjxx also starts at
     * 0.0, and its position has no effect on behaviour.
     */
    private double cgdjxx;  //采购单价下限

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

    public String getIsput_cgdj() {
        return isput_cgdj;
    }

    public void setIsput_cgdj(String isput_cgdj) {
        this.isput_cgdj = isput_cgdj;
    }

    public double getCgdj() {
        return cgdj;
    }

    public void setCgdj(double cgdj) {
        this.cgdj = cgdj;
    }

    public String getJe() {
        return je;
    }

    public void setJe(String je) {
        this.je = je;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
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

    public String getSpkc() {
        return spkc;
    }

    public void setSpkc(String spkc) {
        this.spkc = spkc;
    }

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

    public boolean isItemOnclickTag() {
        return ItemOnclickTag;
    }

    public void setItemOnclickTag(boolean itemOnclickTag) {
        ItemOnclickTag = itemOnclickTag;
    }

    @Override
    public String toString() {
        // counts and dwsl are ints, yet they print inside single quotes, so counts 3 shows as
        // counts='3'. cgdj, cgdjsx and cgdjxx print bare, e.g. cgdj=12.5, and the two flags print
        // as true or false.
        return "CreateYaoHuoActivityBean{" +
                "OnclickTag=" + OnclickTag +
                ", ItemOnclickTag=" + ItemOnclickTag +
                ", id='" + id + '\'' +
                ", spid='" + spid + '\'' +
                ", spbm='" + spbm + '\'' +
                ", spmc='" + spmc + '\'' +
                ", gg='" + gg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", isput_cgdj='" + isput_cgdj + '\'' +
                ", cgdj=" + cgdj +
                ", counts='" + counts + '\'' +
                ", je='" + je + '\'' +
                ", zjcl='" + zjcl + '\'' +
                ", dwsl='" + dwsl + '\'' +
                ", sellerID='" + sellerID + '\'' +
                ", seller='" + seller + '\'' +
                ", sellerPFQYID='" + sellerPFQYID + '\'' +
                ", kxgxUserID='" + kxgxUserID + '\'' +
                ", kxgxID='" + kxgxID + '\'' +
                ", spkc='" + spkc + '\'' +
                ", minyxqz='" + minyxqz + '\'' +
                ", maxyxqz='" + maxyxqz + '\'' +
                ", mjName='" + mjName + '\'' +
                ", cgdjsx=" + cgdjsx +
                ", cgdjxx=" + cgdjxx +
                '}';
    }
}
