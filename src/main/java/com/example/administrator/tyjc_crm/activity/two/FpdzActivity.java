/*
 * Lists a user's invoice addresses fetched from the server and lets the user add one or pick one
 * to hand back to the calling screen. onCreate binds the views, styles the title bar, then loads.
 * onResume and the adapter callback gengxin reload through the same addHttp request. On a
 * successful reply the addresses field, the adapter and the item click handler are all rebuilt. A
 * click returns the chosen address with result code 2 and finishes.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.four.ModificationAddressActivity;
import com.example.administrator.tyjc_crm.adapter.ShippingAddressActivityAdapter;
import com.example.administrator.tyjc_crm.model.ShippingAddressActivityBean;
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

/**
 * 我的发票地址
 */
public class FpdzActivity extends BaseActivity implements ShippingAddressActivityAdapter.Myjiekou {
    private TitleBar titleBar;
    private ListView listview_1;
    /**
     * Replaced as a whole on each successful load. The item click handler reads this field at
     * click time, so it indexes the most recently loaded list, the same one the adapter was built
     * with.
     */
    List<ShippingAddressActivityBean> addresses = new ArrayList<>();
    private RelativeLayout relativelayout_jd;
    ShippingAddressActivityAdapter myAdapter;
    /**
     * Stays empty unless the starting intent carries a vipUserID extra. It is placed in the
     * request path and passed on to the add screen and the adapter.
     */
    private String vipUserID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shippingaddressactivity);
        if (getIntent().getStringExtra("vipUserID") != null) {
            vipUserID = getIntent().getStringExtra("vipUserID");
        }
        initView();
        addView();
        addHttp();
    }

    /**
     * Runs after onCreate and again whenever this screen comes back to the foreground, for example
     * after the add screen closes, so the list is fetched again.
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
        String user_tab = MyApplication.sharedPreferences.getString("user_tab", "");
        // Only the stored value "ok" switches the title and status bars to the blue colour; any
        // other or missing value keeps the layout's colours.
        if (user_tab.equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // Pushes the title bar down by the top margin r_l_config reports. The cast holds only
        // while the title bar sits inside a LinearLayout.
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("发票地址");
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
        titleBar.addAction(new TitleBar.TextAction("添加") {
            @Override
            public void performAction(View view) {
                // Opens the address editor in add mode with every field empty. The pd and fpaddsh
                // extras carry the add-invoice-address labels, and vipUserID is passed along.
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
                intent.setClass(FpdzActivity.this, ModificationAddressActivity.class);
                startActivity(intent);
            }
        });
    }

    private void addHttp() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // Builds the path from the stored userId, vipUserID and the fixed segments 10000 and 1.
        // With userId "u1" and no vipUserID it ends in
        // "/user/u1//10000/1/GetUserInvoiceReceiptList".
        String url = AppConfig.HTTP_URL + "/user/" + userId + "/" + vipUserID + "/10000/1/GetUserInvoiceReceiptList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, FpdzActivity.this);
                // Hides relativelayout_jd after the shared error handler has run, and leaves any
                // list already shown in place.
                relativelayout_jd.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // OutApp is handed every code before the success check.
                    r_l_tool.OutApp(FpdzActivity.this, code);
                    // Only code "1" touches the list. With any other code the previous list stays
                    // and relativelayout_jd is left as it was.
                    if (code.equals("1")) {
                        addresses = parseJsonObject(jsonObject, ShippingAddressActivityBean.class);
                        myAdapter = new ShippingAddressActivityAdapter(vipUserID, FpdzActivity.this, addresses, FpdzActivity.this, "发票地址");
                        listview_1.setAdapter(myAdapter);
                        listview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent();
                                // Sends back the clicked address and passes the caller's own
                                // ListView_persion extra through unchanged.
                                intent.putExtra("FPDZ_Bean", addresses.get(i));
                                intent.putExtra("ListView_persion",getIntent().getStringExtra("ListView_persion"));
                                // The caller receives result code 2, and finishing right away
                                // returns control to it.
                                setResult(2,intent);
                                finish();
                            }
                        });
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void gengxin() {
        addHttp();

    }
}
