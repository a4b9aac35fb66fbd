/*
 * Serializable record of six String values, a double and a list of Controlmanagelist entries, each
 * with a plain getter and setter. The list is held by reference: setControlmanagelist stores the
 * caller's list and getControlmanagelist hands back that same object. Serializing an instance also
 * writes the list and its elements, so both must be serializable or writing fails with
 * NotSerializableException.
 */
package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;
import java.util.List;

public class spqdcgdddetailsactivityBean implements Serializable{
    private String id;
    private String number;
    private String shzt;
    /**
     * Primitive double, 0.0 until set, so unset and zero cannot be told apart.
     */
    private double yfje;
    private String createdate;
    private String sellname;
    private String buyname;
    private List<Controlmanagelist> controlmanagelist;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getShzt() {
        return shzt;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setSellname(String sellname) {
        this.sellname = sellname;
    }

    public String getSellname() {
        return sellname;
    }

    public void setBuyname(String buyname) {
        this.buyname = buyname;
    }

    public String getBuyname() {
        return buyname;
    }

    public void setControlmanagelist(List<Controlmanagelist> controlmanagelist) {
        this.controlmanagelist = controlmanagelist;
    }


    @Override
    public String toString() {
        // yfje prints unquoted through Double.toString, so 250.0 shows as 250.0 and ten million as
        // 1.0E7; the list prints through each element's toString.
        return "spqdcgdddetailsactivityBean{" +
                "id='" + id + '\'' +
                ", number='" + number + '\'' +
                ", shzt='" + shzt + '\'' +
                ", yfje=" + yfje +
                ", createdate='" + createdate + '\'' +
                ", sellname='" + sellname + '\'' +
                ", buyname='" + buyname + '\'' +
                ", controlmanagelist=" + controlmanagelist +
                '}';
    }

    public double getYfje() {
        return yfje;
    }

    public void setYfje(double yfje) {
        this.yfje = yfje;
    }

    public List<Controlmanagelist> getControlmanagelist() {
        return controlmanagelist;
    }
}
