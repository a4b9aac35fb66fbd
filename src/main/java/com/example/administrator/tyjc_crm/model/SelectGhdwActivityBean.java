/*
 * Describes one supplier choice: its id, name and mjid as strings, plus a list of payType entries
 * and a list of Invoicetype entries offered by that supplier. The getters hand out the list fields
 * themselves, so changes a caller makes to a returned list change this bean. Both lists are null
 * until set.
 */
package com.example.administrator.tyjc_crm.model;

import java.util.List;

/**
 * 供货单位: a supplier bound to the user, with the payment and invoice types it offers
 * (GET /ShopCart/{userId}/GetBindSupplier).
 */
public class SelectGhdwActivityBean {
    private String supplierid;
    private String suppliername;
    private String mjid;
    private List<payType> payType;
    private List<Invoicetype> invoicetype;

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getSuppliername() {
        return suppliername;
    }

    public void setSuppliername(String suppliername) {
        this.suppliername = suppliername;
    }

    public String getMjid() {
        return mjid;
    }

    public void setMjid(String mjid) {
        this.mjid = mjid;
    }

    public List<payType> getPayType() {
        return payType;
    }

    public void setPayType(List<payType> payType) {
        this.payType = payType;
    }

    public List<Invoicetype> getInvoicetype() {
        return invoicetype;
    }

    public void setInvoicetype(List<Invoicetype> invoicetype) {
        this.invoicetype = invoicetype;
    }
}
