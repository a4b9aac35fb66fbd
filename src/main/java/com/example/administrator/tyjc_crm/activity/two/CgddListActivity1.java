/*
 * Shows a paged list of orders from the GetBuyOrderList endpoint, filtered by the state, order
 * number and date range taken from the launching Intent. onCreate reads the extras and sets up the
 * title bar, the load-more list and pull-to-refresh without loading data. onStart and
 * pull-to-refresh fetch page 1 through addData, which replaces the adapter. Reaching the list end
 * triggers addData1, which fetches page numIndex and appends it. numIndex is the page counter
 * shared by these paths: reset to 1 for page 1 and incremented before each further page. A tapped
 * row opens the order details for a result, and two result codes close this screen.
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
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.adapter.CgddListActivityAdapter1;
import com.example.administrator.tyjc_crm.model.CgddListActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购单的列表
 */

public class CgddListActivity1 extends BaseActivity implements CgddListActivityAdapter1.OnItemClickListener {

    private TitleBar titleBar;
    /**
     * Filters from the launching Intent, sent as-is with each page request; state also sets the
     * title text.
     */
    private String state, startTime, overTime, numBh;
    /**
     * relativelayout_jd1 is the empty-list view for an empty page 1; relativelayout_jindu is the
     * progress view shown from onStart until a page-1 response is parsed.
     */
    private RelativeLayout relativelayout_jd1, relativelayout_jindu;
    /**
     * Holds just the latest page's beans, replaced by every successful response.
     */
    private List<CgddListActivityBean> data = new ArrayList<>();
    /**
     * Number of the page last requested.
     */
    private int numIndex;

