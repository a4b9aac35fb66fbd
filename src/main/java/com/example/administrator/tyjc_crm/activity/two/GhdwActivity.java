/*
 * Shows a server list tied to the current user and hands the tapped entry back to the caller.
 * onCreate sets up the title bar and list first, then addHttpView calls the CheckBindPfQYOrXSGS
 * endpoint with the stored userId. Only a response code of "1" replaces data with parsed
 * GhdwActivityBean objects and attaches MyAdapter, which reads data afresh on each call. A row tap
 * returns BuyPFQYID as "id" and BuyPFQYName as "name" under result code 2, then finishes. The
 * layout and row views match the ones the other list screen in this package uses.
 */
package com.example.administrator.tyjc_crm.activity.two;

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
import com.example.administrator.tyjc_crm.model.GhdwActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GhdwActivity extends BaseActivity {
    private ListView lisview1;
    private LinearLayout mMain;
    private TitleBar titleBar;
    private List<GhdwActivityBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ghdwactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        initView();
        // The request goes out last, because its callback assumes initView has already found
        // lisview1.
        addHttpView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("购货单位");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lisview1 = (ListView) findViewById(R.id.lisview1);
        mMain = (LinearLayout) findViewById(R.id.mMain);
        // The listener is attached before any data arrives, but taps can only happen after the
        // adapter is set, so data.get(i) matches the shown row.
        lisview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("id", data.get(i).getBuyPFQYID());
                intent.putExtra("name", data.get(i).getBuyPFQYName());
                // Result code 2 is what distinguishes this screen's answer in the caller's
                // onActivityResult. Closing through the title bar instead yields RESULT_CANCELED
                // with no extras.
                setResult(2,intent);
                finish();
            }
        });
    }
    private void addHttpView() {
        // An unset userId gives "", producing the path "/user//CheckBindPfQYOrXSGS"; the request
        // is still sent.
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL+"/user/"+userId+"/CheckBindPfQYOrXSGS";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>(){
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, GhdwActivity.this);
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    // A body without "code" throws here and ends in the catch, so no adapter is
                    // set.
                    String code = jsonobject.getString("code");
                    // OutApp receives the code whatever its value, before the success check.
                    r_l_tool.OutApp(GhdwActivity.this, code);
                    // For any code other than "1", data stays the initial empty list and the
                    // screen shows no rows.
                    if (code.equals("1")){
                        data = parseJsonObject(jsonobject, GhdwActivityBean.class);
                        lisview1.setAdapter(new MyAdapter());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The constant id is harmless here, because selection is handled by position in the
            // click listener.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a new row; the passed view is not reused.
            view=View.inflate(GhdwActivity.this,R.layout.ghdwactivity_item,null);
            TextView textview_ghdw = (TextView) view.findViewById(R.id.textview_ghdw);
            textview_ghdw.setText(data.get(i).getBuyPFQYName());
            return view;
        }
    }
}
