package com.example.administrator.tyjc_crm.model;

import java.util.List;

/**
 * 分类查询：二级分类，list 为其下的三级分类
 */
public class Productclasssonlist {
    private String id;
    private String productclassname;
    private List<Grandsonlist> list;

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

    public void setList(List<Grandsonlist> list) {
        this.list = list;
    }

    public List<Grandsonlist> getList() {
        return list;
    }
}
