/*
 * Mutable data holder for one return or exchange row, with its id, number and state name stored as
 * text and returned unchanged.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 退换货列表的一行（GetthOrderList）
 */
public class ThhglActivityBean {
    private String id;
    private String thorderno;
    private String statename;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThorderno() {
        return thorderno;
    }

    public void setThorderno(String thorderno) {
        this.thorderno = thorderno;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }
}
