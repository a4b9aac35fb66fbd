/*
 * Holds one repayment row as four strings: number, state name, amount and date. Because the amount
 * hkje is a String, it is shown as received and has to be parsed before any arithmetic.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 采购回款管理列表的一行：回款单号、状态、回款金额、回款日期
 */
public class CghkglBean {
    private String hkdjno;
    private String statename;
    private String hkje;
    private String hkdate;

    public String getHkdjno() {
        return hkdjno;
    }

    public void setHkdjno(String hkdjno) {
        this.hkdjno = hkdjno;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public String getHkje() {
        return hkje;
    }

    public void setHkje(String hkje) {
        this.hkje = hkje;
    }

    public String getHkdate() {
        return hkdate;
    }

    public void setHkdate(String hkdate) {
        this.hkdate = hkdate;
    }
}
