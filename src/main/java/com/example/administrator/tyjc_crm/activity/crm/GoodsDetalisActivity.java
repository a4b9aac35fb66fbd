/*
 * Shows the products of one return order. onCreate finds the views, styles the title bar and sends
 * one GET for the order named by the "id" intent extra, then builds the list adapter from the
 * parsed reply. The loading overlay relativelayout_jd is hidden on a network error or once a
 * well-formed reply is handled. If the reply cannot be parsed as JSON, the overlay stays visible
 * and the list stays empty.
 */
package com.example.administrator.tyjc_crm.activity.crm;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.adapter.GoodsDetaileAdapter;
import com.example.administrator.tyjc_crm.model.GoodsDetalisActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.view.CusListView;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetalisActivity extends BaseActivity {
    private TitleBar titleBar;
    private CusListView expandableListView;
    GoodsDetaileAdapter mAdapter;
    /**
     * Starts empty and is replaced, not filled, when a successful reply arrives. A new adapter is
     * then built around the new list.
     */
    private List<GoodsDetalisActivityBean> listData = new ArrayList<>();
    private RelativeLayout relativelayout_jd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blue is the default here; addView may overwrite it with grey, so this call must stay
        // before addView.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"),true);
        setContentView(R.layout.goodsdetalisactivity);
        // initView must run first because addView and addHttpView use the fields it assigns;
        // otherwise they would hit null views.
        initView();
        addView();
        addHttpView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        expandableListView = (CusListView) findViewById(R.id.expandableListView);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
    }

    private void addView (){
        titleBar.setTitle("退货商品明细");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        // A missing "user_tab" key reads as "", so it is treated like any value other than "ok"
        // and gets the grey bar and status bar.
        if (!MyApplication.sharedPreferences.getString("user_tab","").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#5c646c"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"),true);
        }
    }

    private void addHttpView (){
        // The path is the user id, then the "id" extra. If the extra is absent, getStringExtra
        // returns null and the text "null" is concatenated into the path.
        String url = AppConfig.HTTP_URL +"/Thorder/"+r_l_config.getUserID()+"/"+getIntent().getStringExtra("id")+"/GetOrderReturnViewProduct";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, GoodsDetalisActivity.this);
                // On failure only the overlay is hidden; no adapter is set, so the list stays
                // blank.
                relativelayout_jd.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                r_l_config.Out("退货申请列表详情反馈", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        listData = parseJsonObject(jsonObject, GoodsDetalisActivityBean.class);
                        mAdapter =new GoodsDetaileAdapter(GoodsDetalisActivity.this,listData);
                        // The adapter is replaced rather than notified, because listData now
                        // refers to a different list object.
                        expandableListView.setAdapter(mAdapter);
                    }else{
                        new ToastTool(GoodsDetalisActivity.this,message);
                    }
                    relativelayout_jd.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