    /**
     * Null until a non-empty page 1 has been shown; addJD and the empty page-1 branch guard
     * against that.
     */
    private CgddListActivityAdapter1 adapter;
    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgddlistactivity);
        startTime = getIntent().getStringExtra("startTime");
        overTime = getIntent().getStringExtra("overTime");
        numBh = getIntent().getStringExtra("numBh");
        state = getIntent().getStringExtra("state");
        // Views must be looked up here before addView and the list set-up methods touch them; the
        // first data load is left to onStart.
        initView();
        addView();
        loadRecyclerView();
        loadRefreshLayout();
    }

    private void initView() {
        relativelayout_jindu = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        relativelayout_jd1 = (RelativeLayout) findViewById(R.id.relativelayout_jd1);
    }

    private void addView() {
        // When the stored "user_tab" preference is "ok", the title bar and status bar take a
        // second colour; without the key the default is "" and nothing changes.
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
        // The cast assumes the title bar sits inside a LinearLayout; the top margin from
        // r_l_config.getTopMargin() pushes the bar down by that amount.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The state codes are distinct, so at most one title is set here; an empty state shows the
        // all-orders title, and any other code sets no title.
        if (state.equals("-10")) {
            titleBar.setTitle("已取消");
        }
        if (state.equals("0")) {
            titleBar.setTitle("未提交");
        }
        if (state.equals("10")) {
            titleBar.setTitle("待审批");
        }
        if (state.equals("20")) {
            titleBar.setTitle("已审批");
        }
        if (state.equals("30")) {
            titleBar.setTitle("待发货");
        }
        if (state.equals("40")) {
            titleBar.setTitle("待收货");
        }
        if (state.equals("50")) {
            titleBar.setTitle("已收货");
        }
        if (state.equals("60")) {
            titleBar.setTitle("退换货");
        }
        if (state.length() == 0) {

            titleBar.setTitle("全部");
        }
        titleBar.setTitleColor(Color.WHITE);
    }

    /**
     * 下拉刷新
     */
    private void loadRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Starts over from page 1 and re-enables auto load-more, which an empty page may
                // have disabled.
                numIndex = 1;
                recyclerView.setUsePicture(true);
                recyclerView.setAutoLoadMoreEnable(true);
                recyclerView.setLoadingMore(false);
                addData("1");
                // The spinner is dismissed as soon as the request is queued, not when it
                // completes, since postAsyn does not block.
                swipeRefreshLayout.setRefreshing(false);

                // Called before the page-1 response arrives, so it uses the adapter from the
                // previous load.
                addJD();
            }
        });
    }

    /**
     * 上拉刷新
     */
    private void loadRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setUsePicture(true);//设置是否显示图片
        recyclerView.setAutoLoadMoreEnable(true);//设置是否开启自动加载
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After a 1300 ms delay the counter is bumped and that page requested, so the
                // first load-more after page 1 fetches page 2.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        numIndex++;
                        addData1(numIndex + "");
                    }
                }, 1300);
            }
        });
    }

    /**
     * 向服务器请求数据
     *
     * @param index
     */
    private void addData(String index) {
        // Uses the same form fields as addData1, with pageSize fixed at "12"; only the page number
        // varies.
        String url = AppConfig.HTTP_URL + "/ShopCart/GetBuyOrderList";
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params = {
                new OkHttpClientManager.Param("state", state),
                new OkHttpClientManager.Param("order_No", numBh),
                new OkHttpClientManager.Param("start", startTime),
                new OkHttpClientManager.Param("end", overTime),
                new OkHttpClientManager.Param("page", index),
                new OkHttpClientManager.Param("pageSize", "12"),
                new OkHttpClientManager.Param("userid", userId)};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure only the shared error handler runs; the progress view stays visible
                // and the list keeps its rows.
                r_l_config.HandlingErrors(request, CgddListActivity1.this);
            }

            @Override
            public void onResponse(String response) {
                r_l_config.Out("要货申请列表", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when "code" is absent, which the catch below absorbs. Only
                    // code "1" updates the list.
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(CgddListActivity1.this, code);
                    if (code.equals("1")) {
                        data = parseJsonObject(jsonObject, CgddListActivityBean.class);
                        if (data.size() > 0) {
                            // Page 1 always builds a new adapter, so a refresh replaces the whole
                            // list instead of appending, and hides the empty-list view.
                            relativelayout_jd1.setVisibility(View.GONE);
                            adapter = new CgddListActivityAdapter1(CgddListActivity1.this, data);
                            adapter.setOnItemClickListener(CgddListActivity1.this);
                            // The adapter gets the list view before it is attached, unlike addJD,
                            // which re-sets it on an existing adapter.
                            adapter.setRecyclerView(recyclerView);
                            recyclerView.setAdapter(adapter);
                        } else {
                            // An empty first page empties the list, turns off load-more and
                            // shows the empty-list view.
                            if (adapter != null) {
                                adapter.clearData();
                                adapter.notifyDataSetChanged();
                            }
                            recyclerView.setLoadingMore(false);
                            recyclerView.setAutoLoadMoreEnable(false);
                            relativelayout_jd1.setVisibility(View.VISIBLE);
                        }
                    }
                    // Hidden for any parsed response code, though it stays visible if parsing
                    // fails or the request errors.
                    relativelayout_jindu.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    /**
     * 上拉加载
     *
     * @param index
     */
    private void addData1(String index) {
        String url = AppConfig.HTTP_URL + "/ShopCart/GetBuyOrderList";
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params = {
                new OkHttpClientManager.Param("state", state),
                new OkHttpClientManager.Param("order_No", numBh),
                new OkHttpClientManager.Param("start", startTime),
                new OkHttpClientManager.Param("end", overTime),
                new OkHttpClientManager.Param("page", index),
                new OkHttpClientManager.Param("pageSize", "12"),
                new OkHttpClientManager.Param("userid", userId)};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, CgddListActivity1.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(CgddListActivity1.this, code);
                    if (code.equals("1")) {
                        data = parseJsonObject(jsonObject, CgddListActivityBean.class);
                        if (data.size() > 0) {
                            // List view and click listener are set again on the existing adapter
                            // before the page is appended; notifyMoreFinish(true) then ends the
                            // loading footer.
                            adapter.setRecyclerView(recyclerView);
                            adapter.setOnItemClickListener(CgddListActivity1.this);
                            adapter.addDatas(data);
                            recyclerView.notifyMoreFinish(true);
                        } else {
                            // An empty later page counts as the end of the list. Auto load-more
                            // stays off until page 1 is loaded again.
                            recyclerView.setLoadingMore(false);
                            recyclerView.setAutoLoadMoreEnable(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    /**
     * 判断是否进度显示
     */
    private void addJD() {
        // the adapter only exists once a non-empty page has been loaded
        if (adapter != null) {
            // Passes the list view to the current adapter again.
            adapter.setRecyclerView(recyclerView);
        }
    }

    /**
     * 点击事件
     *
     * @param position
     * @param model
     */
    @Override
    public void onItemClick(int position, CgddListActivityBean model) {

        Intent intent = new Intent();
        intent.putExtra("orderid", model.getOrderId());
        intent.putExtra("state", model.getState());
        // The same order id goes out under both "orderid" and "ddID"; request code 1 is never
        // checked on return.
        intent.putExtra("ddID", model.getOrderId());
        intent.setClass(CgddListActivity1.this, NewCgddDetailsActivity_new.class);
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time this screen becomes visible, including on return from the details
        // screen, so page 1 is reloaded every time with the progress view showing.
        relativelayout_jindu.setVisibility(View.VISIBLE);
        numIndex = 1;
        recyclerView.setAutoLoadMoreEnable(true);
        addData("1");
    }

    /**
     * 接收信息刷新
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 199201 is forwarded to this screen's caller before closing, 10001 closes it without a
        // result, and any other code leaves it open.
        if (resultCode == 199201) {
            setResult(199201);
            finish();
        }
        if (resultCode == 10001) {
            finish();
        }

    }
}
