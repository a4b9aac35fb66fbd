/*
 * Shows the details of one record chosen from a list. onCreate reads the "id" and "title" extras,
 * initView binds the views, and addView styles the title bar and sends one asynchronous GET whose
 * callback fills the text views. The request URL joins the stored "userId" with the passed id, so
 * both must be in place before addView runs. A response code of "-1" clears the saved preferences
 * and opens LoginActivity, "1" fills the fields, and any other code leaves the screen as laid out.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.reg.LoginActivity;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

//采购权限列表详情
public class CgqxListDetailsActivity extends BaseActivity {

    /**
     * Both values come from the launching Intent and stay null if that extra was not supplied; a
     * null title is passed to setTitle as it is.
     */
    private String  id,title;
    private TitleBar titleBar;
    private TextView textview1,textview2,textview3,textview4,textview5,textview6,textview7,textview8,textview_pzwh,textview_pzwhyxq;
    private RelativeLayout relativelayout_jd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgqxlistdetailsactivity);
        Intent intent=getIntent();
        id=intent.getStringExtra("id");
        title=intent.getStringExtra("title");
        // initView must run before addView, because addView and the network callback both use the
        // view fields that initView assigns.
        initView();
        addView();
    }

    private void initView() {
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        textview1=(TextView)findViewById(R.id.textview1);
        textview2=(TextView)findViewById(R.id.textview2);
        textview3=(TextView)findViewById(R.id.textview3);
        textview4=(TextView)findViewById(R.id.textview4);
        textview5=(TextView)findViewById(R.id.textview5);
        textview6=(TextView)findViewById(R.id.textview6);
        textview7=(TextView)findViewById(R.id.textview7);
        textview8=(TextView)findViewById(R.id.textview8);
        relativelayout_jd=(RelativeLayout)findViewById(R.id.relativelayout_jd);
        textview_pzwh=(TextView)findViewById(R.id.textview_pzwh);
        textview_pzwhyxq=(TextView)findViewById(R.id.textview_pzwhyxq);
    }

    private void addView() {
        // Because getString defaults to "", a missing "user_tab" key never matches, so the blue
        // title bar and status bar colour are applied only when the stored value is exactly "ok".
        if(MyApplication.sharedPreferences.getString("user_tab","").equals("ok")){
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
        // The cast assumes the title bar sits inside a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        // The top margin is whatever r_l_config.getTopMargin() returns, and the other three margins
        // are 0.
        lp.setMargins(0,topMargin,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setTitle(title);
        titleBar.setTitleColor(Color.WHITE);

        String userid = MyApplication.sharedPreferences.getString("userId", "");

        // With userId "7" and id "42", the path after AppConfig.HTTP_URL becomes
        // /user/7/42/GetAuthorizedywgs; an absent userId leaves an empty segment, as in
        // /user//42/GetAuthorizedywgs.
        String url = AppConfig.HTTP_URL+"/user/"+userid+"/"+id+"/GetAuthorizedywgs";

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the request and this activity go to r_l_config.HandlingErrors, and
                // the views keep their layout values.
                r_l_config.HandlingErrors(request,CgqxListDetailsActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if(code.equals("-1")){
                        // commit() writes synchronously, so every stored preference, userId
                        // included, is gone before LoginActivity starts; the "no" extra is passed
                        // to it as it is.
                        MyApplication.sharedPreferences.edit().clear().commit();
                        Intent intent = new Intent();
                        intent.setClass(CgqxListDetailsActivity.this,LoginActivity.class);
                        intent.putExtra("no","正确");
                        startActivity(intent);
                        finish();
                        MyApplication myApplication = (MyApplication)getApplication();
                        myApplication.onTerminate();
                    }
                    if(code.equals("1")){
                        JSONObject jsonObject1=jsonObject.getJSONObject("data");
                        // getString and getDouble throw JSONException for any missing key, and the
                        // catch below is reached before any view is set, so a partial data object
                        // leaves every field as laid out.
                        String cymc=jsonObject1.getString("cymc");
                        String spgg=jsonObject1.getString("spgg");
                        String scqy=jsonObject1.getString("scqy");
                        String spbh=jsonObject1.getString("spbh");
                        double kxPrice=jsonObject1.getDouble("kxPrice");
                        String kxCreateDate=jsonObject1.getString("kxCreateDate");
                        String authorizedName=jsonObject1.getString("authorizedName");
                        String linkName=jsonObject1.getString("linkName");
                        String linkphone=jsonObject1.getString("linkphone");
                        String pzwh=jsonObject1.getString("pzwh");
                        String pzwhyxq=jsonObject1.getString("pzwhyxq");
                        textview_pzwh.setText(pzwh);
                        textview_pzwhyxq.setText(pzwhyxq);
                        textview1.setText(spbh);
                        textview2.setText(spgg);
                        textview3.setText(scqy);
                        textview4.setText(kxCreateDate);
                        // %.2f rounds to two decimals using the device's default locale, so a
                        // kxPrice of 12.5 shows as ¥12.50, or as ¥12,50 in a locale that uses a
                        // decimal comma.
                        textview5.setText("¥"+String.format("%.2f",kxPrice));
                        textview6.setText(authorizedName);
                        textview7.setText(linkName);
                        textview8.setText(linkphone);
                        // Hidden with GONE only after every field is set, so it stays visible
                        // whenever parsing fails or the code is not "1".
                        relativelayout_jd.setVisibility(View.GONE);

                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

    }
}
