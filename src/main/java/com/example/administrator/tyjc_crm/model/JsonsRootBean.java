/*
 * Describes one product with its id, image url and text fields, plus a nested list of Tpfqypist
 * entries. Two extra fields, letter and Checked, come with non-null defaults and are printed first
 * by toString. All values are stored and returned as given, and the list is held by reference, so
 * changes made through getTpfqypist are seen by every holder of this object.
 */
package com.example.administrator.tyjc_crm.model;

import java.util.List;

public class JsonsRootBean {
    private String id;
    private String producturl;
    private String cymc;
    private String spgg;
    private String scqy;
    /**
     * This starts as the empty string rather than null, so reading it before setLetter is called
     * gives "" and calling a String method on it does not throw.
     */
    private String letter="";
    /**
     * This is a boxed Boolean that starts as false. setChecked(null) is accepted, and unboxing the
     * result of getChecked into a boolean would then throw a NullPointerException.
     */
    private Boolean Checked=false;
    private List<Tpfqypist> tpfqypist;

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

    public Boolean getChecked() {
        return Checked;
    }

    public void setChecked(Boolean checked) {
        Checked = checked;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * The nested list is printed through its own toString, which for a standard List shows each
     * Tpfqypist element's toString inside square brackets.
     */
    @Override
    public String toString() {
        return "JsonsRootBean{" +
                "letter='" + letter + '\'' +
                ", Checked=" + Checked +
                ", id='" + id + '\'' +
                ", producturl='" + producturl + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", tpfqypist=" + tpfqypist +
                '}';
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
