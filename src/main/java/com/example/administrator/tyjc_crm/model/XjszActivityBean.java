/*
 * Plain holder for five String values, each read and written only through its own getter and
 * setter, with no value derived from another. It does not implement Serializable, so an instance
 * cannot go through Java serialization.
 */
package com.example.administrator.tyjc_crm.model;

public class XjszActivityBean {
   private String kxgxid;
   private String flag;
   private String vipTypeSName;
   private String loginName;
   private String vipName;

    public String getKxgxid() {
        return kxgxid;
    }

    public void setKxgxid(String kxgxid) {
        this.kxgxid = kxgxid;
    }

    @Override
    public String toString() {
        // Every field prints inside single quotes, so an unset field shows as 'null' and an empty
        // one as '', which tells the two apart in logs.
        return "XjszActivityBean{" +
                "kxgxid='" + kxgxid + '\'' +
                ", flag='" + flag + '\'' +
                ", vipTypeSName='" + vipTypeSName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", vipName='" + vipName + '\'' +
                '}';
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getVipTypeSName() {
        return vipTypeSName;
    }

    public void setVipTypeSName(String vipTypeSName) {
        this.vipTypeSName = vipTypeSName;
    }

    public String getLoginName() {
        return loginName;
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
}
