/*
 * Groups a list of Shoppingcartkx entries under an order type and a provider, with a Checked flag
 * for the whole group. The setters store the list by reference, and toString prints the nested
 * list through the list's own toString.
 */
package com.example.administrator.tyjc_crm.model;

import java.util.List;

public class MainThreeFragmentBean {
    /**
     * This is a boxed Boolean that defaults to false. Passing null to setChecked is allowed, but
     * unboxing a null value later throws a NullPointerException.
     */
    private Boolean Checked = false;
    private String ordertype;
    private String provider;
    private List<Shoppingcartkx> shoppingcartkx;

    @Override
    public String toString() {
        return "MainThreeFragmentBean{" +
                "Checked=" + Checked +
                ", ordertype='" + ordertype + '\'' +
                ", provider='" + provider + '\'' +
                ", shoppingcartkx=" + shoppingcartkx +
                '}';
    }



    public Boolean getChecked() {
        return Checked;
    }

    public void setChecked(Boolean checked) {
        Checked = checked;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }

    public void setShoppingcartkx(List<Shoppingcartkx> shoppingcartkx) {
        this.shoppingcartkx = shoppingcartkx;
    }

    public List<Shoppingcartkx> getShoppingcartkx() {
        return shoppingcartkx;
    }
}
