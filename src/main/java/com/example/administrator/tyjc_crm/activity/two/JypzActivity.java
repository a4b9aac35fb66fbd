/*
 * Lists the authorized entries the server returns for the current user, each with a count, and
 * opens CgqxListActivity for the tapped entry. onCreate picks one of two layouts from the stored
 * "user_tab" flag and binds the views. addView styles the title bar from the same flag, then
 * addHttpView sends the request. The parsed listData gets Myadapter and a row listener when it is
 * non-null; otherwise the server's "message" is shown as a toast. relativelayout_jd is hidden once
 * a response or error arrives, unless a JSONException interrupts the parsing.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.four.CgqxListActivity;
import com.example.administrator.tyjc_crm.model.JypzActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JypzActivity extends BaseActivity {
    private ListView listview1;
    private RelativeLayout relativelayout_jd;
    private TitleBar titleBar;
    private List<JypzActivityBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact value "ok" selects the new layout. Anything else, including a missing key
        // read as "", selects the old one. Both layouts must define relativelayout_jd, titleBar
        // and listview1, because initView looks them up either way.
        String user_tab = MyApplication.sharedPreferences.getString("user_tab", "");
        if (user_tab.equals("ok")){
            setContentView(R.layout.jypzactivity_new);
        }else {
            setContentView(R.layout.jypzactivity_old);
        }
        initView();
        addView();
        // The request is started last, because its callbacks touch relativelayout_jd and
        // listview1, which initView assigns.
        addHttpView();
    }

    private void addHttpView() {
        // The user id here comes from r_l_config.getUserID(), not from sharedPreferences as the
        // other list screens do.
        String url = AppConfig.HTTP_URL + "/user/" + r_l_config.getUserID() + "/GetAuthorizedywgs";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // On failure listview1 stays without an adapter, relativelayout_jd is hidden and the
            // usual message shown.
            @Override
            public void onError(Request request, Exception e) {
                relativelayout_jd.setVisibility(View.GONE);
                r_l_config.HandlingErrors(request, JypzActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    listData = parseJsonObject(jsonobject, JypzActivityBean.class);
                    // Whether parseJsonObject returns a list or null decides between showing rows
                    // and showing the message.
                    if (listData != null) {
                        listview1.setAdapter(new Myadapter());
                        // The listener is attached only once data is in, and it reads listData at
                        // tap time, so position i is the row shown.
                        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(JypzActivity.this, CgqxListActivity.class);
                                // Only ywgsid is passed on; the next screen receives no name or
                                // count.
                                intent.putExtra("ywgsid", listData.get(i).getYwgsid());
                                startActivity(intent);
                            }
                        });
                        relativelayout_jd.setVisibility(View.GONE);
                    } else {
                        // A failure code parses to no list: the loading view goes and the server's message shows.
                        relativelayout_jd.setVisibility(View.GONE);
                        new ToastTool(JypzActivity.this, jsonobject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addView() {
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String user_tab = MyApplication.sharedPreferences.getString("user_tab", "");
        if (user_tab.equals("ok")) {
            titleBar.setTitle("经营品种");
            // Only the "ok" case recolours the title bar and the status bar. The old layout keeps
            // its default title bar background and the status bar is left untouched.
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        } else {
            titleBar.setTitle("授权采购商品明细");
        }
        titleBar.setTitleColor(Color.WHITE);
    }

    private void initView() {
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview1 = (ListView) findViewById(R.id.listview1);
    }

    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(JypzActivity.this, R.layout.jypzactivity_item, null);
            TextView textview_gsmz = (TextView) view.findViewById(R.id.textview_gsmz);
            // Each row shows the name followed by the count in parentheses; for example, Ywgsname
            // "A" with Ywgssum 3 gives "A (3)".
            textview_gsmz.setText(listData.get(i).getYwgsname() + " (" + listData.get(i).getYwgssum() + ")");
            return view;
        }
    }
}
