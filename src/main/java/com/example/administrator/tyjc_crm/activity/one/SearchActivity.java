/*
 * Turns the text in edit_search into the keyword segment of the product-search URL and makes the
 * paging base class reload whenever the user taps text_search or presses the keyboard's search
 * key. Both triggers run the same search(), so keyText changes only there, and pageUrl reads it
 * for every page it builds.
 */
package com.example.administrator.tyjc_crm.activity.one;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.r_l_config;

/**
 * 商品搜索：按名称、编号、厂家或品牌查找商品（空查询为全部），分页加载，点击进入商品详情
 */
public class SearchActivity extends GoodsPageActivity implements View.OnClickListener {
    private EditText edit_search;
    private TextView text_search;
    /**
     * Keyword path segment. It is "-1" whenever the box is empty or holds only spaces, so the URL
     * never gets an empty segment.
     */
    private String keyText = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.layout.searchactivity, "商品搜索");
        edit_search = (EditText) findViewById(R.id.edit_search);
        text_search = (TextView) findViewById(R.id.text_search);
        text_search.setOnClickListener(this);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true only for the search action consumes that action. Every other
                // editor action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_search) {
            search();
        }
    }

    /**
     * 新的查询：从第一页重新加载
     */
    private void search() {
        r_l_config.closeKeyboard(this);
        String text = edit_search.getText().toString().trim();
        // Trimming comes first, so "   " counts as empty and maps to "-1". An input of " abc "
        // gives keyText "abc", and the page URL then reads
        // .../Indexs/abc/{PAGE_SIZE}/{index}/GetSearchProductList.
        keyText = text.length() > 0 ? text : "-1";
        reload();
    }

    @Override
    protected String pageUrl(int index) {
        return AppConfig.HTTP_URL + "/Indexs/" + keyText + "/" + PAGE_SIZE + "/" + index + "/GetSearchProductList";
    }
}
