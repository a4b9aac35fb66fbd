/*
 * Shows a paged list fetched from /Invoice/{userid}/10/{numIndex}/CghkDialogList and hands the
 * tapped item back to the caller. numIndex is the page counter shared by three entry points:
 * onCreate loads page 1 through addData, pull-to-refresh resets to page 1 and calls addData again,
 * and load-more raises numIndex and calls addData1. addData installs a fresh adapter for each
 * non-empty first page, and addData1 appends to whichever adapter addData last installed. An empty
 * page turns auto load-more off. Tapping an item returns it under "bean" with result code 1 and
 * closes the screen.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brooks.loadmorerecyclerview.LoadMoreRecyclerView;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.adapter.XzghdwmcActivityAdapter;
import com.example.administrator.tyjc_crm.model.XzghdwmcActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XzghdwmcActivity extends BaseActivity implements XzghdwmcActivityAdapter.OnItemClickListener {
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd, relativelayout_jd1;
    private XzghdwmcActivityAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    /**
     * Reassigned to each parsed page, so after any response it holds only that page's items, not
     * the whole list.
     */
    private List<XzghdwmcActivityBean> data = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number put in the request URL. It starts at 1, is reset to 1 by refresh, is raised by
     * load-more and is stepped back when addData1 fails.
     */
    private int numIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzghdwmcactivity);
        numIndex = 1;
        // Built before any response so that addJD, addData1 and the empty-page branch of addData
        // always have an adapter to call.
        adapter = new XzghdwmcActivityAdapter(XzghdwmcActivity.this, data);
        initView();
        addView();
        // loadRecyclerView must run first, because the refresh listener set up in
        // loadRefreshLayout uses recyclerView.
        loadRecyclerView();
        loadRefreshLayout();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd1 = (RelativeLayout) findViewById(R.id.relativelayout_jd1);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("购货单位");
        titleBar.setTitleColor(Color.WHITE);
    }


    private void loadRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh returns to page 1 and re-enables auto load-more, which an earlier empty
                // page may have switched off.
                numIndex = 1;
                recyclerView.setUsePicture(true);
                recyclerView.setAutoLoadMoreEnable(true);
                recyclerView.setLoadingMore(false);
                addData(numIndex);
                // The spinner is stopped right away, before addData's response arrives, rather
                // than in its callbacks.
                swipeRefreshLayout.setRefreshing(false);
                addJD();
            }
        });
    }

    private void loadRecyclerView() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // The first request starts before the layout manager is set; since getAsyn returns at
        // once, the response is handled after setup finishes.
        addData(numIndex);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setUsePicture(true);
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested 1300 ms after the load-more trigger. numIndex is only
                // incremented then, and a failed request steps it back.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        numIndex = numIndex + 1;
                        addData1(numIndex);
                    }
                }, 1300);
            }
        });
    }

    private void addData(int numindex) {
        String userid = r_l_config.getUserID();
        final String url = AppConfig.HTTP_URL + "/Invoice/" + userid + "/10/" + numindex + "/CghkDialogList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                relativelayout_jd.setVisibility(View.GONE);
                r_l_config.HandlingErrors(request, XzghdwmcActivity.this);
            }

            @Override
            public void onResponse(String response) {
                r_l_config.Out("购货单位反馈", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(XzghdwmcActivity.this, code);
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        data = parseJsonObject(jsonObject, XzghdwmcActivityBean.class);
                        if (data.size() > 0) {
                            // Each non-empty first page gets a new adapter instead of reusing the
                            // old one, so the item listener and the recyclerView link are attached
                            // again each time.
                            adapter = new XzghdwmcActivityAdapter(XzghdwmcActivity.this, data);
                            adapter.setOnItemClickListener(XzghdwmcActivity.this);
                            adapter.setRecyclerView(recyclerView);
                            recyclerView.setAdapter(adapter);
                            relativelayout_jd.setVisibility(View.GONE);
                        } else {
                            // An empty first page switches load-more off and swaps
                            // relativelayout_jd for relativelayout_jd1.
                            recyclerView.setLoadingMore(false);
                            recyclerView.setAutoLoadMoreEnable(false);
                            adapter.notifyDataSetChanged();
                            if (relativelayout_jd != null) {
                                relativelayout_jd.setVisibility(View.GONE);
                            }
                            if (relativelayout_jd1 != null) {
                                relativelayout_jd1.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        new ToastTool(XzghdwmcActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void addData1(int numindex) {
        String userid = r_l_config.getUserID();
        final String url = AppConfig.HTTP_URL + "/Invoice/" + userid + "/10/" + numindex + "/CghkDialogList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The failed page is asked for again by the next load-more.
                numIndex = numIndex - 1;
                recyclerView.setLoadingMore(false);
                r_l_config.HandlingErrors(request, XzghdwmcActivity.this);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(XzghdwmcActivity.this, code);
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        data = parseJsonObject(jsonObject, XzghdwmcActivityBean.class);
                        if (data.size() > 0) {
                            // A non-empty page is appended to the current adapter, and
                            // notifyMoreFinish(true) ends the loading state.
                            adapter.addDatas(data);
                            recyclerView.notifyMoreFinish(true);
                        } else {
                            // An empty page is treated as the end of the list: auto load-more is
                            // switched off until the next refresh turns it back on.
                            adapter.notifyDataSetChanged();
                            recyclerView.setAutoLoadMoreEnable(false);
                            recyclerView.setLoadingMore(false);
                        }
                    } else {
                        new ToastTool(XzghdwmcActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Re-links recyclerView to the current adapter; onRefresh calls it before addData's response
     * can replace that adapter.
     */
    private void addJD() {
        adapter.setRecyclerView(recyclerView);
    }

    @Override
    public void onItemClick(int position, XzghdwmcActivityBean model) {
        Intent intent = new Intent();
        intent.putExtra("bean", model);
        setResult(1, intent);
        finish();
    }
}
