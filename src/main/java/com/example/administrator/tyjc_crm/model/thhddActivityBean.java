/*
 * Serializable record of sixteen String values with one getter and setter each and no logic
 * between them. The last eight fields come in pairs of a value and a matching id field, but each
 * half is set on its own, so changing one never updates the other. Serializing an instance writes
 * all sixteen fields, and with no serialVersionUID declared the runtime computes one from the
 * class, so changing fields makes earlier serialized copies unreadable.
 */
package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;

public class thhddActivityBean implements Serializable{
   /**
    * All fields start null and no setter checks its input, so state, orderno and id come back
    * exactly as set, including null or empty text.
    */
   private String state;
   private String orderno;
   private String id;
   private String providercompany;
   private String buyername;
   private String createdate;
   /**
    * confirmpersonid and createpersonid are separate fields; setting one leaves the other
    * untouched.
    */
   private String confirmpersonid;
   private String createpersonid;
   /*
   * 各级id
   * */
   private String sybseller;
   /**
    * sybsellerid is set apart from sybseller above it, so code that changes one of the pair must
    * also set the other to keep them matching.
    */
   private String sybsellerid;
   private String sybbuyer;
   private String sybbuyerid;
   /**
    * xiaoshougongsis with xiaoshougongsisid, and xiaoshougongsib with xiaoshougongsibid, form two
    * more value-and-id pairs under the same rule: each half is set on its own.
    */
   private String xiaoshougongsis;
   private String xiaoshougongsisid;
   private String xiaoshougongsib;
   private String xiaoshougongsibid;

    @Override
    public String toString() {
        // Prints all sixteen fields in declaration order, each inside single quotes, so null shows
        // as 'null' and an empty string as '', which separates unset from blank in logs.
        return "thhddActivityBean{" +
                "state='" + state + '\'' +
                ", orderno='" + orderno + '\'' +
                ", id='" + id + '\'' +
                ", providercompany='" + providercompany + '\'' +
                ", buyername='" + buyername + '\'' +
                ", createdate='" + createdate + '\'' +
                ", confirmpersonid='" + confirmpersonid + '\'' +
                ", createpersonid='" + createpersonid + '\'' +
                ", sybseller='" + sybseller + '\'' +
                ", sybsellerid='" + sybsellerid + '\'' +
                ", sybbuyer='" + sybbuyer + '\'' +
                ", sybbuyerid='" + sybbuyerid + '\'' +
                ", xiaoshougongsis='" + xiaoshougongsis + '\'' +
                ", xiaoshougongsisid='" + xiaoshougongsisid + '\'' +
                ", xiaoshougongsib='" + xiaoshougongsib + '\'' +
                ", xiaoshougongsibid='" + xiaoshougongsibid + '\'' +
                '}';
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvidercompany() {
        return providercompany;
    }

    public void setProvidercompany(String providercompany) {
        this.providercompany = providercompany;
    }

    public String getBuyername() {
        return buyername;
    }

    public void setBuyername(String buyername) {
        this.buyername = buyername;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getConfirmpersonid() {
        return confirmpersonid;
    }

    public void setConfirmpersonid(String confirmpersonid) {
        this.confirmpersonid = confirmpersonid;
    }

    public String getCreatepersonid() {
        return createpersonid;
    }

    public void setCreatepersonid(String createpersonid) {
        this.createpersonid = createpersonid;
    }

    /**
     * The accessors for the paired fields each handle one field at a time, so nothing here keeps a
     * pair consistent.
     */
    public String getSybseller() {
        return sybseller;
    }

    public void setSybseller(String sybseller) {
        this.sybseller = sybseller;
    }

    public String getSybsellerid() {
        return sybsellerid;
    }

    public void setSybsellerid(String sybsellerid) {
        this.sybsellerid = sybsellerid;
    }

    public String getSybbuyer() {
        return sybbuyer;
    }

    public void setSybbuyer(String sybbuyer) {
        this.sybbuyer = sybbuyer;
    }

    public String getSybbuyerid() {
        return sybbuyerid;
    }

    public void setSybbuyerid(String sybbuyerid) {
        this.sybbuyerid = sybbuyerid;
    }

    public String getXiaoshougongsis() {
        return xiaoshougongsis;
    }

    public void setXiaoshougongsis(String xiaoshougongsis) {
        this.xiaoshougongsis = xiaoshougongsis;
    }

    public String getXiaoshougongsisid() {
        return xiaoshougongsisid;
    }

    public void setXiaoshougongsisid(String xiaoshougongsisid) {
        this.xiaoshougongsisid = xiaoshougongsisid;
    }

    public String getXiaoshougongsib() {
        return xiaoshougongsib;
    }

    public void setXiaoshougongsib(String xiaoshougongsib) {
        this.xiaoshougongsib = xiaoshougongsib;
    }

    public String getXiaoshougongsibid() {
        return xiaoshougongsibid;
    }

    public void setXiaoshougongsibid(String xiaoshougongsibid) {
        this.xiaoshougongsibid = xiaoshougongsibid;
    }
}
