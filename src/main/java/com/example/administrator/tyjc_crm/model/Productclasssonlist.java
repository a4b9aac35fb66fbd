/*
 * A second-level category that is itself a Grandsonlist and holds its child categories in list,
 * which stays null until setList is called.
 */
package com.example.administrator.tyjc_crm.model;

import java.util.List;

/**
 * 分类查询：二级分类，list 为其下的三级分类
 */
public class Productclasssonlist extends Grandsonlist {
    private List<Grandsonlist> list;

    public void setList(List<Grandsonlist> list) {
        this.list = list;
    }

    public List<Grandsonlist> getList() {
        return list;
    }
}
