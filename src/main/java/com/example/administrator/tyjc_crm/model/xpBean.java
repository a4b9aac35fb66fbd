/*
 * Holds nine String values with a getter and setter each, storing every value exactly as given; it
 * is not Serializable and has no logic beyond toString.
 */
package com.example.administrator.tyjc_crm.model;

public class xpBean {
    /**
     * num is text, so comparing two of them as Strings is lexicographic: "10" sorts before "9"
     * unless both are parsed first.
     */
    private String num;
    private String cymc;
    private String picture;
    /**
     * picture and url are stored unchecked, so null, empty or malformed text is returned as it is.
     */
    private String url;
    private String gg;
    private String gx;
    private String scqy;
    private String pp;
    /**
     * ord is also text, so ordering by it as a String puts "10" before "2"; parse it first for
     * numeric order.
     */
    private String ord;

    public String getNum() {
        return num;
    }

    @Override
    public String toString() {
        // Each value prints inside single quotes, so an unset field shows as 'null'.
        return "xpBean{" +
                "num='" + num + '\'' +
                ", cymc='" + cymc + '\'' +
                ", picture='" + picture + '\'' +
                ", url='" + url + '\'' +
                ", gg='" + gg + '\'' +
                ", gx='" + gx + '\'' +
                ", scqy='" + scqy + '\'' +
                ", pp='" + pp + '\'' +
                ", ord='" + ord + '\'' +
                '}';
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCymc() {
        return cymc;
    }

    public void setCymc(String cymc) {
        this.cymc = cymc;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getGx() {
        return gx;
    }

    public void setGx(String gx) {
        this.gx = gx;
    }

    public String getScqy() {
        return scqy;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getOrd() {
        return ord;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }
}
