/*
 * Lets the user pick one entry from a list fetched from the server, and returns that choice to the
 * caller as an activity result. onCreate builds the title bar and the list. addHttpView then
 * requests the list for the stored userId. When the response code is "1", the parsed beans replace
 * data and a MyAdapter is attached. MyAdapter reads the data field on every call, so it shows the
 * list the callback last stored. Tapping a row returns its SupplierID and SupplierName under "id"
 * and "name" with result code 12, then closes the screen.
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
import com.example.administrator.tyjc_crm.model.Ghdw1ActivityBean;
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

public class Ghdw1Activity extends BaseActivity {
    private ListView lisview1;
    private LinearLayout mMain;
    private TitleBar titleBar;
    private List<Ghdw1ActivityBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ghdwactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        // initView must run before addHttpView, because the response callback sets an adapter on
        // lisview1, which initView looks up.
        initView();
        addHttpView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("供货单位");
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
        // Rows exist only after an adapter is set, so position i always indexes the list the
        // response stored in data.
        lisview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("id", data.get(i).getSupplierID());
                intent.putExtra("name", data.get(i).getSupplierName());
                // The caller gets code 12 with both extras in onActivityResult. The back arrow
                // finishes without setting a result, so the caller sees RESULT_CANCELED instead.
                setResult(12, intent);
                finish();
            }
        });
    }

    private void addHttpView() {
        // A missing userId reads as "", which still builds a URL, with an empty segment: HTTP_URL
        // + "/ShopCart//GetBindSupplier".
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL+"/ShopCart/"+userId+"/GetBindSupplier";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>(){
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, Ghdw1Activity.this);
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    // getString throws JSONException when "code" is absent; the catch only prints
                    // it, so the list stays blank.
                    String code = jsonobject.getString("code");
                    // OutApp is handed every code, not only "1", before the list branch is
                    // checked.
                    r_l_tool.OutApp(Ghdw1Activity.this, code);
                    // Any other code leaves data as the empty list and lisview1 without an
                    // adapter, so no rows appear.
                    if (code.equals("1")){
                        data = parseJsonObject(jsonobject, Ghdw1ActivityBean.class);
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
            // Row ids are not used; the click listener works from the position alone.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Every row gets a freshly inflated layout; the incoming view is not reused.
            view=View.inflate(Ghdw1Activity.this,R.layout.ghdwactivity_item,null);
            TextView textview_ghdw = (TextView) view.findViewById(R.id.textview_ghdw);
            textview_ghdw.setText(data.get(i).getSupplierName());
            return view;
        }
    }
}
