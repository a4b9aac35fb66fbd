/*
 * Serializable item of three String values and a Boolean tag, each stored exactly as given with no
 * parsing or checks.
 */
package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;

public class jhdModelModel implements Serializable {
    /**
     * chanpin_shuliang and chanpin_danjia are text, so arithmetic needs parsing first: "3" and
     * "2.50" parse to 3 and 2.5, giving 7.5, while null or "" makes the parse throw.
     */
    private String chanpin_shuliang;
    private String chanpin_danjia;
    private String chanpin_Name;
    /**
     * Boxed Boolean starting at false; the setter can store null, so Boolean.TRUE.equals avoids
     * the NullPointerException that unboxing would raise.
     */
    private Boolean chanpin_Checkbox_Tag = false;

    @Override
    public String toString() {
        return "jhdModelModel{" +
                "chanpin_shuliang='" + chanpin_shuliang + '\'' +
                ", chanpin_danjia='" + chanpin_danjia + '\'' +
                ", chanpin_Name='" + chanpin_Name + '\'' +
                ", chanpin_Checkbox_Tag=" + chanpin_Checkbox_Tag +
                '}';
    }

    public String getChanpin_shuliang() {
        return chanpin_shuliang;
    }

    public void setChanpin_shuliang(String chanpin_shuliang) {
        this.chanpin_shuliang = chanpin_shuliang;
    }

    public String getChanpin_danjia() {
        return chanpin_danjia;
    }

    public void setChanpin_danjia(String chanpin_danjia) {
        this.chanpin_danjia = chanpin_danjia;
    }

    public String getChanpin_Name() {
        return chanpin_Name;
    }

    public void setChanpin_Name(String chanpin_Name) {
        this.chanpin_Name = chanpin_Name;
    }

    public Boolean getChanpin_Checkbox_Tag() {
        return chanpin_Checkbox_Tag;
    }

    public void setChanpin_Checkbox_Tag(Boolean chanpin_Checkbox_Tag) {
        this.chanpin_Checkbox_Tag = chanpin_Checkbox_Tag;
    }
}
