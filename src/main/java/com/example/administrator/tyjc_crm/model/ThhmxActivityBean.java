/*
 * Subclass that only adds an id field, with a plain getter and setter, to the inherited product
 * fields.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 原订单里可退的商品行（GetProductList）：thhglxjactivityBean 的商品字段，加上订单行的 id；选中的行放进 Intent 交回 ThhglXjActivity
 */
public class ThhmxActivityBean extends thhglxjactivityBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
