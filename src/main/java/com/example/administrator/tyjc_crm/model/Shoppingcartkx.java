/*
 * Holds one cart line: product identity and description as strings, price as a double, three int
 * quantities, and two boolean flags. No field is derived from another, and the class computes no
 * line total and does no stock check.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * One line of the purchase cart (进货单), under its supplier group (MainThreeFragmentBean).
 */
public class Shoppingcartkx {
    private String id;
    private String ordertype;
    private String productname;
    private String productGG;
    private String productSCQY;
    /**
     * price is a double, so products carry binary rounding. For example, 0.1 * 3 gives
     * 0.30000000000000004 rather than 0.3.
     */
    private double price;
    /**
     * count, qty and kc are three separate ints. Nothing here ties count to the stock kc, so a
     * count above kc is held as given.
     */
    private int count;
    private int qty;
    private int kc;
    private String priceType;
    private String productState;
    /**
     * Both booleans default to false in a new bean and change only through their setters. Their
     * getters use the is prefix: isChecked and isGroudbuttonchick.
     */
    private boolean checked;
    private boolean groudbuttonchick;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductGG() {
        return productGG;
    }

    public void setProductGG(String productGG) {
        this.productGG = productGG;
    }

    public String getProductSCQY() {
        return productSCQY;
    }

    public void setProductSCQY(String productSCQY) {
        this.productSCQY = productSCQY;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getKc() {
        return kc;
    }

    public void setKc(int kc) {
        this.kc = kc;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getProductState() {
        return productState;
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isGroudbuttonchick() {
        return groudbuttonchick;
    }

    public void setGroudbuttonchick(boolean groudbuttonchick) {
        this.groudbuttonchick = groudbuttonchick;
    }
}
