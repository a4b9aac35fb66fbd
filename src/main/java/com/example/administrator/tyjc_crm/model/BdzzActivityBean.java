/*
 * Holds one unbound end customer as plain strings: an id plus a name and its province, city and
 * county names. They are set and read through getters and setters that do no checks, so any field
 * stays null until it is set.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 未绑定的终端客户（BdzzActivity 的一行）
 */
public class BdzzActivityBean {
    private String id;
    private String vipName;
    private String provinceName;
    private String cityName;
    private String countyName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }
}
