/*
 * Holds a top-level product class together with its second-level child classes: a String id, a
 * name, and a list of Productclasssonlist items, each with a plain getter and setter. The sample
 * in the doc comment shows the JSON shape these fields line up with.
 */
package com.example.administrator.tyjc_crm.model;

import java.util.List;

/**
 * 分类查询二级分类
 */

public class ClassifyQueryBean {
    /**
     * id : 84
     * productclassname : 中药材
     * productclasssonlist : [{"id":154,"productclassname":"大南星","list":[]},{"id":155,"productclassname":"大皂角","list":[]},{"id":156,"productclassname":"菱角","list":[]},{"id":157,"productclassname":"狗脊","list":[]},{"id":158,"productclassname":"桃仁","list":[]},{"id":159,"productclassname":"西红花","list":[]},{"id":160,"productclassname":"南五味子","list":[]},{"id":161,"productclassname":"透骨草","list":[]},{"id":162,"productclassname":"北沙参 ","list":[]},{"id":163,"productclassname":"玄参","list":[]},{"id":164,"productclassname":"贝壳粉","list":[]},{"id":165,"productclassname":"广郁金","list":[]},{"id":166,"productclassname":"丁香","list":[]},{"id":167,"productclassname":"槟榔","list":[]},{"id":168,"productclassname":"五味子","list":[]},{"id":169,"productclassname":"玉竹","list":[]},{"id":170,"productclassname":"白头翁","list":[]},{"id":171,"productclassname":"骨碎补","list":[]},{"id":172,"productclassname":"炒白扁豆","list":[]},{"id":173,"productclassname":"北败酱草","list":[]},{"id":174,"productclassname":"南葶苈子","list":[]},{"id":175,"productclassname":"粉牡丹皮","list":[]},{"id":176,"productclassname":"紫花地丁 ","list":[]},{"id":177,"productclassname":"青叶胆","list":[]},{"id":178,"productclassname":"鹿茸（公） ","list":[]}]
     */

    private String id;
    private String productclassname;
    /**
     * The setter keeps the very list it is given and the getter returns that same list, so edits
     * made through either reference show up in the bean. Before any set call the field is null,
     * not an empty list, so callers that iterate it must check for null first.
     */
    private List<Productclasssonlist> productclasssonlist;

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

    public void setProductclasssonlist(List<Productclasssonlist> productclasssonlist) {
        this.productclasssonlist = productclasssonlist;
    }

    public List<Productclasssonlist> getProductclasssonlist() {
        return productclasssonlist;
    }
}
