/*
 * Reads orderid, ticketid and ztTag from the intent, styles the title bar, and shows the status
 * name with the one button that status allows. It then loads the order's product lines from
 * CheckInvoiceOrderProduct into listview1. 申请开票 posts the order to SubmitInvoiceApply and closes
 * the screen on success. 发票明细 fetches the ticket's products from CheckTicketProduct and hands them
 * to FpglMxActivity before starting it. orderid drives the product list and the apply post, while
 * ticketid is used only for the invoice details.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.FpglDetalisActivityBean;
import com.example.administrator.tyjc_crm.model.FpglMxBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票管理详情：一个订单（ztTag "-1"，尚未申请发票）或一张发票申请单（ztTag 为申请单状态 "0"~"4"）的商品明细。
 * 未申请的订单可以申请开票；已开票、已邮寄的申请单可以查看发票明细（FpglMxActivity）。
 */
public class FpglDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView textview_ddbh, textview_zt;
    private ListView listview1;
    private Button button_sq, button_fpmx;
    private List<FpglDetalisActivityBean> list = new ArrayList<>();
    /**
     * ztTag must be a number string from "-1" to "4", because addView parses it and indexes the
     * status names with it. ticketid matters only for 发票明细.
     */
    private String ticketid, orderid, ztTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpgldetailsactivity);
        ticketid = getIntent().getStringExtra("ticketid");
        orderid = getIntent().getStringExtra("orderid");
        ztTag = getIntent().getStringExtra("ztTag");
        // initView runs first because addView uses titleBar and the buttons it finds.
        initView();
        addView();
        createHttpView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview_ddbh = (TextView) findViewById(R.id.textview_ddbh);
        textview_zt = (TextView) findViewById(R.id.textview_zt);
        listview1 = (ListView) findViewById(R.id.listview1);
        button_sq = (Button) findViewById(R.id.button_sq);
        button_fpmx = (Button) findViewById(R.id.button_fpmx);
        button_sq.setOnClickListener(this);
        button_fpmx.setOnClickListener(this);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("发票详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 状态与 FpglListActivity 的页签一致：-1 未申请，0~4 为申请单状态
        String[] zt = {"未申请", "待审核", "已审核", "已开票", "已邮寄", "已驳回"};
        // Adding one maps -1..4 onto the six names. "-1" gives index 0 (未申请), "2" gives 3 (已开票)
        // and "4" gives 5 (已驳回).
        int index = Integer.parseInt(ztTag) + 1;
        textview_zt.setText(zt[index]);
        // At most one button is made visible: 申请 for an order not yet applied for, and 发票明细 for
        // states "2" and "3" (已开票, 已邮寄). The other states leave both buttons as the layout sets
        // them.
        if (ztTag.equals("-1")) {
            button_sq.setVisibility(View.VISIBLE);
        } else if (ztTag.equals("2") || ztTag.equals("3")) {
            button_fpmx.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 订单的商品明细
     */
    private void createHttpView() {
        String userId = r_l_config.getUserID();
        String url = AppConfig.HTTP_URL + "/Invoice/" + userId + "/" + orderid + "/CheckInvoiceOrderProduct";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // A failed request does nothing here, and the list stays as it was.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(FpglDetailsActivity.this, code);
                    if (code.equals("1")) {
                        // The field list is replaced by the parsed reply. The order number comes
                        // from its first line, so an empty list leaves textview_ddbh blank.
                        list = parseJsonObject(jsonObject, FpglDetalisActivityBean.class);
                        if (list.size() > 0) {
                            textview_ddbh.setText(list.get(0).getOrder_no());
                        }
                        // Each load sets a new adapter. The adapter reads the field list, so list
                        // must be assigned before this line.
                        listview1.setAdapter(new MyAdapter());
                    } else {
                        new ToastTool(FpglDetailsActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_sq://申请开票
                httpApply();
                break;
            case R.id.button_fpmx://发票明细
                httpInvoiceProduct();
                break;
        }
    }

    private void httpApply() {
        // Posts userId and orderid. The key here is "userId", while the order actions in
        // BaseCgddDetailsActivity send "userid".
        String url = AppConfig.HTTP_URL + "/Invoice/SubmitInvoiceApply";
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userId", r_l_config.getUserID()),
                new OkHttpClientManager.Param("orderid", orderid),
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(FpglDetailsActivity.this, code);
                    // The server message shows on success and failure alike; only code "1" closes
                    // the screen.
                    new ToastTool(FpglDetailsActivity.this, jsonObject.getString("message"));
                    if (code.equals("1")) {
                        // 列表在 onStart 里重新加载
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * 申请单所开发票的商品明细，交给 FpglMxActivity 显示
     */
    private void httpInvoiceProduct() {
        // This request uses ticketid, not orderid, because the details belong to the application.
        // It is reachable only from states "2" and "3", where the button shows.
        String url = AppConfig.HTTP_URL + "/Invoice/" + r_l_config.getUserID() + "/" + ticketid + "/CheckTicketProduct";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(FpglDetailsActivity.this, code);
                    if (code.equals("1")) {
                        // The lines are parsed as FpglMxBean, a bean type separate from the
                        // order's product lines.
                        List<FpglMxBean> mx = parseJsonObject(jsonObject, FpglMxBean.class);
                        // setData 是实例方法，写的是 FpglMxActivity 的静态列表
                        new FpglMxActivity().setData(mx);
                        // The list must be handed over before startActivity, because the Intent
                        // carries no extras.
                        startActivity(new Intent(FpglDetailsActivity.this, FpglMxActivity.class));
                    } else {
                        new ToastTool(FpglDetailsActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the field list at every call, so it always shows whatever list currently holds.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated for every position; the view passed in is not reused.
            View v = View.inflate(FpglDetailsActivity.this, R.layout.fpgldetailsactivity_item, null);
            TextView textview_1 = (TextView) v.findViewById(R.id.textview_1);
            TextView textview_2 = (TextView) v.findViewById(R.id.textview_2);
            TextView textview_3 = (TextView) v.findViewById(R.id.textview_3);
            TextView textview_4 = (TextView) v.findViewById(R.id.textview_4);
            TextView textview_5 = (TextView) v.findViewById(R.id.textview_5);
            FpglDetalisActivityBean bean = list.get(i);
            textview_1.setText(bean.getProduct_cymc());
            textview_2.setText(bean.getProduct_gg());
            textview_3.setText(bean.getProduct_count() + bean.getProduct_dw());
            // %.2f needs a float, double or BigDecimal and rounds half up to two places. For
            // example, 12.5 shows ¥12.50 and 2.125 shows ¥2.13. The default locale sets the
            // decimal mark.
            textview_4.setText("¥" + String.format("%.2f", bean.getProduct_price()));
            textview_5.setText("¥" + String.format("%.2f", bean.getProduct_amount()));
            return v;
        }
    }
}
