/*
 * Mutable data holder for one batch row, with all five values kept as the text the reply gives.
 * The batch row type extends it and adds nothing, so any field added here appears there too.
 */
package com.example.administrator.tyjc_crm.model;

/** Stock of one batch of a product in a sales company's warehouse: batch, production date, expiry, boxes, cases. */
public class Warehouseinfolist {
    private String infospph;
    private String infoscqr;
    private String infoyxqz;
    /**
     * Quantities are text as well, so summing boxes or cases across batches needs parsing and a
     * plan for null or non-numeric values.
     */
    private String infokfsl;
    private String infokfjian;

    public String getInfospph() {
        return infospph;
    }

    public void setInfospph(String infospph) {
        this.infospph = infospph;
    }

    public String getInfoscqr() {
        return infoscqr;
    }

    public void setInfoscqr(String infoscqr) {
        this.infoscqr = infoscqr;
    }

    public String getInfoyxqz() {
        return infoyxqz;
    }

    public void setInfoyxqz(String infoyxqz) {
        this.infoyxqz = infoyxqz;
    }

    public String getInfokfsl() {
        return infokfsl;
    }

    public void setInfokfsl(String infokfsl) {
        this.infokfsl = infokfsl;
    }

    public String getInfokfjian() {
        return infokfjian;
    }

    public void setInfokfjian(String infokfjian) {
        this.infokfjian = infokfjian;
    }
}
