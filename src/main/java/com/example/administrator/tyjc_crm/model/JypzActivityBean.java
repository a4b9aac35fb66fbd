/*
 * Holds an id, a name and a sum as Strings, with plain accessors. Because the sum is a String, any
 * numeric use has to parse it first.
 */
package com.example.administrator.tyjc_crm.model;

public class JypzActivityBean {
    private String ywgsid;
    private String ywgsname;
    private String ywgssum;

    public String getYwgsid() {
        return ywgsid;
    }

    public void setYwgsid(String ywgsid) {
        this.ywgsid = ywgsid;
    }

    public String getYwgsname() {
        return ywgsname;
    }

    public void setYwgsname(String ywgsname) {
        this.ywgsname = ywgsname;
    }

    public String getYwgssum() {
        return ywgssum;
    }

    public void setYwgssum(String ywgssum) {
        this.ywgssum = ywgssum;
    }
}
