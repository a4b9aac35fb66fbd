/*
 * Shows purchase invoice requests filtered by state through a row of six tabs, and opens the
 * detail screen for a tapped row. The chosen tab's state is kept in ztTag. onStart,
 * pull-to-refresh and the detail intent all read ztTag, so reloads and detail screens use the tab
 * picked last. createHttpView posts the search, replaces list on success and builds a fresh
 * MyAdapter over it. MyAdapter reads the list field directly, so what it shows follows the field.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.FpglListActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.example.administrator.tyjc_crm.view.MyListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FpglListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Shown again whenever a tab is picked, and hidden once a request ends in error or success.
     */
    private RelativeLayout relativelayout_jd;
    /**
     * Shown only after a successful reply that has no rows.
     */
    private RelativeLayout relativelayout_jd1;
    private TitleBar titleBar;
    private RadioGroup radioGroup;
    private MyListView listview1;
    private TextView textview_zuo;
    private TextView textview_you;
    /**
     * Reassigned on every successful reply and cleared on error. The adapter and the click handler
     * read whatever it holds at the time.
     */
    private List<FpglListActivityBean> list = new ArrayList<>();
    /**
     * The state value sent as selState. It is "-1" until a tab changes it.
     */
    private String ztTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpgllistactivity);
        ztTag = "-1";
        initView();
        addView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate means that coming back from the detail screen
        // refetches the current tab.
        createHttpView(ztTag);
    }

    private void initView() {
        relativelayout_jd1 = (RelativeLayout) findViewById(R.id.relativelayout_jd1);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        listview1 = (MyListView) findViewById(R.id.listview1);
        textview_zuo = (TextView) findViewById(R.id.textview_zuo);
        textview_you = (TextView) findViewById(R.id.textview_you);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar
                .getLayoutParams();
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("采购发票管理");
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

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Tabs one to six map to selState "-1", "0", "1", "2", "3" and "4". ztTag is set before
        // each request so that later reloads reuse it.
        switch (i) {
            case R.id.tab_one:
                // Each tab shows relativelayout_jd again until the reply hides it. Only the first
                // tab uses the order-number headings; the other five use request-number headings.
                relativelayout_jd.setVisibility(View.VISIBLE);
                textview_zuo.setText("订单编号");
                textview_you.setText("订单日期");
                titleBar.setTitle("采购发票管理");
                ztTag = "-1";
                createHttpView("-1");
                break;
            case R.id.tab_two:
                relativelayout_jd.setVisibility(View.VISIBLE);
                textview_zuo.setText("发票申请单号");
                textview_you.setText("申请日期");
                titleBar.setTitle("采购发票管理");
                ztTag = "0";
                createHttpView("0");
                break;
            case R.id.tab_three:
                relativelayout_jd.setVisibility(View.VISIBLE);
                textview_zuo.setText("发票申请单号");
                textview_you.setText("申请日期");
                titleBar.setTitle("采购发票管理");
                ztTag = "1";
                createHttpView("1");
                break;
            case R.id.tab_four:
                relativelayout_jd.setVisibility(View.VISIBLE);
                textview_zuo.setText("发票申请单号");
                textview_you.setText("申请日期");
                titleBar.setTitle("采购发票管理");
                ztTag = "2";
                createHttpView("2");
                break;
            case R.id.tab_five:
                relativelayout_jd.setVisibility(View.VISIBLE);
                textview_zuo.setText("发票申请单号");
                textview_you.setText("申请日期");
                ztTag = "3";
                createHttpView("3");
                titleBar.setTitle("采购发票管理");
                break;
            case R.id.tab_six:
                relativelayout_jd.setVisibility(View.VISIBLE);
                textview_zuo.setText("发票申请单号");
                textview_you.setText("申请日期");
                titleBar.setTitle("采购发票管理");
                ztTag = "4";
                createHttpView("4");
                break;
        }
    }

    private void createHttpView(String type) {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/Invoice/ApplyListSearch";
        // Only userId and selState vary from call to call. Paging is fixed at pageSize 1000 and
        // pageIndex 1, and the other filters are sent empty.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userId", userId),
                new OkHttpClientManager.Param("pageSize", "1000"),
                new OkHttpClientManager.Param("pageIndex", "1"),
                new OkHttpClientManager.Param("selType", ""),
                new OkHttpClientManager.Param("selState", type),
                new OkHttpClientManager.Param("orderNumber", ""),
                new OkHttpClientManager.Param("startTime", ""),
                new OkHttpClientManager.Param("endTime", ""),
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, FpglListActivity.this);
                // The list of the tab asked for is not known: none is shown.
                list.clear();
                listview1.setAdapter(new MyAdapter());
                relativelayout_jd.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // OutApp is handed every code before the success check.
                    r_l_tool.OutApp(FpglListActivity.this, code);
                    if (code.equals("1")) {
                        list = parseJsonObject(jsonObject, FpglListActivityBean.class);
                        // A new MyAdapter is installed each time. Because it reads the list field,
                        // it shows the list just parsed.
                        listview1.setAdapter(new MyAdapter());
                        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent();
                                // The tapped position is taken one lower before indexing list, so
                                // position 1 opens list item 0. The detail screen gets that row's
                                // id and order id and the current ztTag.
                                intent.putExtra("ticketid", list.get(i - 1).getId());
                                intent.putExtra("orderid", list.get(i - 1).getOrder_id());
                                intent.putExtra("ztTag", ztTag);
                                intent.setClass(FpglListActivity.this, FpglDetailsActivity.class);
                                startActivity(intent);
                            }
                        });
                        // shuaxin runs on every successful reply, so the refresh listener is
                        // registered again each time.
                        shuaxin();
                        relativelayout_jd.setVisibility(View.GONE);
                        // An empty result shows relativelayout_jd1 in place of rows; a non-empty
                        // one hides it.
                        if (list.size() == 0) {
                            relativelayout_jd1.setVisibility(View.VISIBLE);
                        } else {
                            relativelayout_jd1.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other code shows the server's message as a toast, keeps the current
                        // list and leaves relativelayout_jd visible. If the reply has no message,
                        // getString throws and the catch below only prints the trace.
                        String message = jsonObject.getString("message");
                        new ToastTool(FpglListActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    /**
     * Wires pull-to-refresh on listview1: after a one-second pause on a background thread, the
     * current tab is requested again.
     */
    private void shuaxin() {
        listview1.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // The pause only delays the reload. If it is interrupted, the trace is
                            // printed and the reload still runs.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Runs on the main thread after the pause. The reload uses ztTag as it
                        // stands at that moment. onRefreshComplete is called right after the
                        // request is sent, not when its reply arrives.
                        createHttpView(ztTag);
                        listview1.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
    }


    /**
     * Row source for listview1. Every method reads the activity's list field on each call, so
     * reassigning the field changes what it reports.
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
            // Every row reports id 0; the click handler uses the position instead.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each row is inflated from fpgllistactivity_item and shows the record's order number
            // and creation date.
            View v = View.inflate(FpglListActivity.this, R.layout.fpgllistactivity_item, null);
            TextView textview_ddbh = (TextView) v.findViewById(R.id.textview_ddbh);
            TextView textview_ddrq = (TextView) v.findViewById(R.id.textview_ddrq);
            textview_ddbh.setText(list.get(i).getOrder_no());
            textview_ddrq.setText(list.get(i).getCreate_date());
            return v;
        }
    }


}
