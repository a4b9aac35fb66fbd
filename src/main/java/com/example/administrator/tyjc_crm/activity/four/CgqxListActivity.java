/*
 * Shows a paged, pull-to-refresh list of authorized purchase items for the ywgsid intent extra.
 * The first page is requested by addData when the screen is created and again on each refresh;
 * addData1 appends later pages when the LoadMoreRecyclerView asks for more, counting pages in
 * numIndex. A non-empty first page builds a fresh adapter, an empty one shows relativelayout_jd1
 * and stops paging, and an empty later page also stops paging until the next refresh. A response
 * code of -1 clears all preferences and sends the user to the login screen. Tapping an item opens
 * CgqxListDetailsActivity with its id and name.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.brooks.loadmorerecyclerview.LoadMoreRecyclerView;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.reg.LoginActivity;
import com.example.administrator.tyjc_crm.adapter.CgqxListActivityAdapter;
import com.example.administrator.tyjc_crm.model.CgqxListActivityAdapterBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CgqxListActivity extends BaseActivity implements CgqxListActivityAdapter.OnItemClickListener {
    private TitleBar titleBar;
    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the most recently parsed page; each response replaces this reference rather than
     * appending to it.
     */
    private List<CgqxListActivityAdapterBean> data = new ArrayList<CgqxListActivityAdapterBean>();
    private CgqxListActivityAdapter adapter;
    /**
     * Page counter for load-more; reset to 1 on refresh and raised by one before each addData1
     * call.
     */
    private int numIndex;
    private RelativeLayout relativelayout_jd;
    private RelativeLayout relativelayout_jd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on user_tab, so both layouts must define titleBar, relativelayout_jd,
        // relativelayout_jd1, refresh_layout and recyclerview, since those ids are used without
        // null checks.
        String userTab = MyApplication.sharedPreferences.getString("user_tab", "");
        if (userTab.equals("ok")) {
            setContentView(R.layout.cgqxlistactivity1);
        }else {
            setContentView(R.layout.cgqxlistactivity);
        }
        numIndex = 1;
        // An empty adapter exists before any request, so the empty-page branch and addJD have one
        // to call if they run before a non-empty first page arrives.
        adapter = new CgqxListActivityAdapter(this, data);
        initView();
        addView();
        // loadRecyclerView already sends the first request; loadRefreshLayout only sets up the
        // pull-to-refresh listener.
        loadRecyclerView();
        loadRefreshLayout();
    }

    private void initView() {
        titleBar=findViewById(R.id.titleBar);
        relativelayout_jd1=findViewById(R.id.relativelayout_jd1);
    }

    private void addView() {
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String userTab = MyApplication.sharedPreferences.getString("user_tab", "");
        if (userTab.equals("ok")) {
            titleBar.setTitle("经营品种");
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }else {
            titleBar.setTitle("授权采购商品明细");
        }
        titleBar.setTitleColor(Color.WHITE);
        relativelayout_jd=findViewById(R.id.relativelayout_jd);
    }

    private void loadRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over from page 1 and turns auto load-more back on, since an
                // empty page switches it off.
                numIndex = 1;
                recyclerView.setUsePicture(true);
                recyclerView.setAutoLoadMoreEnable(true);
                recyclerView.setLoadingMore(false);
                addData(1);
                // The spinner stops as soon as the request is sent, not when the response arrives.
                swipeRefreshLayout.setRefreshing(false);
                // Runs before the new response arrives, so it rebinds the recycler view to
                // whichever adapter exists at that moment.
                addJD();
            }
        });
    }

    private void loadRecyclerView() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        addData(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setUsePicture(true);
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 1300 ms, then asks for the next page; after the first page numIndex goes
                // from 1 to 2 and addData1(2) runs.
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

    private void addData(int index) {
        String userid = MyApplication.sharedPreferences.getString("userId", "");
        // The list is scoped by the stored userId and the ywgsid extra, e.g. "-1" when opened from
        // CgqxActivity.
        String url = AppConfig.HTTP_URL + "/user/" + userid + "/" + "12" + "/" + "1" + "/" + getIntent().getStringExtra("ywgsid") + "/GetAuthorizedListywgs";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, CgqxListActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Code -1 logs the user out: all preferences are cleared, the login screen
                    // opens with the extra "no", this screen finishes and onTerminate is called on
                    // the application.
                    if (code.equals("-1")) {
                        MyApplication.sharedPreferences.edit().clear().commit();
                        Intent intent = new Intent();
                        intent.setClass(CgqxListActivity.this, LoginActivity.class);
                        intent.putExtra("no", "正确");
                        startActivity(intent);
                        finish();
                        MyApplication myApplication = (MyApplication) getApplication();
                        myApplication.onTerminate();
                    }
                    if (code.equals("1")) {
                        data = parseJsonObject(jsonObject, CgqxListActivityAdapterBean.class);
                        if (data.size() > 0) {
                            // A non-empty first page replaces the adapter outright, which also
                            // discards any pages loaded earlier, and hides both relativelayout_jd
                            // views.
                            adapter = new CgqxListActivityAdapter(CgqxListActivity.this, data);
                            adapter.setOnItemClickListener(CgqxListActivity.this);
                            adapter.setRecyclerView(recyclerView);
                            recyclerView.setAdapter(adapter);
                            relativelayout_jd.setVisibility(View.GONE);
                            relativelayout_jd1.setVisibility(View.GONE);
                        } else {
                            // An empty first page stops load-more, clears the current adapter and
                            // shows relativelayout_jd1 in place of the list.
                            recyclerView.setLoadingMore(false);
                            recyclerView.setAutoLoadMoreEnable(false);
                            adapter.clearData();
                            adapter.notifyDataSetChanged();
                            relativelayout_jd.setVisibility(View.GONE);
                            relativelayout_jd1.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addData1(int index) {
        String userid = MyApplication.sharedPreferences.getString("userId", "");
        // Same request as addData, with the page number taken from numIndex in the path.
        String url = AppConfig.HTTP_URL + "/user/" + userid + "/" + "12" + "/" + index + "/" + getIntent().getStringExtra("ywgsid") + "/GetAuthorizedListywgs";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, CgqxListActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if (code.equals("-1")) {
                        MyApplication.sharedPreferences.edit().clear().commit();
                        Intent intent = new Intent();
                        intent.setClass(CgqxListActivity.this, LoginActivity.class);
                        intent.putExtra("no", "正确");
                        startActivity(intent);
                        finish();
                        MyApplication myApplication = (MyApplication) getApplication();
                        myApplication.onTerminate();
                    }

                    if (code.equals("1")) {
                        data = parseJsonObject(jsonObject, CgqxListActivityAdapterBean.class);
                        if (data.size() > 0) {
                            // Later pages are appended to the existing adapter;
                            // notifyMoreFinish(true) lets the view ask for yet another page.
                            adapter.addDatas(data);
                            recyclerView.notifyMoreFinish(true);
                        } else {
                            adapter.notifyDataSetChanged();
                            // An empty page ends paging until a refresh re-enables it.
                            recyclerView.setAutoLoadMoreEnable(false);
                            recyclerView.setLoadingMore(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addJD() {
        // Binds the recycler view to the current adapter again.
        adapter.setRecyclerView(recyclerView);
    }

    @Override
    public void onItemClick(int position, CgqxListActivityAdapterBean model) {
        Intent intent = new Intent();
        // The details screen receives the item's id and its cymc value as the title.
        intent.putExtra("id", model.getId());
        intent.putExtra("title", model.getCymc());
        intent.setClass(CgqxListActivity.this, CgqxListDetailsActivity.class);
        startActivity(intent);
    }
}
