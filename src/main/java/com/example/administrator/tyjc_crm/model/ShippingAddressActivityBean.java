/*
 * Holds one address as strings with plain accessors, and is Serializable so it can travel whole in
 * an Intent or Bundle. The capitalised field names matter for Gson, which matches JSON keys to
 * field names rather than getter names, so renaming a field changes the key it reads and writes.
 */
package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;

/**
 * 收货地址 / 发票收件地址. The field names are the server's keys: XzzdActivity serialises this bean
 * with Gson and reads ID, Name, PorvinceName, Address, Mobile and Phone back.
 */
public class ShippingAddressActivityBean implements Serializable {
    private String ID;
    private String Name;
    /**
     * PorvinceName keeps this spelling because Gson maps it to the key of the same spelling.
     * Changing it would leave the field empty when a reply is read.
     */
    private String PorvinceName;
    private String Address;
    private String Mobile;
    private String Phone;
    private String Email;
    /**
     * IsDefault is a String, not a boolean, so the default flag is compared as text.
     */
    private String IsDefault;
    /** Kept so the text XzzdActivity makes of a picked address holds the whole address the list sent. */
    private String title;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPorvinceName() {
        return PorvinceName;
    }

    public void setPorvinceName(String porvinceName) {
        PorvinceName = porvinceName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
