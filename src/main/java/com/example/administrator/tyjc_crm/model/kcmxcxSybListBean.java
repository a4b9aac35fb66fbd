/*
 * Holds five String values and a list of Warehouseinfolist entries. Each setter stores its
 * argument as given and each getter returns that same reference, so later changes a caller makes
 * to the list show up here.
 */
package com.example.administrator.tyjc_crm.model;

import java.util.List;

public class kcmxcxSybListBean {
   private String spmc;
   private String spgg;
   private String sccs;
   /**
    * kfsl and kfjian are Strings, so numeric totals over them need parsing, and null or
    * non-numeric text fails at that step.
    */
   private String kfsl;
   private String kfjian;
   private List<Warehouseinfolist> warehouseinfolist;

    public void setSpmc(String spmc) {
        this.spmc = spmc;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpgg(String spgg) {
        this.spgg = spgg;
    }

    public String getSpgg() {
        return spgg;
    }

    public void setSccs(String sccs) {
        this.sccs = sccs;
    }

    public String getSccs() {
        return sccs;
    }

    public void setKfsl(String kfsl) {
        this.kfsl = kfsl;
    }

    public String getKfsl() {
        return kfsl;
    }

    public void setKfjian(String kfjian) {
        this.kfjian = kfjian;
    }

    public String getKfjian() {
        return kfjian;
    }

    public void setWarehouseinfolist(List<Warehouseinfolist> warehouseinfolist) {
        this.warehouseinfolist = warehouseinfolist;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, which calls toString on each
        // Warehouseinfolist; a list that was never set prints as null.
        return "kcmxcxSybListBean{" +
                "spmc='" + spmc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", sccs='" + sccs + '\'' +
                ", kfsl='" + kfsl + '\'' +
                ", kfjian='" + kfjian + '\'' +
                ", warehouseinfolist=" + warehouseinfolist +
                '}';
    }

    public List<Warehouseinfolist> getWarehouseinfolist() {
        return warehouseinfolist;
    }
}
