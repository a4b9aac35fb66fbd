/*
 * Holds three String values with plain accessors; with no toString of its own, logging an instance
 * shows only the class name and hash code.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * Not Serializable, so it cannot go through Java serialization.
 */
public class sybSDXBean {
   private String sybShengDiXianID ;//省地县id
   private String sybShengDiXianName;//省地县名称
   private String sybShengDiXianUsertype;//省地县枚举

    public String getSybShengDiXianID() {
        return sybShengDiXianID;
    }

    public void setSybShengDiXianID(String sybShengDiXianID) {
        this.sybShengDiXianID = sybShengDiXianID;
    }

    public String getSybShengDiXianName() {
        return sybShengDiXianName;
    }

    public void setSybShengDiXianName(String sybShengDiXianName) {
        this.sybShengDiXianName = sybShengDiXianName;
    }

    public String getSybShengDiXianUsertype() {
        return sybShengDiXianUsertype;
    }

    public void setSybShengDiXianUsertype(String sybShengDiXianUsertype) {
        this.sybShengDiXianUsertype = sybShengDiXianUsertype;
    }
}
