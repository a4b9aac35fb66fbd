/*
 * Loads the user's amount limits once, when the screen is created, and lists each limit with its
 * seller and phone number. GetData requests the list, replaces listData and attaches MyAdapter,
 * which reads listData for every row; the loading overlay relativelayout_jd is hidden once the
 * request ends. addView styles the title bar and turns it and the status bar blue when the
 * user_tab preference equals "ok".
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.WdyhjeActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WdyhjeActivity extends BaseActivity {
    ListView listview_yhje;
    /**
     * Replaced by the parsed response; MyAdapter reads this field, so the adapter has to be
     * attached after the assignment, as onResponse does.
     */
    private List<WdyhjeActivityBean> listData = new ArrayList<WdyhjeActivityBean>();
    private TitleBar titleBar;
    private RelativeLayout relativelayout_nodata, relativelayout_jd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdyhjeactivity);
        initView();
        addView();
        GetData();
    }

    private void GetData() {
        // r_l_config.getUserID() reads the same "userId" preference that sibling screens read
        // directly.
        String str = AppConfig.HTTP_URL + "/user/" + r_l_config.getUserID() + "/GetUserAmount";

        OkHttpClientManager.getAsyn(str, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                relativelayout_jd.setVisibility(View.GONE);
                r_l_config.HandlingErrors(request, WdyhjeActivity.this);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // No code field is checked before parsing here, unlike the other list screens;
                    // a null result and an empty list both end in the no-data view.
                    listData = parseJsonObject(jsonObject, WdyhjeActivityBean.class);
                    if (listData != null) {
                        listview_yhje.setAdapter(new MyAdapter());
                        if (listData.size() == 0) {
                            relativelayout_nodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        relativelayout_nodata.setVisibility(View.VISIBLE);
                    }
                    // The loading overlay is hidden after a response that parses, or by onError on
                    // a network error. On a JSON error it stays visible.
                    relativelayout_jd.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addView() {
        titleBar.setTitle("我的要货限额");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any other value, a missing one included, keeps the layout's default colours.
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview_yhje = (ListView) findViewById(R.id.listview_yhje);
        relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
    }


    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row has id 0; rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row view is inflated for every call and the recycled view is not used.
            View v = View.inflate(WdyhjeActivity.this, R.layout.wdyhjeactivity_item, null);
            TextView textview1 = (TextView) v.findViewById(R.id.textview1);
            TextView textview2 = (TextView) v.findViewById(R.id.textview2);
            TextView textview3 = (TextView) v.findViewById(R.id.textview3);

            // Double.valueOf needs a numeric limit string and throws NumberFormatException
            // otherwise; for example "1500" shows as "¥1500.00" and "12.5" as "¥12.50".
            textview1.setText("¥" + String.format("%.2f", Double.valueOf(listData.get(position).getLimit())));
            textview2.setText(listData.get(position).getSeller());
            textview3.setText(listData.get(position).getTel());
            return v;
        }
    }


}
