/*
 * Pairs a supplier's id with its name as two strings, with plain getters and setters and no
 * checks, so either one is null until set.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * A supplier bound to the user (GET /ShopCart/{userId}/GetBindSupplier).
 */
public class Ghdw1ActivityBean {
    private String supplierID;
    private String supplierName;

    public String getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
