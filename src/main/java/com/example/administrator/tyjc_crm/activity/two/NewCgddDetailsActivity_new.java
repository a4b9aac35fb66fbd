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
import com.example.administrator.tyjc_crm.model.Controlmanagelist;
import com.example.administrator.tyjc_crm.model.spqdcgdddetailsactivityBean;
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
 * 要货申请详情 (approval flow): the request's header (spqdcgdddetailsactivityBean) with its goods
 * (Controlmanagelist rows), the way to the full lines (CgddXQActivity), and by state: 0 未提交 submit
 * for approval or cancel; 10 待审批 cancel; 40 待收货 confirm receipt.
 * Extras in: orderid, state (ddID, also sent, is the same id). Returns 199201 when the request changed, 10001 when the server no
 * longer has it.
 */
public class NewCgddDetailsActivity_new extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd, relativelayout_spmx;
    private TextView textview_ddbh, textview_zt, textview_ddrq, textview_ghdw, textview_gmdw, textview_je;
    private LinearLayout linearLayout_mx;
    private Button button_tjsp, button_qxsq, button_qrsh;
    private String orderid, state;
    /**
     * 订单编号, 购货单位, 供货单位, 下单日期
     */
    private String orderNo, buyerName, sellerName, orderDate;
    private List<CgddXQActivityBean> lines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newcgdddetailsactivity_new);
        orderid = getIntent().getStringExtra("orderid");
        state = getIntent().getStringExtra("state");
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
        linearLayout_mx = (LinearLayout) findViewById(R.id.linearLayout_mx);
        button_tjsp = (Button) findViewById(R.id.button_tjsp);
        button_qxsq = (Button) findViewById(R.id.button_qxsq);
        button_qrsh = (Button) findViewById(R.id.button_qrsh);
        button_tjsp.setOnClickListener(this);
        button_qxsq.setOnClickListener(this);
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
        titleBar.setTitle("要货申请详情");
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
     * The actions the request's state allows.
     */
    private void setButtons() {
        button_tjsp.setVisibility(state.equals("0") ? View.VISIBLE : View.GONE);
        button_qxsq.setVisibility(state.equals("0") || state.equals("10") ? View.VISIBLE : View.GONE);
        button_qrsh.setVisibility(state.equals("40") ? View.VISIBLE : View.GONE);
    }

    private void getHttp() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/BuyOrder/" + userId + "/" + orderid + "/CheckApplyOrderDetail";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, NewCgddDetailsActivity_new.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(NewCgddDetailsActivity_new.this, code);
                    if (code.equals("1")) {
                        spqdcgdddetailsactivityBean bean = parseJsonObject(jsonObject, spqdcgdddetailsactivityBean.class).get(0);
                        JSONObject order = jsonObject.getJSONArray("data").getJSONObject(0);
                        state = order.getString("state");
                        lines = JSON.parseArray(order.getJSONArray("lines").toString(), CgddXQActivityBean.class);
                        orderNo = bean.getNumber();
                        buyerName = bean.getBuyname();
                        sellerName = bean.getSellname();
                        orderDate = bean.getCreatedate();
                        textview_ddbh.setText(orderNo);
                        textview_zt.setText(bean.getShzt());
                        textview_ddrq.setText(orderDate);
                        textview_ghdw.setText(sellerName);
                        textview_gmdw.setText(buyerName);
                        textview_je.setText("¥" + String.format("%.2f", bean.getYfje()));
                        linearLayout_mx.removeAllViews();
                        for (Controlmanagelist item : bean.getControlmanagelist()) {
                            View v = View.inflate(NewCgddDetailsActivity_new.this, R.layout.newcgdddetailsactivity_new_item, null);
                            ((TextView) v.findViewById(R.id.textview_name)).setText(item.getCymc());
                            ((TextView) v.findViewById(R.id.textview_gg)).setText(item.getSpgg());
                            ((TextView) v.findViewById(R.id.textview_scqy)).setText(item.getScqy());
                            ((TextView) v.findViewById(R.id.textview_sl)).setText("¥" + item.getPrice() + " × " + item.getCount());
                            linearLayout_mx.addView(v);
                        }
                        setButtons();
                        if (state.equals("50")) { // 已收货: its goods can be returned (issue 9)
                            titleBar.addAction(new TitleBar.TextAction("申请退货") {
                                @Override
                                public void performAction(View view) {
                                    startActivity(new Intent(NewCgddDetailsActivity_new.this, CreateRefundGoodsActivity.class).putExtra("orderid", orderid)
                                            .putExtra("id", orderid).putExtra("orderNo", orderNo).putExtra("buyerName", buyerName)
                                            .putExtra("sellerName", sellerName).putExtra("orderDate", orderDate));
                                }
                            });
                        }
                    } else {
                        new ToastTool(NewCgddDetailsActivity_new.this, jsonObject.getString("message"));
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
     * 提交审批 / 取消申请 / 确认收货: posts userid and orderid; on success 199201 goes back.
     */
    private void httpAction(String path) {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", userId),
                new OkHttpClientManager.Param("orderid", orderid)};
        OkHttpClientManager.postAsyn(AppConfig.HTTP_URL + path, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, NewCgddDetailsActivity_new.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(NewCgddDetailsActivity_new.this, code);
                    new ToastTool(NewCgddDetailsActivity_new.this, jsonObject.getString("message"));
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
            case R.id.button_tjsp:
                httpAction("/BuyOrder/SubmitBuyOrder");
                break;
            case R.id.button_qxsq:
                httpAction("/BuyOrder/CancelBuyOrder");
                break;
            case R.id.button_qrsh:
                httpAction("/BuyOrder/ReceiveBuyOrder");
                break;
        }
    }
}
