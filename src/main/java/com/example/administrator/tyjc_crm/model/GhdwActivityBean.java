/*
 * Holds a pair of String values, an id and a name, for a buy-side record, with plain getters and
 * setters and no checks.
 */
package com.example.administrator.tyjc_crm.model;

public class GhdwActivityBean {

    private String buyPFQYID;
    private String buyPFQYName;

    public String getBuyPFQYID() {
        return buyPFQYID;
    }

    public void setBuyPFQYID(String buyPFQYID) {
        this.buyPFQYID = buyPFQYID;
    }

    public String getBuyPFQYName() {
        return buyPFQYName;
    }

    public void setBuyPFQYName(String buyPFQYName) {
        this.buyPFQYName = buyPFQYName;
    }
}
