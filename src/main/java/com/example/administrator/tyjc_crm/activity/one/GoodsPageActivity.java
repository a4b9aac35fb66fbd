/*
 * Pages through a product list for a subclass that supplies only a title and pageUrl. initList
 * sets up the recycler view and requests page 1, scrolling to the end asks for the next page, and
 * reload starts over from page 1. Each reply is appended through the adapter, and the recycler
 * view is told whether more pages may exist. initList must be called once before reload or any
 * scrolling, because it creates the views and the adapter.
 */
package com.example.administrator.tyjc_crm.activity.one;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.brooks.loadmorerecyclerview.LoadMoreRecyclerView;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.adapter.KxzqActivityRecyclerAdapter;
import com.example.administrator.tyjc_crm.model.KxzqActivityModel;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of products (商品搜索, 专区或分类的商品) under a title bar, loaded PAGE_SIZE at a time as it scrolls;
 * textview_wu shows while it is empty, and a tap opens the product's details.
 */
public abstract class GoodsPageActivity extends BaseActivity implements KxzqActivityRecyclerAdapter.OnItemClickListener {
    protected static final int PAGE_SIZE = 10;
    private TitleBar titleBar;
    private TextView textview_wu;
    private LoadMoreRecyclerView recyclerView;
    private List<KxzqActivityModel> data = new ArrayList<>();
    private KxzqActivityRecyclerAdapter adapter;
    /**
     * Holds the last page requested: it starts at 1, rises by one on each load-more and is reset
     * by reload.
     */
    private int numIndex = 1;

    /** The address of page index of the list as it now stands. */
    protected abstract String pageUrl(int index);

    /** Shows layout (holding titleBar, textview_wu and recyclerview) under title and loads the first page. */
    protected void initList(int layout, String title) {
        setContentView(layout);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview_wu = (TextView) findViewById(R.id.textview_wu);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KxzqActivityRecyclerAdapter(this, data);
        adapter.setOnItemClickListener(this);
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setUsePicture(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After pages 1 and 2 have been requested, the next scroll to the end asks for
                // page 3.
                numIndex = numIndex + 1;
                addData(numIndex);
            }
        });
        titleBar.setTitle(title);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A stored user_tab of "ok" switches both bars to the #3c9efc colour.
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
        // The first page is requested only after the views and the adapter exist, because its
        // reply writes to them.
        addData(1);
    }

    /**
     * 从第一页重新加载
     */
    protected void reload() {
        // Resets the counter so that the first load-more after this reload asks for page 2.
        numIndex = 1;
        adapter.clearData();
        adapter.notifyDataSetChanged();
        addData(1);
    }

    /**
     * 加载第 index 页
     */
    private void addData(final int index) {
        // The address is captured now so the reply can be compared with what pageUrl gives when
        // the reply arrives.
        final String url = pageUrl(index);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Ends the loading state on failure, as the non-"1" branch below also does.
                recyclerView.setLoadingMore(false);
                r_l_config.HandlingErrors(request, GoodsPageActivity.this);
            }

            @Override
            public void onResponse(String response) {
                // A reply to an earlier query (its page's address has changed since) is dropped.
                if (!url.equals(pageUrl(index))) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(GoodsPageActivity.this, code);
                    if (code.equals("1")) {
                        List<KxzqActivityModel> page = parseJsonObject(jsonObject, KxzqActivityModel.class);
                        adapter.addDatas(page);
                        // A full page of 10 items means more may follow; a shorter page, such as 7
                        // items, tells the view the list is complete.
                        recyclerView.notifyMoreFinish(page.size() == PAGE_SIZE);
                        // The empty notice is judged again after each reply, whichever page it was
                        // for.
                        textview_wu.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                    } else {
                        recyclerView.setLoadingMore(false);
                        // On a non-"1" code the rows already shown stay; only the empty notice and
                        // the message are updated.
                        textview_wu.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                        new ToastTool(GoodsPageActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, KxzqActivityModel item) {
        Intent intent = new Intent(this, NewDrugDetailsActivity.class);
        // The detail screen uses the id in its address and the name as its title.
        intent.putExtra("id", item.getId());
        intent.putExtra("titleText", item.getCymc());
        startActivity(intent);
    }
}
