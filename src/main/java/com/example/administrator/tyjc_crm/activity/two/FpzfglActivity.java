/*
 * Loads and lists the current user's voided invoices. onCreate binds the views and styles the
 * title bar, then createHttpView issues an async GET to /Invoice/{userID}/GetVoidInvoiceList. A
 * successful reply replaces the shared list field, and a MyAdapter is attached to listview1; the
 * adapter reads that field on every call. relativelayout_jd is hidden once a parsed reply or an
 * error arrives, and relativelayout_jd1 is shown only when the server reports success with an
 * empty list.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.FpglListActivityBean;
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
 * 发票作废管理：已作废的发票（发票号码、作废日期）
 */
public class FpzfglActivity extends BaseActivity {
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd, relativelayout_jd1;
    private ListView listview1;
    /**
     * Starts empty so the adapter never sees null; it is replaced, not filled, when the reply
     * arrives, which is why the adapter is created only after the assignment.
     */
    private List<FpglListActivityBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpzfglactivity);
        initView();
        addView();
        createHttpView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        relativelayout_jd1 = (RelativeLayout) findViewById(R.id.relativelayout_jd1);
        listview1 = (ListView) findViewById(R.id.listview1);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("发票作废管理");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void createHttpView() {
        String url = AppConfig.HTTP_URL + "/Invoice/" + r_l_config.getUserID() + "/GetVoidInvoiceList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                relativelayout_jd.setVisibility(View.GONE);
                // On a transport error only relativelayout_jd is hidden; the list stays empty and
                // the rest is left to r_l_config.HandlingErrors.
                r_l_config.HandlingErrors(request, FpzfglActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Every code, success or not, is passed to r_l_tool.OutApp before the branch.
                    r_l_tool.OutApp(FpzfglActivity.this, code);
                    // Code "1" is success; any other code shows the server's message and leaves
                    // the list and adapter untouched.
                    if (code.equals("1")) {
                        list = parseJsonObject(jsonObject, FpglListActivityBean.class);
                        listview1.setAdapter(new MyAdapter());
                        relativelayout_jd.setVisibility(View.GONE);
                        // With zero rows relativelayout_jd1 becomes visible; with one or more rows
                        // it stays hidden.
                        relativelayout_jd1.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        relativelayout_jd.setVisibility(View.GONE);
                        new ToastTool(FpzfglActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adapter over the activity's list field, using the position as the item id.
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
            // Each call inflates a new row and ignores the recycled view passed in; the row shows
            // getOrder_no in textview_ddbh and getCreate_date in textview_ddrq.
            View v = View.inflate(FpzfglActivity.this, R.layout.fpgllistactivity_item, null);
            TextView textview_ddbh = (TextView) v.findViewById(R.id.textview_ddbh);
            TextView textview_ddrq = (TextView) v.findViewById(R.id.textview_ddrq);
            textview_ddbh.setText(list.get(i).getOrder_no());
            textview_ddrq.setText(list.get(i).getCreate_date());
            return v;
        }
    }
}
