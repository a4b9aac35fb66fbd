/*
 * Holds one row of the return requests list as four strings: id, return order name, creation time
 * and state name. createtime and statename stay as received text, so the class neither parses the
 * time nor maps the state. Each field is null until its setter runs.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 退货申请列表的一行（GetOrderReturnList）
 */
public class RefundGoodsPostActivityBean {
    private String id;
    private String thordername;
    private String createtime;
    private String statename;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThordername() {
        return thordername;
    }

    public void setThordername(String thordername) {
        this.thordername = thordername;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }
}
