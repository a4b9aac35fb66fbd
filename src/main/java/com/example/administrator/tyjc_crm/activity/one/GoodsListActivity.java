package com.example.administrator.tyjc_crm.activity.one;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.brooks.loadmorerecyclerview.LoadMoreRecyclerView;
import com.example.administrator.tyjc_crm.AppConfig;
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
 * 专区商品列表（extra pd_url：专区或分类的名称，如"品牌专区"），分页加载，点击进入商品详情
 */
public class GoodsListActivity extends BaseActivity implements KxzqActivityRecyclerAdapter.OnItemClickListener {
    private static final int PAGE_SIZE = 10;
    private TitleBar titleBar;
    private LoadMoreRecyclerView recyclerView;
    private TextView textview_wu;
    private List<KxzqActivityModel> data = new ArrayList<>();
    private KxzqActivityRecyclerAdapter adapter;
    private String pd_url;
    private int numIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodslistactivity);
        pd_url = getIntent().getStringExtra("pd_url");
        initView();
        addView();
        addData(1);
    }

    private void initView() {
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
                numIndex = numIndex + 1;
                addData(numIndex);
            }
        });
    }

    private void addView() {
        titleBar.setTitle(pd_url);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
    }

    /**
     * 加载第 index 页
     */
    private void addData(final int index) {
        String url = AppConfig.HTTP_URL + "/Indexs/" + pd_url + "/" + PAGE_SIZE + "/" + index + "/GetIndexTerminalList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                recyclerView.setLoadingMore(false);
                r_l_config.HandlingErrors(request, GoodsListActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(GoodsListActivity.this, code);
                    if (code.equals("1")) {
                        List<KxzqActivityModel> page = parseJsonObject(jsonObject, KxzqActivityModel.class);
                        adapter.addDatas(page);
                        recyclerView.notifyMoreFinish(page.size() == PAGE_SIZE);
                        textview_wu.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                    } else {
                        recyclerView.setLoadingMore(false);
                        textview_wu.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                        new ToastTool(GoodsListActivity.this, jsonObject.getString("message"));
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
        intent.putExtra("id", item.getId());
        intent.putExtra("titleText", item.getCymc());
        startActivity(intent);
    }
}
