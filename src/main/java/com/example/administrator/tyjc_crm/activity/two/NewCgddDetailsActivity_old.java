package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.crm.CreateRefundGoodsActivity;
import com.example.administrator.tyjc_crm.model.CgddXQActivityBean;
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
 * 采购订单详情 (old UI): the order's header, the way to its goods lines (CgddXQActivity), and by state:
 * 0 待确认 cancel; 10 待付款 pay (TheorderPayActivity) or cancel; 40 待收货 confirm receipt.
 * Extras in: orderid, state, ddID (only from the list; orderid stands in when absent).
 * Returns 199201 when the order was paid or changed, 10001 when the server no longer has it.
 */
public class NewCgddDetailsActivity_old extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd, relativelayout_spmx;
    private TextView textview_ddbh, textview_zt, textview_ddrq, textview_ghdw, textview_gmdw, textview_je, textview_zffs,
            textview_bz, textview_spmx;
    private Button button_qxdd, button_qzf, button_qrsh;
    private String orderid, state, ddID;
    /**
     * 订单编号, 购货单位, 供货单位, 下单日期
     */
    private String orderNo, buyerName, sellerName, orderDate;
    private List<CgddXQActivityBean> lines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newcgdddetailsactivity_old);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        orderid = getIntent().getStringExtra("orderid");
        state = getIntent().getStringExtra("state");
        ddID = getIntent().getStringExtra("ddID");
        if (ddID == null) {
            ddID = orderid;
        }
        initView();
        addView();
        getHttp();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        relativelayout_spmx = (RelativeLayout) findViewById(R.id.relativelayout_spmx);
        relativelayout_spmx.setOnClickListener(this);
        textview_ddbh = (TextView) findViewById(R.id.textview_ddbh);
        textview_zt = (TextView) findViewById(R.id.textview_zt);
        textview_ddrq = (TextView) findViewById(R.id.textview_ddrq);
        textview_ghdw = (TextView) findViewById(R.id.textview_ghdw);
        textview_gmdw = (TextView) findViewById(R.id.textview_gmdw);
        textview_je = (TextView) findViewById(R.id.textview_je);
        textview_zffs = (TextView) findViewById(R.id.textview_zffs);
        textview_bz = (TextView) findViewById(R.id.textview_bz);
        textview_spmx = (TextView) findViewById(R.id.textview_spmx);
        button_qxdd = (Button) findViewById(R.id.button_qxdd);
        button_qzf = (Button) findViewById(R.id.button_qzf);
        button_qrsh = (Button) findViewById(R.id.button_qrsh);
        button_qxdd.setOnClickListener(this);
        button_qzf.setOnClickListener(this);
        button_qrsh.setOnClickListener(this);
    }

    private void addView() {
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        lp.setMargins(0, r_l_config.getVersion(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("订单详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setButtons();
    }

    /**
     * The actions the order's state allows.
     */
    private void setButtons() {
        button_qxdd.setVisibility(state.equals("0") || state.equals("10") ? View.VISIBLE : View.GONE);
        button_qzf.setVisibility(state.equals("10") ? View.VISIBLE : View.GONE);
        button_qrsh.setVisibility(state.equals("40") ? View.VISIBLE : View.GONE);
    }

    private String stateName(String s) {
        String zt = "";
        if (s.equals("-10")) {
            zt = "已取消";
        } else if (s.equals("0")) {
            zt = "待确认";
        } else if (s.equals("10")) {
            zt = "待付款";
        } else if (s.equals("20")) {
            zt = "已付款";
        } else if (s.equals("30")) {
            zt = "待发货";
        } else if (s.equals("40")) {
            zt = "待收货";
        } else if (s.equals("50")) {
            zt = "已收货";
        } else if (s.equals("60")) {
            zt = "退换货";
        }
        return zt;
    }

    private void getHttp() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/BuyOrder/" + userId + "/" + orderid + "/CheckBuyOrderDetail";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, NewCgddDetailsActivity_old.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(NewCgddDetailsActivity_old.this, code);
                    if (code.equals("1")) {
                        JSONObject order = jsonObject.getJSONArray("data").getJSONObject(0);
                        orderNo = order.getString("order_No");
                        buyerName = order.getString("buyerName");
                        sellerName = order.getString("sellerName");
                        orderDate = order.getString("createDate");
                        state = order.getString("state");
                        lines = JSON.parseArray(order.getJSONArray("lines").toString(), CgddXQActivityBean.class);
                        textview_ddbh.setText(orderNo);
                        textview_zt.setText(stateName(state));
                        textview_ddrq.setText(orderDate);
                        textview_ghdw.setText(sellerName);
                        textview_gmdw.setText(buyerName);
                        textview_je.setText("¥" + String.format("%.2f", order.getDouble("amount")));
                        textview_zffs.setText(order.getString("payMethod"));
                        textview_bz.setText(order.getString("remark"));
                        textview_spmx.setText("共" + lines.size() + "种商品");
                        setButtons();
                        if (state.equals("50")) { // 已收货: its goods can be returned (issue 9)
                            titleBar.addAction(new TitleBar.TextAction("申请退货") {
                                @Override
                                public void performAction(View view) {
                                    startActivity(new Intent(NewCgddDetailsActivity_old.this, CreateRefundGoodsActivity.class).putExtra("orderid", orderid)
                                            .putExtra("id", orderid).putExtra("orderNo", orderNo).putExtra("buyerName", buyerName)
                                            .putExtra("sellerName", sellerName).putExtra("orderDate", orderDate));
                                }
                            });
                        }
                    } else {
                        new ToastTool(NewCgddDetailsActivity_old.this, jsonObject.getString("message"));
                        setResult(10001);
                        finish();
                    }
                    relativelayout_jd.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消订单 / 确认收货: posts userid and orderid; on success the order changed, so 199201 goes back.
     */
    private void httpAction(String path) {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", userId),
                new OkHttpClientManager.Param("orderid", orderid)};
        OkHttpClientManager.postAsyn(AppConfig.HTTP_URL + path, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, NewCgddDetailsActivity_old.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(NewCgddDetailsActivity_old.this, code);
                    new ToastTool(NewCgddDetailsActivity_old.this, jsonObject.getString("message"));
                    if (code.equals("1")) {
                        setResult(199201);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativelayout_spmx:
                new CgddXQActivity().setData(lines);
                startActivity(new Intent(this, CgddXQActivity.class));
                break;
            case R.id.button_qzf:
                Intent intent = new Intent(this, TheorderPayActivity.class);
                intent.putExtra("orderid", orderid);
                intent.putExtra("ddID", ddID);
                startActivityForResult(intent, 1);
                break;
            case R.id.button_qxdd:
                httpAction("/BuyOrder/CancelBuyOrder");
                break;
            case R.id.button_qrsh:
                httpAction("/BuyOrder/ReceiveBuyOrder");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 199201) {
            setResult(199201);
            finish();
        }
    }
}
