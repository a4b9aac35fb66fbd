/*
 * Serializable holder for twelve String values, each with its own getter and setter and none
 * derived from another. Nothing is checked or trimmed on the way in, so a null or empty value
 * comes back unchanged from its getter and shows in toString. Serializing an instance writes all
 * twelve fields, and with no serialVersionUID declared the runtime computes one from the class, so
 * changing the field list breaks reading older serialized copies.
 */
package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;

public class XzzdActivityBean implements Serializable {
    /**
     * All fields start as null, so a caller reading one before its setter has run must handle
     * that.
     */
    private String zdlx;
    private String zdid;
    private String zdName;
    private String zddwbh;
    private String zdProvinceName;
    private String zdCityName;
    private String zdCountyName;
    private String zdqylx;
    private String zdjylx;
    private String zdLoginName;
    private String shdz;
    private String fpdz;

    @Override
    public String toString() {
        // Fields print in declaration order, each inside single quotes, so null shows as 'null'
        // and an empty string as ''; shdz and fpdz print last even though their accessors come
        // first.
        return "XzzdActivityBean{" +
                "zdlx='" + zdlx + '\'' +
                ", zdid='" + zdid + '\'' +
                ", zdName='" + zdName + '\'' +
                ", zddwbh='" + zddwbh + '\'' +
                ", zdProvinceName='" + zdProvinceName + '\'' +
                ", zdCityName='" + zdCityName + '\'' +
                ", zdCountyName='" + zdCountyName + '\'' +
                ", zdqylx='" + zdqylx + '\'' +
                ", zdjylx='" + zdjylx + '\'' +
                ", zdLoginName='" + zdLoginName + '\'' +
                ", shdz='" + shdz + '\'' +
                ", fpdz='" + fpdz + '\'' +
                '}';
    }

    /**
     * The order of accessors in the class has no effect on behaviour; neither toString nor
     * serialization depends on it.
     */
    public String getShdz() {
        return shdz;
    }

    public void setShdz(String shdz) {
        this.shdz = shdz;
    }

    public String getFpdz() {
        return fpdz;
    }

    public void setFpdz(String fpdz) {
        this.fpdz = fpdz;
    }

    public String getZdlx() {
        return zdlx;
    }

    public void setZdlx(String zdlx) {
        this.zdlx = zdlx;
    }

    public String getZdid() {
        return zdid;
    }

    public void setZdid(String zdid) {
        this.zdid = zdid;
    }

    public String getZdName() {
        return zdName;
    }

    public void setZdName(String zdName) {
        this.zdName = zdName;
    }

    public String getZddwbh() {
        return zddwbh;
    }

    public void setZddwbh(String zddwbh) {
        this.zddwbh = zddwbh;
    }

    public String getZdProvinceName() {
        return zdProvinceName;
    }

    public void setZdProvinceName(String zdProvinceName) {
        this.zdProvinceName = zdProvinceName;
    }

    public String getZdCityName() {
        return zdCityName;
    }

    public void setZdCityName(String zdCityName) {
        this.zdCityName = zdCityName;
    }

    public String getZdCountyName() {
        return zdCountyName;
    }

    public void setZdCountyName(String zdCountyName) {
        this.zdCountyName = zdCountyName;
    }

    public String getZdqylx() {
        return zdqylx;
    }

    public void setZdqylx(String zdqylx) {
        this.zdqylx = zdqylx;
    }

    public String getZdjylx() {
        return zdjylx;
    }

    public void setZdjylx(String zdjylx) {
        this.zdjylx = zdjylx;
    }

    public String getZdLoginName() {
        return zdLoginName;
    }

    public void setZdLoginName(String zdLoginName) {
        this.zdLoginName = zdLoginName;
    }




}
