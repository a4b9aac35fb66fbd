/*
 * Holds seven String fields for a member record, namely a login name, a member name, a type name,
 * province, city and county names, and a telephone. They are set and read through plain accessors
 * with no validation. toString lists them in declaration order, each wrapped in single quotes, and
 * any unset field appears as 'null'.
 */
package com.example.administrator.tyjc_crm.model;

public class KxqdTjActivityBean {
    private String loginName;
    private String vipName;
    private String vipTypeSName;
    private String provinceName;
    private String cityName;
    private String countyName;
    /**
     * The telephone is kept as free text, so leading zeros and symbols such as + survive, and the
     * format is not checked.
     */
    private String tel;

    public String getLoginName() {
        return loginName;
    }

    /**
     * This is the only derived output here. It concatenates every field in a fixed order, so a new
     * field must be added here by hand or it will not appear in logs.
     */
    @Override
    public String toString() {
        return "KxqdTjActivityBean{" +
                "loginName='" + loginName + '\'' +
                ", vipName='" + vipName + '\'' +
                ", vipTypeSName='" + vipTypeSName + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyName='" + countyName + '\'' +
                ", tel='" + tel + '\'' +
                '}';
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipTypeSName() {
        return vipTypeSName;
    }

    public void setVipTypeSName(String vipTypeSName) {
        this.vipTypeSName = vipTypeSName;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
