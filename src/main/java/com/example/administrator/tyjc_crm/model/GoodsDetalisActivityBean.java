/*
 * Holds one product line of a return as eleven strings, read and written through getters and
 * setters with no logic. Counts, amounts and dates all stay text, so any comparison or sum has to
 * parse them first.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 退货单的商品明细（GetOrderReturnViewProduct）
 */
public class GoodsDetalisActivityBean {
    private String productName;
    private String returnCount;
    private String returnAmount;
    private String spec;
    private String production;
    private String productNo;
    /**
     * kReturnCount is kept beside returnCount as a separate value. Its accessors keep the
     * lower-case k, getkReturnCount and setkReturnCount, so callers must use that exact spelling.
     */
    private String kReturnCount;
    private String batch;
    private String validUntil;
    private String approvalNo;
    /**
     * fcl is a String here, while CgddXQActivityBean stores a field of the same name as an int, so
     * values moving between the two need converting.
     */
    private String fcl;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getReturnCount() {
        return returnCount;
    }

    public void setReturnCount(String returnCount) {
        this.returnCount = returnCount;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getkReturnCount() {
        return kReturnCount;
    }

    public void setkReturnCount(String kReturnCount) {
        this.kReturnCount = kReturnCount;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public void setApprovalNo(String approvalNo) {
        this.approvalNo = approvalNo;
    }

    public String getFcl() {
        return fcl;
    }

    public void setFcl(String fcl) {
        this.fcl = fcl;
    }
}
