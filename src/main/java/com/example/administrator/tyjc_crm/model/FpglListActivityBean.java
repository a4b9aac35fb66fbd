/*
 * Holds one row of the invoice management list as four strings: the row's own id, the id and
 * number of the order it refers to, and a creation date. id and order_id are separate fields, so
 * the row's own key and the order it points at are kept apart.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 采购发票管理列表的一行（ApplyListSearch）：未申请的订单，或一张发票申请单
 */
public class FpglListActivityBean {
    private String id;
    private String order_id;
    private String order_no;
    private String create_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
