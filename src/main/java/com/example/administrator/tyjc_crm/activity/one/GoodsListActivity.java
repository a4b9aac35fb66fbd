/*
 * Shows the products of one zone or class by giving GoodsPageActivity a title and a page address,
 * both taken from the pd_url extra.
 */
package com.example.administrator.tyjc_crm.activity.one;

import android.os.Bundle;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.R;

/**
 * 专区商品列表（extra pd_url：专区或分类的名称，如"品牌专区"），分页加载，点击进入商品详情
 */
public class GoodsListActivity extends GoodsPageActivity {
    private String pd_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pd_url = getIntent().getStringExtra("pd_url");
        initList(R.layout.goodslistactivity, pd_url);
    }

    @Override
    protected String pageUrl(int index) {
        // With PAGE_SIZE 10, page 2 requests /Indexs/<pd_url>/10/2/GetIndexTerminalList.
        return AppConfig.HTTP_URL + "/Indexs/" + pd_url + "/" + PAGE_SIZE + "/" + index + "/GetIndexTerminalList";
    }
}
