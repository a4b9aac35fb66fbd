/*
 * Pairs an invoice type id with its name, both as Strings, through plain setters and getters.
 * Nothing is validated, and unset values stay null.
 */
package com.example.administrator.tyjc_crm.model;

public class Invoicetype {
    private String invoicetypeid;
    private String invoicetypename;

    public void setInvoicetypeid(String invoicetypeid) {
        this.invoicetypeid = invoicetypeid;
    }

    public String getInvoicetypeid() {
        return invoicetypeid;
    }

    public void setInvoicetypename(String invoicetypename) {
        this.invoicetypename = invoicetypename;
    }

    public String getInvoicetypename() {
        return invoicetypename;
    }
}
