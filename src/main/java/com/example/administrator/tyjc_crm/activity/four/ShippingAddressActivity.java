/*
 * Lists either the user's shipping addresses or invoice addresses, chosen by the "tag" extra, and
 * can hand a picked one back to the caller. addHttp fetches the list from onCreate, again on every
 * onResume and whenever the adapter calls gengxin, and each successful reply rebuilds the adapter
 * from a fresh bean list. The title bar's "添加" action opens ModificationAddressActivity with blank
 * fields. When the "dz_zhu" extra is empty, tapping a row returns its data with setResult and
 * closes the screen.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.adapter.ShippingAddressActivityAdapter;
import com.example.administrator.tyjc_crm.model.ShippingAddressActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址
 */

public class ShippingAddressActivity extends BaseActivity implements ShippingAddressActivityAdapter.Myjiekou {

    private TitleBar titleBar;
    /**
     * Static and read without a null check, so every caller must pass a "tag" extra; only "收货地址"
     * and "发票地址" lead to a request URL, an add action and a row result.
     */
    private static String tag;
    private ListView listview_1;
    /**
     * Reassigned on each successful reply; the row click handler reads this field at click time,
     * so it indexes the list currently shown.
     */
    List<ShippingAddressActivityBean> bean = new ArrayList<>();
    ShippingAddressActivityAdapter myAdapter;
    private RelativeLayout relativelayout_jd;
    /**
     * Stays "" when no "vipUserID" extra is given, which leaves an empty path segment, e.g.
     * ".../user/7//10000/1/GetUserReceiptList".
     */
    private String vipUserID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = MyApplication.sharedPreferences;
        // Both layouts are expected to hold the same view ids, since initView looks them up the
        // same way for either.
        if (sharedPreferences.getString("user_tab", "").equals("ok")) {
            setContentView(R.layout.shippingaddressactivity);
        } else {
            setContentView(R.layout.shippingaddressactivity_old);
        }
        tag = getIntent().getStringExtra("tag");
        if (getIntent().getStringExtra("vipUserID") != null) {
            vipUserID = getIntent().getStringExtra("vipUserID");
        }
        initView();
        addView();
        addHttp();
    }

    /**
     * onResume also runs right after onCreate, so the list is requested twice on a first start;
     * later calls reload it whenever the screen comes back, such as after
     * ModificationAddressActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        addHttp();

    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview_1 = (ListView) findViewById(R.id.listview_1);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
    }

    private void addView() {
        SharedPreferences sharedPreferences = MyApplication.sharedPreferences;
        if (sharedPreferences.getString("user_tab", "").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        } else {
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        }
        titleBar.setTitle(tag);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShippingAddressActivity.this.finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        // The two branches send the same blank fields and differ only in "pd" and "fpaddsh"; with
        // any other tag the action does nothing.
        titleBar.addAction(new TitleBar.TextAction("添加") {
            @Override
            public void performAction(View view) {
                if (tag.equals("收货地址")) {
                    Intent intent = new Intent();
                    intent.putExtra("pd", "添加地址");
                    intent.putExtra("name", "");
                    intent.putExtra("szdq", "");
                    intent.putExtra("xxdz", "");
                    intent.putExtra("phone", "");
                    intent.putExtra("tel", "");
                    intent.putExtra("email", "");
                    intent.putExtra("fpaddsh", "空");
                    intent.putExtra("vipUserID", vipUserID);
                    intent.setClass(ShippingAddressActivity.this, ModificationAddressActivity.class);
                    startActivity(intent);
                }
                if (tag.equals("发票地址")) {
                    Intent intent = new Intent();
                    intent.putExtra("pd", "添加发票地址");
                    intent.putExtra("name", "");
                    intent.putExtra("szdq", "");
                    intent.putExtra("xxdz", "");
                    intent.putExtra("phone", "");
                    intent.putExtra("tel", "");
                    intent.putExtra("email", "");
                    intent.putExtra("fpaddsh", "发票地址");
                    intent.putExtra("vipUserID", vipUserID);
                    intent.setClass(ShippingAddressActivity.this, ModificationAddressActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void addHttp() {
        String UserID = MyApplication.sharedPreferences.getString("userId", "");
        String HTTP_URL = "";
        // If tag matches neither value, the URL stays "" and the request is still sent.
        if (tag.equals("发票地址")) {//发票地址
            HTTP_URL = AppConfig.HTTP_URL + "/user/" + UserID + "/" + vipUserID + "/10000/1/GetUserInvoiceReceiptList";
        }
        if (tag.equals("收货地址")) {//收货地址
            HTTP_URL = AppConfig.HTTP_URL + "/user/" + UserID + "/" + vipUserID + "/10000/1/GetUserReceiptList";
        }
        OkHttpClientManager.getAsyn(HTTP_URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, ShippingAddressActivity.this);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Every reply's code goes to r_l_tool.OutApp before it is checked.
                    r_l_tool.OutApp(ShippingAddressActivity.this, code);
                    // getString throws JSONException when "message" is absent, so such a reply is
                    // dropped by the catch below even when code is "1".
                    String message = jsonObject.getString("message");

                    if (code.equals("1")) {
                        bean = parseJsonObject(jsonObject, ShippingAddressActivityBean.class);
                        // Passing this activity as the Myjiekou callback lets the adapter trigger
                        // gengxin and so a reload.
                        myAdapter = new ShippingAddressActivityAdapter(vipUserID, ShippingAddressActivity.this, bean, ShippingAddressActivity.this, tag);
                        listview_1.setAdapter(myAdapter);

                        // The caller must supply "dz_zhu": a missing extra gives null, and
                        // length() then throws outside the JSONException catch. An empty value
                        // turns on picking mode; any other value leaves rows without a click
                        // handler.
                        String dz_zhu = getIntent().getStringExtra("dz_zhu");
                        if (dz_zhu.length() <= 0) {
                            listview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (tag.equals("收货地址")) {
                                        Intent intent = new Intent();
                                        intent.putExtra("id", bean.get(position).getID());
                                        intent.putExtra("name", bean.get(position).getName());
                                        intent.putExtra("address", bean.get(position).getAddress());
                                        intent.putExtra("phone", bean.get(position).getMobile());
                                        intent.putExtra("dzssx", bean.get(position).getPorvinceName());

                                        // Result code 1 marks a shipping address and 2 an invoice
                                        // address, so the caller can tell which fields to read;
                                        // only the shipping result carries "id".
                                        setResult(1, intent);
                                        ShippingAddressActivity.this.finish();//结束当前的activity的生命周期
                                    } else if (tag.equals("发票地址")) {
                                        Intent intent = new Intent();
                                        intent.putExtra("name", bean.get(position).getName());
                                        intent.putExtra("address", bean.get(position).getAddress());
                                        intent.putExtra("phone", bean.get(position).getMobile());
                                        intent.putExtra("fpssx", bean.get(position).getPorvinceName());
                                        setResult(2, intent);
                                        ShippingAddressActivity.this.finish();//结束当前的activity的生命周期
                                    }
                                }
                            });
                        }
                        // The loading overlay is hidden only on success; on another code it stays
                        // and the server's message is shown.
                        relativelayout_jd.setVisibility(View.GONE);
                    } else {
                        new ToastTool(ShippingAddressActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callback from ShippingAddressActivityAdapter; reloads the list the same way onResume does.
     */
    @Override
    public void gengxin() {
        addHttp();
    }
}
