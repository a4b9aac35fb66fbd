/*
 * Holds one product's id, image url and text fields, a nested list of Orderproductcxlist entries,
 * and a Checked flag that defaults to false. The setters keep the list by reference and store
 * values as given. toString prints Checked first, then the fields, and finally the nested list
 * through its own toString.
 */
package com.example.administrator.tyjc_crm.model;

import java.util.List;

public class NewThreeFragment2Bean {
    /**
     * This is a boxed Boolean that starts at false. setChecked(null) is accepted, and unboxing a
     * null value into a boolean throws a NullPointerException.
     */
    private Boolean Checked = false;

    private String id;
    private String producturl;
    private String cymc;
    private String spgg;
    private String scqy;
    /**
     * This is null until it is set. When it is set, the caller's list object itself is kept, so
     * later changes to that list show up here.
     */
    private List<Orderproductcxlist> orderproductcxlist;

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

    @Override
    public String toString() {
        return "NewThreeFragment2Bean{" +
                "Checked=" + Checked +
                ", id='" + id + '\'' +
                ", producturl='" + producturl + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", orderproductcxlist=" + orderproductcxlist +
                '}';
    }

    public void setOrderproductcxlist(List<Orderproductcxlist> orderproductcxlist) {
        this.orderproductcxlist = orderproductcxlist;
    }
    public List<Orderproductcxlist> getOrderproductcxlist() {
        return orderproductcxlist;
    }

    public Boolean getChecked() {
        return Checked;
    }

    public void setChecked(Boolean checked) {
        Checked = checked;
    }
}
