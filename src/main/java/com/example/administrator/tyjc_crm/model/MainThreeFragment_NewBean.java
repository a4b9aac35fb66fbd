/*
 * Holds one product offer with a seller, a price, minimum and maximum price bounds, stock and
 * counts, plus two click flags and a few related ids. Every accessor reads or writes its field
 * directly, so nothing keeps minPrice at or below maxPrice, or keeps counts within the stock. It
 * has no toString of its own, so logging shows Object's default class name and hash.
 */
package com.example.administrator.tyjc_crm.model;

public class MainThreeFragment_NewBean {

    private String id;
    private String cymc;
    private String spgg;
    private String scqy;
    private String sellerID;
    private String seller;
    /**
     * The getter and setter for this field are named getkXJSPrice and setkXJSPrice, keeping the
     * field's leading lowercase letter rather than capitalizing it.
     */
    private double kXJSPrice;
    /**
     * The stock and the two counts are primitive ints that default to 0, so an unset stock looks
     * the same as an empty one.
     */
    private int spkc;
    private int dwsl;
    private int counts;
    /**
     * These bounds default to 0.0 and are independent of each other and of kXJSPrice, so a caller
     * that needs min ≤ max has to check it itself.
     */
    private double minPrice;
    private double maxPrice ;
    /**
     * This flag and the two range values below are Strings, so any numeric or date comparison on
     * them needs parsing by the caller.
     */
    private String isput_cgdj;
    private String minyxqz;
    private String maxyxqz;
    private boolean OnclickTag = false;//true:点击了  false：未点击
    /**
     * This is a primitive boolean, unlike the boxed Checked used in other beans, so it can never
     * be null and defaults to false.
     */
    private boolean ItemOnclickTag = false;
    /**
     * This starts as the String "4" rather than null. A caller that reads it before any set gets
     * "4", not an empty value.
     */
    private String zjcl = "4";
    private String kxgxID;
    private String kxgxUserID;
    private String sellerPFQYID;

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

    public String getZjcl() {
        return zjcl;
    }

    public void setZjcl(String zjcl) {
        this.zjcl = zjcl;
    }

    /**
     * The "is" prefix follows the JavaBeans convention for primitive boolean getters, and the
     * setter assigns the capitalized field directly.
     */
    public boolean isOnclickTag() {
        return OnclickTag;
    }

    public void setOnclickTag(boolean onclickTag) {
        OnclickTag = onclickTag;
    }

    public boolean isItemOnclickTag() {
        return ItemOnclickTag;
    }

    public void setItemOnclickTag(boolean itemOnclickTag) {
        ItemOnclickTag = itemOnclickTag;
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

    public String getIsput_cgdj() {
        return isput_cgdj;
    }

    public void setIsput_cgdj(String isput_cgdj) {
        this.isput_cgdj = isput_cgdj;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public double getkXJSPrice() {
        return kXJSPrice;
    }

    public void setkXJSPrice(double kXJSPrice) {
        this.kXJSPrice = kXJSPrice;
    }

    public int getSpkc() {
        return spkc;
    }

    public void setSpkc(int spkc) {
        this.spkc = spkc;
    }

    public int getDwsl() {
        return dwsl;
    }

    public void setDwsl(int dwsl) {
        this.dwsl = dwsl;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
