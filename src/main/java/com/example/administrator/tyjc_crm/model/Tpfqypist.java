/*
 * Mutable data holder that mixes fields parsed from the reply with per-row choices a screen makes;
 * the getters and setters only store and return, so no limit, stock or count is checked here.
 * Numbers are primitives, so a field missing from the reply reads as 0 or false rather than null.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * One seller's offer of a product (the JSON key tpfqypist under a product): price, limits, stock and the row's
 * chosen count and mode.
 */
public class Tpfqypist {
    private String id;
    private String cymc;
    private String seller;
    private String sellerid;
    private String sellerpfqyid;
    private String kxgxuserid;
    private String kxgxid;
    private String isput_cgdj;
    /**
     * The accessor names getkX_JS_Price and setkX_JS_Price follow this field's exact spelling, so
     * renaming either the field or the accessors changes the bean property name.
     */
    private double kX_JS_Price;
    /**
     * cgdjsx and cgdjxx are stored as given; nothing here keeps one above the other or compares
     * either with kX_JS_Price.
     */
    private double cgdjsx;
    private double cgdjxx;
    /**
     * An int, so a fractional stock value cannot be held, and an unset stock reads as 0.
     */
    private int spkc;
    private int dwsl;
    /**
     * Set by the screen and not compared here with spkc or dwsl, so any bounds on it must be kept
     * by the caller.
     */
    private int count;
    /**
     * checked and groudbuttonchick start false on every new instance and change only through their
     * setters.
     */
    private boolean checked;
    private boolean groudbuttonchick;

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

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSellerid() {
        return sellerid;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }

    public String getSellerpfqyid() {
        return sellerpfqyid;
    }

    public void setSellerpfqyid(String sellerpfqyid) {
        this.sellerpfqyid = sellerpfqyid;
    }

    public String getKxgxuserid() {
        return kxgxuserid;
    }

    public void setKxgxuserid(String kxgxuserid) {
        this.kxgxuserid = kxgxuserid;
    }

    public String getKxgxid() {
        return kxgxid;
    }

    public void setKxgxid(String kxgxid) {
        this.kxgxid = kxgxid;
    }

    public String getIsput_cgdj() {
        return isput_cgdj;
    }

    public void setIsput_cgdj(String isput_cgdj) {
        this.isput_cgdj = isput_cgdj;
    }

    public double getkX_JS_Price() {
        return kX_JS_Price;
    }

    public void setkX_JS_Price(double kX_JS_Price) {
        this.kX_JS_Price = kX_JS_Price;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isGroudbuttonchick() {
        return groudbuttonchick;
    }

    public void setGroudbuttonchick(boolean groudbuttonchick) {
        this.groudbuttonchick = groudbuttonchick;
    }
}
