/*
 * Carries one product line of an order as plain fields with getters and setters and no logic.
 * Order identity and product description are strings, quantities are ints and money is stored as
 * doubles. The bean is Serializable, so it can be put whole into an Intent or Bundle. Unset fields
 * hold 0 or null.
 */
package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;

/**
 * 订单的一条商品明细 (the lines of an order's details reply), shown by CgddXQActivity.
 */
public class CgddXQActivityBean implements Serializable {
    private int state;
    /**
     * Each line carries its own order number and date, so the bean can be shown without its parent
     * order object.
     */
    private String orderno;
    private String orderdate;
    /**
     * These product description fields (spbh, name, spec, maker, dosage form and unit) are all
     * kept as text, exactly as received.
     */
    private String spbh;
    private String productname;
    private String spec;
    private String production;
    private String dosageform;
    private String product_unit;
    /**
     * batch, valid_until and approval_no are strings, so dates and numbers keep whatever format
     * they came in. Nothing in the class parses them.
     */
    private String batch;
    private String valid_until;
    private String approval_no;
    /**
     * There are three counts for one line: ordered, confirmed and sent out. As ints they hold
     * whole units, and nothing in the class keeps confirm_count or send_out_count at or below
     * order_count.
     */
    private int order_count;
    private int confirm_count;
    private int send_out_count;
    /**
     * fcl is an int here, while GoodsDetalisActivityBean holds a field of the same name as a
     * String.
     */
    private int fcl;
    /**
     * Money values are doubles, so they carry binary rounding. For example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double productprice;
    private double discount_price;
    private double currentamount;
    private double sellte_Accounts_Price;
    /**
     * tax_Rate and tax are stored independently. The class does not compute tax from the rate and
     * the amount, so the two agree only as far as the sender made them agree.
     */
    private double tax_Rate;
    private double tax;
    /**
     * sellte_Amount and sellte_SumAmount are likewise stored as given, and no getter derives one
     * from the other.
     */
    private double sellte_Amount;
    private double sellte_SumAmount;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getDosageform() {
        return dosageform;
    }

    public void setDosageform(String dosageform) {
        this.dosageform = dosageform;
    }

    public String getProduct_unit() {
        return product_unit;
    }

    public void setProduct_unit(String product_unit) {
        this.product_unit = product_unit;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getValid_until() {
        return valid_until;
    }

    public void setValid_until(String valid_until) {
        this.valid_until = valid_until;
    }

    public String getApproval_no() {
        return approval_no;
    }

    public void setApproval_no(String approval_no) {
        this.approval_no = approval_no;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public int getConfirm_count() {
        return confirm_count;
    }

    public void setConfirm_count(int confirm_count) {
        this.confirm_count = confirm_count;
    }

    public int getSend_out_count() {
        return send_out_count;
    }

    public void setSend_out_count(int send_out_count) {
        this.send_out_count = send_out_count;
    }

    public int getFcl() {
        return fcl;
    }

    public void setFcl(int fcl) {
        this.fcl = fcl;
    }

    public double getProductprice() {
        return productprice;
    }

    public void setProductprice(double productprice) {
        this.productprice = productprice;
    }

    public double getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }

    public double getCurrentamount() {
        return currentamount;
    }

    public void setCurrentamount(double currentamount) {
        this.currentamount = currentamount;
    }

    public double getSellte_Accounts_Price() {
        return sellte_Accounts_Price;
    }

    public void setSellte_Accounts_Price(double sellte_Accounts_Price) {
        this.sellte_Accounts_Price = sellte_Accounts_Price;
    }

    public double getTax_Rate() {
        return tax_Rate;
    }

    public void setTax_Rate(double tax_Rate) {
        this.tax_Rate = tax_Rate;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getSellte_Amount() {
        return sellte_Amount;
    }

    public void setSellte_Amount(double sellte_Amount) {
        this.sellte_Amount = sellte_Amount;
    }

    public double getSellte_SumAmount() {
        return sellte_SumAmount;
    }

    public void setSellte_SumAmount(double sellte_SumAmount) {
        this.sellte_SumAmount = sellte_SumAmount;
    }
}
