/*
 * Shows a user's purchase orders as a paged list, with status-count badges and tiles that open
 * filtered order lists. onStart resets the page to 1, clears the rows and calls addData. addData
 * posts to the order-list endpoint and appends the parsed buyOrderList rows to the shared data
 * list that MyAdapter draws. Reaching the list end calls onLoad, which advances num and calls
 * addData again, so num, data and the adapter must stay in step. Tile clicks store a state code
 * and hand it to CgddListActivity1, and row clicks open the detail screen for that order.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.ThePurchaseOrderActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.example.administrator.tyjc_crm.view.LoadListView;
import com.example.administrator.tyjc_crm.view.MyListView;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is its own click listener for the status tiles and its own LoadListView load
 * listener, so onClick and onLoad are reached through this instance once initView and addView have
 * wired them.
 */
public class CgddActivity1 extends BaseActivity implements View.OnClickListener, LoadListView.IloadListener {
    private LoadListView listview2;
    private RelativeLayout relativelayout_jd;
    private RelativeLayout relativelayout_qb;
    private RelativeLayout relativelayout_wtj;
    private RelativeLayout relativelayout_dsp;
    private RelativeLayout relativelayout_ysp;
    private RelativeLayout relativelayout_dfh;
    private RelativeLayout relativelayout_dsh;
    private TextView text0;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private RelativeLayout relativelayout_dqr;
    private RelativeLayout relativelayout_dfk;

    private RelativeLayout relativelayout_thh;
    private RelativeLayout relativelayout_dsk;

    private MyListView listview1;

