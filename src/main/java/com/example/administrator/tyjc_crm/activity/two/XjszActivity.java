package com.example.administrator.tyjc_crm.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.XjszActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下级设置: the user's subordinates (one controlled-sales relation each), each enabled (flag "1") or disabled
 * ("0"); the row's button switches it. Only enabled subordinates can be authorised.
 */
public class XjszActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview1;
    private List<XjszActivityBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xjszactivity);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview1 = (ListView) findViewById(R.id.listview1);
        titleBar.setTitle("下级设置");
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
        String url = AppConfig.HTTP_URL + "/ControlSales/" + r_l_config.getUserID() + "/10000/1/GetSubordinateList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, XjszActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    r_l_tool.OutApp(XjszActivity.this, jsonObject.getString("code"));
                    List<XjszActivityBean> list = parseJsonObject(jsonObject, XjszActivityBean.class);
                    if (list != null) {
                        listData.clear();
                        listData.addAll(list);
                        ((BaseAdapter) listview1.getAdapter()).notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 启用/停用下级
     */
    private void setFlag(XjszActivityBean bean) {
        String flag = "1".equals(bean.getFlag()) ? "0" : "1";
        String url = AppConfig.HTTP_URL + "/ControlSales/" + r_l_config.getUserID() + "/" + bean.getKxgxid() + "/" + flag + "/SetSubordinateFlag";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, XjszActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(XjszActivity.this, code);
                    new ToastTool(XjszActivity.this, jsonObject.getString("message"));
                    if (code.equals("1")) {
                        getHttp();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param[]{});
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
            view = View.inflate(XjszActivity.this, R.layout.xjszactivity_item, null);
            TextView textview1 = (TextView) view.findViewById(R.id.textview1);
            TextView textview2 = (TextView) view.findViewById(R.id.textview2);
            Button button_flag = (Button) view.findViewById(R.id.button_flag);
            final XjszActivityBean bean = listData.get(i);
            boolean enabled = "1".equals(bean.getFlag());
            textview1.setText(bean.getVipName() + (enabled ? "（已启用）" : "（已停用）"));
            textview2.setText(bean.getLoginName() + "  " + bean.getVipTypeSName());
            button_flag.setText(enabled ? "停用" : "启用");
            button_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFlag(bean);
                }
            });
            return view;
        }
    }
}
