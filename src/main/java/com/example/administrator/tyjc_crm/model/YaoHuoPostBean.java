/*
 * Carries four values, an id String, a double, an int and another String, with plain accessors and
 * no computed total; CGDJ and Counts start at 0.0 and 0, never null.
 */
package com.example.administrator.tyjc_crm.model;

public class YaoHuoPostBean {
   private String SPID;
   private double CGDJ;
   private int Counts;
   private String ZJCL;

    public String getSPID() {
        return SPID;
    }

    public void setSPID(String SPID) {
        this.SPID = SPID;
    }

    public double getCGDJ() {
        return CGDJ;
    }

    public void setCGDJ(double CGDJ) {
        this.CGDJ = CGDJ;
    }

    public int getCounts() {
        return Counts;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so this plain
     * assignment still targets the field.
     */
    public void setCounts(int counts) {
        Counts = counts;
    }

    public String getZJCL() {
        return ZJCL;
    }

    public void setZJCL(String ZJCL) {
        this.ZJCL = ZJCL;
    }

    @Override
    public String toString() {
        return "YaoHuoPostBean{" +
                "SPID='" + SPID + '\'' +
                ", CGDJ=" + CGDJ +
                ", Counts=" + Counts +
                ", ZJCL='" + ZJCL + '\'' +
                '}';
    }
}