    /**
     * Rows drawn by MyAdapter. addData only appends to it and onStart clears it. Row clicks index
     * it by list position, so it must stay in the order the adapter draws.
     */
    private List<ThePurchaseOrderActivityBean> data = new ArrayList<>();
    /**
     * State code handed to CgddListActivity1 by openOrderList. Tile clicks and result code 1993
     * set it, and addData never sends it.
     */
    private String state;
    /**
     * Page number that addData sends as page. onStart sets it to 1 and onLoad adds one before each
     * further request, so the first scroll load asks for page 2.
     */
    private int num = 0;
    private MyAdapter mMyAdapter;
    private TitleBar titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thepurchaseorderactivity1);
        mMyAdapter = new MyAdapter();
        state = "0";
        // This makes num 1 before any request, and onStart sets it to 1 again, so paging always
        // starts at 1.
        num++;


        // initView must run before addView, because addView uses the views that initView looks up;
        // in the other order those fields would still be null.
        initView();
        addView();
    }

    private void addView() {
        listview2.setAdapter(mMyAdapter);
        // Position indexes data directly. The chosen order's id and state go to the detail screen
        // with request code 1.
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("orderid", data.get(position).getOrderId());
                intent.putExtra("state", data.get(position).getState());
                intent.setClass(CgddActivity1.this, NewCgddDetailsActivity_new.class);
                startActivityForResult(intent, 1);
            }
        });

        // onClick's switch has no case for the dqr, dfk, thh and dsk ids, so a click on those four
        // tiles passes through the switch without any action.
        relativelayout_dqr.setOnClickListener(this);
        relativelayout_dfk.setOnClickListener(this);
        relativelayout_dfh.setOnClickListener(this);
        relativelayout_dsh.setOnClickListener(this);
        relativelayout_thh.setOnClickListener(this);
        relativelayout_dsk.setOnClickListener(this);

        // The title bar is pushed down by the value from r_l_config.getTopMargin(), used as a top
        // margin in pixels.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("要货申请");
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
        // The action opens the create screen. When this screen is shown again, onStart reloads
        // page 1, so no reload is needed here.
        titleBar.addAction(new TitleBar.TextAction("新建") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(CgddActivity1.this, CreateYaoHuoActivity.class);
                startActivityForResult(intent, 1);
            }
        });


        // The blue theme is applied to the title bar and status bar only when the stored user_tab
        // preference is the string ok. A missing key reads as empty and keeps the layout colors.
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
    }

    private void initView() {
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        listview2 = (LoadListView) findViewById(R.id.listview2);
        // Registering this activity as the load listener is what makes reaching the list end call
        // onLoad.
        listview2.setInterface(this);
        relativelayout_qb = (RelativeLayout) findViewById(R.id.relativelayout_qb);
        relativelayout_wtj = (RelativeLayout) findViewById(R.id.relativelayout_wtj);
        relativelayout_dsp = (RelativeLayout) findViewById(R.id.relativelayout_dsp);
        relativelayout_ysp = (RelativeLayout) findViewById(R.id.relativelayout_ysp);
        relativelayout_dfh = (RelativeLayout) findViewById(R.id.relativelayout_dfh);
        relativelayout_dsh = (RelativeLayout) findViewById(R.id.relativelayout_dsh);

        relativelayout_qb.setOnClickListener(this);
        relativelayout_wtj.setOnClickListener(this);
        relativelayout_dsp.setOnClickListener(this);
        relativelayout_ysp.setOnClickListener(this);
        relativelayout_dfh.setOnClickListener(this);
        relativelayout_dsh.setOnClickListener(this);




        text0 = (TextView) findViewById(R.id.text0);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        relativelayout_dqr = (RelativeLayout) findViewById(R.id.relativelayout_dqr);
        relativelayout_dfk = (RelativeLayout) findViewById(R.id.relativelayout_dfk);
        relativelayout_dfh = (RelativeLayout) findViewById(R.id.relativelayout_dfh);
        relativelayout_dsh = (RelativeLayout) findViewById(R.id.relativelayout_dsh);
        relativelayout_thh = (RelativeLayout) findViewById(R.id.relativelayout_thh);
        relativelayout_dsk = (RelativeLayout) findViewById(R.id.relativelayout_dsk);


        listview1 = (MyListView) findViewById(R.id.listview1);


        titleBar = (TitleBar) findViewById(R.id.titleBar);


    }

    /**
     * Requests one page of orders together with the per-status counts, then appends the rows and
     * refreshes the badges in the response callback. Callers must set num first. The state
     * parameter is always sent empty, so the filter chosen by the tiles does not narrow this list.
     */
    private void addData() {

        String url = AppConfig.HTTP_URL + "/ShopCart/CheckOrderList";
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[4];
        Params[0] = new OkHttpClientManager.Param("state", "");
        // page comes from num and pageSize is fixed, so num 3 is sent as page=3 with pageSize=10.
        Params[1] = new OkHttpClientManager.Param("page", "" + num);
        Params[2] = new OkHttpClientManager.Param("pageSize", "10");
        Params[3] = new OkHttpClientManager.Param("userid", userId);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the request goes to the shared error handler. The load footer and the
                // loading view are then closed so the list does not stay stuck loading.
                r_l_config.HandlingErrors(request, CgddActivity1.this);
                listview2.loadComplete();
                relativelayout_jd.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(CgddActivity1.this, code);
                    if (code.equals("1")) {
                        // Only the first element of data is read, and it carries both buyOrderList
                        // and the status counts. An empty data array leaves the rows and badges as
                        // they were.
                        if (jsonObject.getJSONArray("data").length() > 0) {
                            JSONObject jsonobject1 = jsonObject.getJSONArray("data").getJSONObject(0);

                            List<ThePurchaseOrderActivityBean> data1 = parseJsonObject1(jsonobject1, ThePurchaseOrderActivityBean.class);

                            // Rows are appended, not replaced. Callers that want a fresh list must
                            // clear data first, as onStart does.
                            data.addAll(data1);
                            mMyAdapter.notifyDataSetChanged();
                            // The counts are read with getInt, so a missing key throws
                            // JSONException after the rows have already been appended.
                            int commited = jsonobject1.getInt("commited");
                            int audited = jsonobject1.getInt("audited");
                            int paymented = jsonobject1.getInt("paymented");
                            int sent_out = jsonobject1.getInt("sent_out");
                            int received = jsonobject1.getInt("received");
                            int paid = jsonobject1.getInt("paid");
                            int cancel = jsonobject1.getInt("cancel");
                            // Each badge shows its count, with 99+ for anything above 99, and
                            // turns INVISIBLE at zero so the tile keeps its layout space. For
                            // example, commited 150 shows 99+, 7 shows 7 and 0 hides text1.
                            if (commited > 0) {
                                text1.setVisibility(View.VISIBLE);
                                if (commited > 99) {
                                    text1.setText("99+");
                                } else {
                                    text1.setText("" + commited);
                                }
                            } else {
                                text1.setVisibility(View.INVISIBLE);
                            }
                            if (audited > 0) {
                                text2.setVisibility(View.VISIBLE);
                                if (audited > 99) {
                                    text2.setText("99+");
                                } else {
                                    text2.setText("" + audited);
                                }
                            } else {
                                text2.setVisibility(View.INVISIBLE);
                            }
                            // text3 takes paid and text4 takes paymented, so the badge order
                            // differs from the order in which the counts are read above.
                            if (paid > 0) {
                                text3.setVisibility(View.VISIBLE);
                                if (paid > 99) {
                                    text3.setText("99+");
                                } else {
                                    text3.setText("" + paid);
                                }
                            } else {
                                text3.setVisibility(View.INVISIBLE);
                            }
                            if (paymented > 0) {
                                text4.setVisibility(View.VISIBLE);
                                if (paymented > 99) {
                                    text4.setText("99+");
                                } else {
                                    text4.setText("" + paymented);
                                }
                            } else {
                                text4.setVisibility(View.INVISIBLE);
                            }
                            if (sent_out > 0) {
                                text5.setVisibility(View.VISIBLE);
                                if (sent_out > 99) {
                                    text5.setText("99+");
                                } else {
                                    text5.setText("" + sent_out);
                                }
                            } else {
                                text5.setVisibility(View.INVISIBLE);
                            }
                            // text0 is the badge for the cancel count.
                            if (cancel > 0) {
                                text0.setVisibility(View.VISIBLE);
                                if (cancel > 99) {
                                    text0.setText("99+");
                                } else {
                                    text0.setText("" + cancel);
                                }
                            } else {
                                text0.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Whatever the code, the load footer is closed and the loading view hidden.
                    listview2.loadComplete();
                    relativelayout_jd.setVisibility(View.GONE);
                } catch (JSONException e) {
                    // A parse error lands here before loadComplete, so the footer and the loading
                    // view are left as they were.
                    e.printStackTrace();
                }

            }
        }, Params);
    }


    /**
     * Maps each handled tile to the state code passed on to the list screen: qb -10, wtj 0, dsp
     * 10, ysp 20, dfh 30, dsh 40. MyAdapter labels rows with the same codes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativelayout_dfh:
                state = "30";
                openOrderList();
                break;
            case R.id.relativelayout_dsh:
                state = "40";
                openOrderList();
                break;
            case R.id.relativelayout_wtj:
                state = "0";
                openOrderList();
                break;
            case R.id.relativelayout_dsp:
                state = "10";
                openOrderList();
                break;
            case R.id.relativelayout_ysp:
                state = "20";
                openOrderList();
                break;
            case R.id.relativelayout_qb:
                state = "-10";
                openOrderList();
                break;
        }
    }

    /**
     * Opens CgddListActivity1 with empty time and number filters and the current state field, so
     * callers must set state before calling this.
     */
    private void openOrderList() {
        Intent intent = new Intent();
        intent.putExtra("startTime", "");
        intent.putExtra("overTime", "");
        intent.putExtra("numBh", "");
        intent.putExtra("state", state);
        intent.setClass(this, CgddListActivity1.class);

        startActivityForResult(intent, 1);

    }

    @Override
    public void onLoad() {

        // After a 1500 ms delay the page is advanced and fetched. The Handler is bound to the
        // thread that calls onLoad, so the runnable runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                num++;
                addData();
            }
        }, 1500);

    }

    /**
     * 解出json中的list
     *
     * @param response
     * @param clazz
     * @param <T>
     * @return
     * @throws JSONException
     */
    private <T> List<T> parseJsonObject1(JSONObject response,
                                         Class<T> clazz) throws JSONException {
        // Takes the buyOrderList array from the given object and lets fastjson map each element
        // onto clazz. A missing key throws JSONException to the caller.
        JSONArray list = response.getJSONArray("buyOrderList");
        return JSON.parseArray(list.toString(), clazz);
    }

    /**
     * Sets a pull-to-refresh handler on listview1 that waits one second off the UI thread, then
     * calls addData and closes the refresh header. num and data are left as they are, so the
     * current page is fetched again and its rows are appended.
     */
    private void shuaxin() {
        listview1.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // onPostExecute runs on the UI thread, which the view calls here need.
                        addData();
                        listview1.onRefreshComplete();
                    }

                }.execute();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The list is rebuilt from page 1 each time the screen becomes visible, so orders changed
        // on other screens appear on return. Clearing and notifying before the request keeps the
        // adapter from drawing old rows while the request is in flight.
        relativelayout_jd.setVisibility(View.VISIBLE);
        num = 1;
        data.clear();
        mMyAdapter.notifyDataSetChanged();
        addData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A changed order (199201) needs no reload here: onStart has already reloaded the list.
        // Result code 1993 opens the list screen with state "0".
        if (resultCode == 1993) {
            state = "0";
            openOrderList();

        }
    }

    /**
     * Draws the data rows. Its count and items read the activity's list directly, so every change
     * to data must be followed by notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, which is why the click handler reads data by position
            // instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call and convertView is ignored, so a color set
            // for one row never carries over to another.
            View v = View.inflate(CgddActivity1.this, R.layout.thepurchaseorderactivity_item, null);
            TextView textview_ddbh = (TextView) v.findViewById(R.id.textview_ddbh);
            TextView textview_ddrq = (TextView) v.findViewById(R.id.textview_ddrq);
            TextView textview_zt = (TextView) v.findViewById(R.id.textview_zt);

            // textview_ddbh shows the buyer name and textview_ddrq shows the creation date.
            textview_ddbh.setText(data.get(position).getBuyerName());
            textview_ddrq.setText(data.get(position).getCreateDate());

            // State codes map to labels. Code 20 turns the text blue and -10 turns it red, while
            // other codes keep the layout color. A code not listed here leaves the label empty.
            String zt = "";
            if (data.get(position).getState().equals("0")) {
                zt = "未提交";
            } else if (data.get(position).getState().equals("10")) {
                zt = "待审批";
            } else if (data.get(position).getState().equals("20")) {
                zt = "已审批";
                textview_zt.setTextColor(Color.parseColor("#3c9efc"));
            } else if (data.get(position).getState().equals("30")) {
                zt = "待发货";
            } else if (data.get(position).getState().equals("40")) {
                zt = "待收货";
            } else if (data.get(position).getState().equals("50")) {
                zt = "已收货";
            } else if (data.get(position).getState().equals("60")) {
                zt = "退换货";
            } else if (data.get(position).getState().equals("-10")) {
                zt = "已取消";
                textview_zt.setTextColor(Color.parseColor("#ff0000"));
            }

            textview_zt.setText(zt);
            return v;
        }
    }
}
