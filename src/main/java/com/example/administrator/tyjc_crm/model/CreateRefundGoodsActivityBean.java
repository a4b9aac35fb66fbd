/*
 * Holds one selectable line of a return request: the order product id, the quantity still
 * available, display text, and the user's choices of return quantity, selection flag and return
 * unit price. Thsl, Onclick and thdj start at 0, false and 0.0, so a fresh line is unselected with
 * nothing returned.
 */
package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;

public class CreateRefundGoodsActivityBean implements Serializable{
    private String id;          //订单产品所对应的ID
    private int ktcount;       //当前可修改的商品数量
    private String spmc;        //商品名称
    private String gg;          //商品规格
    private String sppc;        //商品批次
    /**
     * Nothing here keeps Thsl within ktcount or above zero, so that bound has to be applied
     * wherever setThsl is called.
     */
    private int Thsl=0;        //退货数量
    private boolean Onclick=false;  //是否被选中
    private double thdj=0;  //退货单价

    public double getThdj() {
        return thdj;
    }

    public void setThdj(double thdj) {
        this.thdj = thdj;
    }

    @Override
    public String toString() {
        // thdj is not printed, so two lines that differ only in return price produce the same
        // text.
        return "CreateRefundGoodsActivityBean{" +
                "id='" + id + '\'' +
                ", ktcount=" + ktcount +
                ", spmc='" + spmc + '\'' +
                ", gg='" + gg + '\'' +
                ", sppc='" + sppc + '\'' +
                ", Thsl=" + Thsl +
                ", Onclick=" + Onclick +
                '}';
    }

    public int getThsl() {
        return Thsl;
    }

    public void setThsl(int thsl) {
        Thsl = thsl;
    }

    public boolean isOnclick() {
        return Onclick;
    }

    public void setOnclick(boolean onclick) {
        Onclick = onclick;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getKtcount() {
        return ktcount;
    }

    public void setKtcount(int ktcount) {
        this.ktcount = ktcount;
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

    public String getSppc() {
        return sppc;
    }

    public void setSppc(String sppc) {
        this.sppc = sppc;
    }
}
