/*
 * Mutable data holder for one payment type: an id and a display name, both text, with plain
 * getters and setters and no checks.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 付款方式: one payment type a supplier offers (GET /ShopCart/{userId}/GetBindSupplier, payType[]).
 */
public class payType {
    private String payTypeID;
    private String payTypeName;

    public String getPayTypeID() {
        return payTypeID;
    }

    public void setPayTypeID(String payTypeID) {
        this.payTypeID = payTypeID;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}
