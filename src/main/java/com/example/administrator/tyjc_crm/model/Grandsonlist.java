/*
 * Holds an id and a product class name as plain Strings. The setters store values unchanged, and
 * both fields stay null until they are set.
 */
package com.example.administrator.tyjc_crm.model;

public class Grandsonlist {
    private String id;
    private String productclassname;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProductclassname(String productclassname) {
        this.productclassname = productclassname;
    }

    public String getProductclassname() {
        return productclassname;
    }
}
