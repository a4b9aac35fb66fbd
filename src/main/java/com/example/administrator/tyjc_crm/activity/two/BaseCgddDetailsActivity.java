/*
 * Subclasses set their layout, find their own views and then call start. start reads the extras,
 * styles the title bar, shows buttons for the state it was given and fetches the order. The reply
 * replaces state and lines, and showOrder fills the four header strings, which the base then
 * writes into its own views. showButtons then runs again, so both 确认收货 and the subclass's
 * setButtons follow the server's state instead of the extra. Every posted change, from the base's
 * button or a subclass, goes through httpAction and shares one OrderChangeCallback.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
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
 * What the order details screens (NewCgddDetailsActivity_old, NewCgddDetailsActivity_new) share: the title bar, the
 * order's header (data[0] of GET /BuyOrder/{userId}/{orderid}/{detail}, with its state and lines), the way to the
 * lines (CgddXQActivity), 确认收货 in state 40, and 申请退货 once the order is received (50).
 * Extras in: orderid, state. Returns 199201 when the order changed, 10001 when the server no longer has it.
 */
public abstract class BaseCgddDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd;
    private TextView textview_ddbh, textview_ddrq, textview_ghdw, textview_gmdw;
    protected TextView textview_zt, textview_je;
    private Button button_qrsh;
    /**
     * start needs the state extra, because showButtons calls equals on it before any reply
     * arrives. The reply later overwrites it.
     */
    protected String orderid, state;
    /**
     * 订单编号, 购货单位, 供货单位, 下单日期
     */
    protected String orderNo, buyerName, sellerName, orderDate;
    /**
     * Each code-1 reply replaces this list wholesale. Until then it is empty, so opening the lines
     * early hands over an empty list.
     */
    protected List<CgddXQActivityBean> lines = new ArrayList<>();

    /**
     * The actions of the screen's own that the state allows.
     */
    protected abstract void setButtons();

    /**
     * Reads the header of a code-1 reply (order is its data[0]) into orderNo, buyerName, sellerName and orderDate,
     * and shows the screen's own fields.
     */
    protected abstract void showOrder(JSONObject jsonObject, JSONObject order) throws JSONException;

    /**
     * After the layout is set and the screen's own views are found: reads the extras, sets up the title bar and
     * fetches the order's detail.
     */
    protected void start(String title, String detail) {
        orderid = getIntent().getStringExtra("orderid");
        state = getIntent().getStringExtra("state");
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        findViewById(R.id.relativelayout_spmx).setOnClickListener(this);
        textview_ddbh = (TextView) findViewById(R.id.textview_ddbh);
        textview_zt = (TextView) findViewById(R.id.textview_zt);
        textview_ddrq = (TextView) findViewById(R.id.textview_ddrq);
        textview_ghdw = (TextView) findViewById(R.id.textview_ghdw);
        textview_gmdw = (TextView) findViewById(R.id.textview_gmdw);
        textview_je = (TextView) findViewById(R.id.textview_je);
        button_qrsh = (Button) findViewById(R.id.button_qrsh);
        button_qrsh.setOnClickListener(this);
        // Only the value "ok" for user_tab switches the title bar and status bar to the blue
        // colour. Any other value, including the "" default, keeps the layout's colour.
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The gap above the title bar comes from r_l_config.getTopMargin. The params are read,
        // changed and set back so that the view picks up the new margin.
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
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
        // This first pass uses the state from the extras, so the buttons are already right before
        // the reply arrives.
        showButtons();
        getHttp(detail);
    }

    private void showButtons() {
        // Only state "40" shows 确认收货. Any other state, including a different state in a later
        // reply, hides it.
        button_qrsh.setVisibility(state.equals("40") ? View.VISIBLE : View.GONE);
        setButtons();
    }

    private void getHttp(String detail) {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // detail is the last path segment, chosen by the subclass. For example, start(title, "x")
        // fetches /BuyOrder/{userId}/{orderid}/x.
        String url = AppConfig.HTTP_URL + "/BuyOrder/" + userId + "/" + orderid + "/" + detail;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, BaseCgddDetailsActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(BaseCgddDetailsActivity.this, code);
                    if (code.equals("1")) {
                        JSONObject order = jsonObject.getJSONArray("data").getJSONObject(0);
                        // state is replaced before showOrder and showButtons run, so both see the
                        // server's value, not the one passed in.
                        state = order.getString("state");
                        // The lines array is turned back into text and parsed by fastjson into
                        // beans. A reply without lines throws JSONException, and the header is
                        // then left unfilled.
                        lines = JSON.parseArray(order.getJSONArray("lines").toString(), CgddXQActivityBean.class);
                        // showOrder must set orderNo, orderDate, sellerName and buyerName, because
                        // they are written to the views as soon as it returns.
                        showOrder(jsonObject, order);
                        textview_ddbh.setText(orderNo);
                        textview_ddrq.setText(orderDate);
                        textview_ghdw.setText(sellerName);
                        textview_gmdw.setText(buyerName);
                        showButtons();
                        if (state.equals("50")) { // 已收货: its goods can be returned
                            titleBar.addAction(new TitleBar.TextAction("申请退货") {
                                @Override
                                public void performAction(View view) {
                                    // CreateRefundGoodsActivity gets orderid under both "orderid"
                                    // and "id", together with the four header strings from this
                                    // reply.
                                    startActivity(new Intent(BaseCgddDetailsActivity.this, CreateRefundGoodsActivity.class).putExtra("orderid", orderid)
                                            .putExtra("id", orderid).putExtra("orderNo", orderNo).putExtra("buyerName", buyerName)
                                            .putExtra("sellerName", sellerName).putExtra("orderDate", orderDate));
                                }
                            });
                        }
                    } else {
                        new ToastTool(BaseCgddDetailsActivity.this, jsonObject.getString("message"));
                        // Any code other than "1" shows the message, returns 10001 to the caller
                        // and closes the screen.
                        setResult(10001);
                        finish();
                    }
                    // The loading overlay is hidden after either branch. It is not hidden when
                    // parsing throws.
                    relativelayout_jd.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An order action (确认收货, 取消, 提交审批): posts userid and orderid; on success 199201 goes back.
     */
    protected void httpAction(String path) {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", userId),
                new OkHttpClientManager.Param("orderid", orderid)};
        // The base's 确认收货 and every subclass action post through here, so all order changes share
        // one reply handler.
        OkHttpClientManager.postAsyn(AppConfig.HTTP_URL + path, new OrderChangeCallback(this), Params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativelayout_spmx:
                // lines is handed over through setData on a new CgddXQActivity object before the
                // Intent starts, because the Intent itself carries no extras.
                new CgddXQActivity().setData(lines);
                startActivity(new Intent(this, CgddXQActivity.class));
                break;
            case R.id.button_qrsh:
                // The button is visible only in state 40, so this post is made only from that
                // state.
                httpAction("/BuyOrder/ReceiveBuyOrder");
                break;
        }
    }
}
