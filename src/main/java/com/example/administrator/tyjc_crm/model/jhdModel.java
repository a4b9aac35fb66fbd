/*
 * Serializable wrapper for a Boolean tag and a list of jhdModelModel items; serializing it writes
 * the list and each item, so the list object must be serializable as well.
 */
package com.example.administrator.tyjc_crm.model;

import java.io.Serializable;
import java.util.List;

public class jhdModel implements Serializable{
    /**
     * Boxed, starting at false; setCheckBoxTag can store null, which throws NullPointerException
     * if unboxed.
     */
    private Boolean CheckBoxTag = false;
    private List<jhdModelModel> ChanPin_list;

    public List<jhdModelModel> getChanPin_list() {
        return ChanPin_list;
    }

    @Override
    public String toString() {
        return "jhdModel{" +
                "CheckBoxTag=" + CheckBoxTag +
                ", ChanPin_list=" + ChanPin_list +
                '}';
    }

    public void setChanPin_list(List<jhdModelModel> chanPin_list) {
        ChanPin_list = chanPin_list;
    }

    public Boolean getCheckBoxTag() {
        return CheckBoxTag;
    }

    public void setCheckBoxTag(Boolean checkBoxTag) {
        CheckBoxTag = checkBoxTag;
    }
}
