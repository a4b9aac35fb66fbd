package com.example.administrator.tyjc_crm.activity.two;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.DjszActivityBean;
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
 * 单价设置: the controlled products with the unit price the user's channel buys them at; a tap on a product asks
 * for its new price.
 */
public class DjszActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview1;
    private List<DjszActivityBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djszactivity);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview1 = (ListView) findViewById(R.id.listview1);
        titleBar.setTitle("单价设置");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview1.setAdapter(new MyAdapter());
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showPrice(listData.get(i));
            }
        });
        getHttp();
    }

    private void getHttp() {
        String url = AppConfig.HTTP_URL + "/ControlSales/" + r_l_config.getUserID() + "/GetUnitPriceList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, DjszActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    r_l_tool.OutApp(DjszActivity.this, jsonObject.getString("code"));
                    List<DjszActivityBean> list = parseJsonObject(jsonObject, DjszActivityBean.class);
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
     * 输入新单价
     */
    private void showPrice(final DjszActivityBean bean) {
        final EditText edit = new EditText(this);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit.setText(bean.getPrice());
        new AlertDialog.Builder(this).setTitle(bean.getCymc() + " 单价").setView(edit)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        postPrice(bean.getProductid(), edit.getText().toString().trim());
                    }
                }).show();
    }

    private void postPrice(String productid, String price) {
        String url = AppConfig.HTTP_URL + "/ControlSales/SetUnitPrice";
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", r_l_config.getUserID()),
                new OkHttpClientManager.Param("productid", productid),
                new OkHttpClientManager.Param("price", price)};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, DjszActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(DjszActivity.this, code);
                    new ToastTool(DjszActivity.this, jsonObject.getString("message"));
                    if (code.equals("1")) {
                        getHttp();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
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
            view = View.inflate(DjszActivity.this, R.layout.qdglactivity_item, null);
            TextView textview1 = (TextView) view.findViewById(R.id.textview1);
            TextView textview2 = (TextView) view.findViewById(R.id.textview2);
            TextView textview3 = (TextView) view.findViewById(R.id.textview3);
            DjszActivityBean bean = listData.get(i);
            textview1.setText(bean.getCymc());
            textview2.setText(bean.getSpgg() + "  " + bean.getScqy());
            textview3.setText(bean.getPrice().length() > 0 ? "单价：¥" + bean.getPrice() : "单价：未设置");
            return view;
        }
    }
}
