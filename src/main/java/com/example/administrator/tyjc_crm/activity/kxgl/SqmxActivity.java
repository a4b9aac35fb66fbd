package com.example.administrator.tyjc_crm.activity.kxgl;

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
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.Controlmanagelist;
import com.example.administrator.tyjc_crm.model.spqdcgdddetailsactivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权明细: the user's authorisations, newest first: number, state, subordinate, date and amount, with the
 * authorised products (Controlmanagelist).
 */
public class SqmxActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview1;
    private RelativeLayout relativelayout_nodata;
    private List<spqdcgdddetailsactivityBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqmxactivity);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview1 = (ListView) findViewById(R.id.listview1);
        relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
        titleBar.setTitle("授权明细");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview1.setAdapter(new MyAdapter());
        getHttp();
    }

    private void getHttp() {
        String url = AppConfig.HTTP_URL + "/ControlSales/" + r_l_config.getUserID() + "/10000/1/GetAuthorizationList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, SqmxActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    r_l_tool.OutApp(SqmxActivity.this, jsonObject.getString("code"));
                    List<spqdcgdddetailsactivityBean> list = parseJsonObject(jsonObject, spqdcgdddetailsactivityBean.class);
                    if (list != null) {
                        listData.clear();
                        listData.addAll(list);
                        ((BaseAdapter) listview1.getAdapter()).notifyDataSetChanged();
                    }
                    relativelayout_nodata.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {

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
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(SqmxActivity.this, R.layout.sqmxactivity_item, null);
            TextView textview1 = (TextView) view.findViewById(R.id.textview1);
            TextView textview2 = (TextView) view.findViewById(R.id.textview2);
            TextView textview3 = (TextView) view.findViewById(R.id.textview3);
            TextView textview4 = (TextView) view.findViewById(R.id.textview4);
            spqdcgdddetailsactivityBean bean = listData.get(i);
            textview1.setText(bean.getNumber());
            textview2.setText(bean.getShzt());
            textview3.setText(bean.getBuyname() + "  " + bean.getCreatedate() + "  ¥" + String.format("%.2f", bean.getYfje()));
            StringBuilder goods = new StringBuilder();
            if (bean.getControlmanagelist() != null) {
                for (Controlmanagelist item : bean.getControlmanagelist()) {
                    goods.append(goods.length() > 0 ? "\n" : "").append(item.getCymc()).append(" ").append(item.getSpgg())
                            .append("  ¥").append(item.getPrice()).append(" × ").append(item.getCount());
                }
            }
            textview4.setText(goods.toString());
            return view;
        }
    }
}
