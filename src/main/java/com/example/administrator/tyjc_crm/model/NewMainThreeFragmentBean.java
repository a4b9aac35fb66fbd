/*
 * Holds one product's id, image url and text fields together with a nested list of Tpfqypist
 * entries. It has the same shape as JsonsRootBean without the letter and Checked fields. The list
 * is stored and returned by reference, so edits made through getTpfqypist change this object's
 * contents, and toString prints the list through the list's own toString.
 */
package com.example.administrator.tyjc_crm.model;

import java.util.List;

public class NewMainThreeFragmentBean {

    private String id;
    private String producturl;
    private String cymc;
    private String spgg;
    private String scqy;
    /**
     * This list is null until setTpfqypist is called, so code that iterates over getTpfqypist on a
     * fresh instance throws a NullPointerException.
     */
    private List<Tpfqypist> tpfqypist;

    @Override
    public String toString() {
        return "NewMainThreeFragmentBean{" +
                "id='" + id + '\'' +
                ", producturl='" + producturl + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", tpfqypist=" + tpfqypist +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }

    public String getProducturl() {
        return producturl;
    }
    public void setCymc(String cymc) {
        this.cymc = cymc;
    }

    public String getCymc() {
        return cymc;
    }
    public void setSpgg(String spgg) {
        this.spgg = spgg;
    }

    public String getSpgg() {
        return spgg;
    }
    public void setScqy(String scqy) {
        this.scqy = scqy;
    }
    public String getScqy() {
        return scqy;
    }
    public void setTpfqypist(List<Tpfqypist> tpfqypist) {
        this.tpfqypist = tpfqypist;
    }

    public List<Tpfqypist> getTpfqypist() {
        return tpfqypist;
    }
}
