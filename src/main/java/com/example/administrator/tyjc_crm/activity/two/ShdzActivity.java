/*
 * Shows the shipping addresses the server holds for the signed-in user and a given vipUserID, and
 * lets the user pick one to send back to the calling screen or open the editor to add one.
 * onCreate reads the vipUserID extra, binds the views, builds the title bar and then fetches the
 * list. addHttp is the single load path: onCreate, onResume and the adapter's gengxin callback all
 * call it, and each successful response replaces both the beans field and the adapter.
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
 * The adapter is given this activity as its Myjiekou, which lets it ask for a reload through
 * gengxin.
 */
public class ShdzActivity extends BaseActivity implements ShippingAddressActivityAdapter.Myjiekou {
    private TitleBar titleBar;
    private ListView listview_1;
    ShippingAddressActivityAdapter myAdapter;
    List<ShippingAddressActivityBean> beans=new ArrayList<>();
    private RelativeLayout relativelayout_jd;
    /**
     * Defaults to the empty string so the URL never holds "null". With userId "u1" and no extra,
     * the path becomes /user/u1//10000/1/GetUserReceiptList.
     */
    private String vipUserID="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shippingaddressactivity);
        // The field is overwritten only when the extra is present, so a missing extra keeps the
        // empty default.
        if (getIntent().getStringExtra("vipUserID")!=null){
            vipUserID=getIntent().getStringExtra("vipUserID");
        }
        initView();
        addView();
        // On the first launch onResume runs right after onCreate, so two requests are sent and the
        // later successful response decides the list shown.
        addHttp();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when the user returns from ModificationAddressActivity, which is how an
        // address added there shows up without a result callback.
        addHttp();
    }
    private void initView(){
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        listview_1= (ListView) findViewById(R.id.listview_1);
        relativelayout_jd= (RelativeLayout) findViewById(R.id.relativelayout_jd);

    }
    private void addView(){
        //标题栏
        titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"),true);
        // The cast needs the title bar's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin= r_l_config.getTopMargin();
        lp.setMargins(0,topMargin,0,0);//4个参数按顺序分别是左上右下
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("收货地址");
        titleBar.setTitleColor(Color.WHITE );
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE );
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        // Opens the editor in add mode with every address field empty and passes the same
        // vipUserID used for this list. startActivity is used instead of startActivityForResult,
        // so the refresh comes from onResume.
        titleBar.addAction(new TitleBar.TextAction("添加") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent();
                intent.putExtra("pd","添加地址");
                intent.putExtra("name","");
                intent.putExtra("szdq","");
                intent.putExtra("xxdz","");
                intent.putExtra("phone","");
                intent.putExtra("tel","");
                intent.putExtra("email","");
                intent.putExtra("fpaddsh","空");
                intent.putExtra("vipUserID", vipUserID);
                intent.setClass(ShdzActivity.this, ModificationAddressActivity.class);
                startActivity(intent);
            }
        });
    }

    private void addHttp(){
            //收货地址
            String userId = MyApplication.sharedPreferences.getString("userId","");
            // userId falls back to the empty string when preferences hold none, which leaves an
            // empty path segment.
            String url = AppConfig.HTTP_URL+"/user/"+userId+"/"+vipUserID+"/10000/1/GetUserReceiptList";
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // Hides the loading view even on failure, so it does not stay over an empty
                    // list.
                    relativelayout_jd.setVisibility(View.GONE);
                    r_l_config.HandlingErrors(request, ShdzActivity.this);
                }

                @Override
                public void onResponse(String response){
                    r_l_config.Out("收货地址列表", response);
                    try {
                        JSONObject jsonObject= new JSONObject(response);
                        String code=jsonObject.getString("code");
                        r_l_tool.OutApp(ShdzActivity.this, code);
                        // Only code "1" replaces the list. Any other code hides the loading view
                        // and shows the server's message; a JSON error leaves the previous list and
                        // the loading view as they were.
                        if (code.equals("1")){
                            // beans now points to a new list, and the adapter built on the next
                            // line receives that same list.
                            beans=parseJsonObject(jsonObject, ShippingAddressActivityBean.class);
                            myAdapter=new ShippingAddressActivityAdapter(vipUserID,ShdzActivity.this,beans,ShdzActivity.this,"收货地址");
                            listview_1.setAdapter(myAdapter);
                            //item的点击事件
                            listview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent=new Intent();
                                    // The listener reads the field beans when the row is tapped, so
                                    // the position refers to the list parsed by the latest
                                    // successful response.
                                    intent.putExtra("SHDZ_Bean", beans.get(position));
                                    intent.putExtra("ListView_persion",getIntent().getStringExtra("ListView_persion"));
                                    // Returns result code 1 with the chosen bean. It also echoes
                                    // the caller's ListView_persion extra so the caller can tell
                                    // which of its rows asked for an address.
                                    setResult(1,intent);
                                    ShdzActivity.this.finish();
                                }
                            });
                            relativelayout_jd.setVisibility(View.GONE);
                        } else {
                            relativelayout_jd.setVisibility(View.GONE);
                            // If the response has no message key, getString throws JSONException,
                            // so no toast is shown and the exception is caught below.
                            new ToastTool(ShdzActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        // Nothing is shown to the user here. Because the exception comes before
                        // the branch ends, an invalid body leaves the loading view visible.
                        e.printStackTrace();
                    }
                }
            });
    }

    @Override
    public void gengxin() {
        // Runs the same request as onResume, so a change the adapter reports reloads the whole
        // list from the server.
        addHttp();
    }
}
