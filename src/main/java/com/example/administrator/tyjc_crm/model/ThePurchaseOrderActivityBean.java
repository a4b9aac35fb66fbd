/*
 * Mutable data holder for one order list row; it implements Serializable so a whole row can be put
 * into an Intent or Bundle extra, which works because every field is a String.
 */
package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;

/**
 * 订单列表的一行 (POST /ShopCart/CheckOrderList, data[0].buyOrderList[]): id, state code, order number, date, buyer.
 */
public class ThePurchaseOrderActivityBean implements Serializable {
    private String orderId;
    /**
     * A state code kept as text; the holder neither interprets nor validates it, so screens
     * comparing it must use string equality.
     */
    private String state;
    private String order_No;
    private String createDate;
    private String buyerName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrder_No() {
        return order_No;
    }

    public void setOrder_No(String order_No) {
        this.order_No = order_No;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }
}
