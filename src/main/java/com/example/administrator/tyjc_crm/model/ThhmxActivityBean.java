package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;

/**
 * 原订单里可退的商品行（GetProductList）；选中的行放进 Intent 交回 ThhglXjActivity
 */
public class ThhmxActivityBean implements Serializable {
    private String id;
    private String spbh;
    private String spmc;
    private String spgg;
    private String scqy;
    private String jxmc;
    private String dwmc;
    private String ktcount;
    private String thcount;
    private String thdj;
    private String thje;
    private String spph;
    private String yxq;
    private String cd;
    private String pzwh;
    private String zxsl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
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
}
