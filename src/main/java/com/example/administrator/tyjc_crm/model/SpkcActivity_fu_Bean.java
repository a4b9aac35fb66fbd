/*
 * Plain data holder that adds three fields to the inherited stock reply fields; a list screen
 * reads and writes them through getters and setters that only store and return.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * A product's stock in a sales company (CheckProductWarehouseList data.kcmxcxSybList[]): the reply rows of
 * kcmxcxSybListBean plus the nearest expiry, the product code and whether the row is expanded on screen.
 */
public class SpkcActivity_fu_Bean extends kcmxcxSybListBean {
    private String yxq;
    private String spbh;
    /**
     * Defaults to false, so every new row starts collapsed until the setter changes it.
     */
    private boolean itemOnclickTag;

    public String getYxq() {
        return yxq;
    }

    public void setYxq(String yxq) {
        this.yxq = yxq;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }

    public boolean isItemOnclickTag() {
        return itemOnclickTag;
    }

    public void setItemOnclickTag(boolean itemOnclickTag) {
        this.itemOnclickTag = itemOnclickTag;
    }
}
