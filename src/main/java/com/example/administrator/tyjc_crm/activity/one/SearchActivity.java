package com.example.administrator.tyjc_crm.activity.one;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
 * 商品搜索：按名称、编号、厂家或品牌查找商品（空查询为全部），分页加载，点击进入商品详情
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, KxzqActivityRecyclerAdapter.OnItemClickListener {
    private static final int PAGE_SIZE = 10;
    private TitleBar titleBar;
    private EditText edit_search;
    private TextView text_search, textview_wu;
    private LoadMoreRecyclerView recyclerView;
    private List<KxzqActivityModel> data = new ArrayList<>();
    private KxzqActivityRecyclerAdapter adapter;
    private String keyText = "-1";
    private int numIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchactivity);
        initView();
        addView();
        addData(1);
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        edit_search = (EditText) findViewById(R.id.edit_search);
        text_search = (TextView) findViewById(R.id.text_search);
        textview_wu = (TextView) findViewById(R.id.textview_wu);
        text_search.setOnClickListener(this);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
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
        titleBar.setTitle("商品搜索");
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
        keyText = text.length() > 0 ? text : "-1";
        numIndex = 1;
        adapter.clearData();
        adapter.notifyDataSetChanged();
        addData(1);
    }

    private void addData(final int index) {
        final String key = keyText;
        String url = AppConfig.HTTP_URL + "/Indexs/" + key + "/" + PAGE_SIZE + "/" + index + "/GetSearchProductList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                recyclerView.setLoadingMore(false);
                r_l_config.HandlingErrors(request, SearchActivity.this);
            }

            @Override
            public void onResponse(String response) {
                // A reply to an earlier query that arrives after a new one is dropped.
                if (!key.equals(keyText)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(SearchActivity.this, code);
                    if (code.equals("1")) {
                        List<KxzqActivityModel> page = parseJsonObject(jsonObject, KxzqActivityModel.class);
                        adapter.addDatas(page);
                        recyclerView.notifyMoreFinish(page.size() == PAGE_SIZE);
                        textview_wu.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                    } else {
                        recyclerView.setLoadingMore(false);
                        new ToastTool(SearchActivity.this, jsonObject.getString("message"));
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
