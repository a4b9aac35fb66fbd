/*
 * Fetches, once in onCreate, the entries bound to the signed-in user and shows each entry's
 * vipname as a row. A response with code "1" replaces list and attaches Myadapter. A tap passes
 * that entry's vipuserid to WdyygsDetailsActivity under the "ydID" extra, which that activity
 * reads in onCreate. Any other code leaves the list empty and shows no message.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.WdyygsBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WdyygsActivity extends BaseActivity {
    private ListView listview;

    /**
     * Starts empty and is replaced only on a code "1" response; the adapter and the click listener
     * read the field when they are called.
     */
    private List<WdyygsBean> list = new ArrayList<WdyygsBean>();
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdyygsactivity);
        initView();
        addView();
        addHttpView();
    }

    private void addHttpView() {
        // A missing userId falls back to an empty string and is sent as is.
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String str = AppConfig.HTTP_URL + "/user/" + userId + "/GetBindPfQYOrXSGS";
        OkHttpClientManager.getAsyn(str, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, WdyygsActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    // A response without code throws JSONException here, which is only logged.
                    String code = jsonobject.getString("code");
                    // OutApp gets the code before the success check, whatever its value.
                    r_l_tool.OutApp(WdyygsActivity.this, code);
                    if (code.equals("1")) {
                        list = parseJsonObject(jsonobject, WdyygsBean.class);
                        listview.setAdapter(new Myadapter());
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                Intent in = new Intent();
                                in.setClass(WdyygsActivity.this, WdyygsDetailsActivity.class);
                                // The key must match the "ydID" extra read in
                                // WdyygsDetailsActivity.onCreate; the value sent is vipuserid, not
                                // the vipname shown in the row.
                                in.putExtra("ydID", list.get(position).getVipuserid());
                                startActivity(in);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    private void addView() {

        // Only the top margin is set; left, right and bottom are forced to 0, replacing any
        // margins from the layout file, and the cast needs a LinearLayout parent.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("我的医药公司");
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

    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row id is 0, so the click listener relies on position.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflated fresh for every row; the recycled view is ignored.
            View v = View.inflate(WdyygsActivity.this, R.layout.wdyygsactivity_item, null);
            TextView textview_gsm = (TextView) v.findViewById(R.id.textview_gsm);

            textview_gsm.setText(list.get(position).getVipname());
            return v;
        }
    }


}
