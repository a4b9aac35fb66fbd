/*
 * Shows one record of the user from the server as read-only text. onCreate binds the views and
 * styles the title bar, then addHttp sends one GET to "/user/{userId}/UserInfo". On code "1",
 * eleven fields of "data" are written into textview1 to textview11 and the loading overlay is
 * hidden. Any other code or a JSON error leaves the views empty and the overlay in place.
 */
package com.example.administrator.tyjc_crm.activity.four;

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
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首营信息
 */

public class SyxxActivity extends BaseActivity {


    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd;
    private TextView textview1;
    private TextView textview2;
    private TextView textview3;
    private TextView textview4;
    private TextView textview5;
    private TextView textview6;
    private TextView textview7;
    private TextView textview8;
    private TextView textview9;
    private TextView textview10;
    private TextView textview11;
    private TextView textview12;
    private TextView textview13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syxxactivity);
        initView();
        addView();
        addHttp();
    }
    /**
     * Must run before addView and addHttp, both of which use the fields set here.
     */
    private void initView(){
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        textview4 = (TextView) findViewById(R.id.textview4);
        textview5 = (TextView) findViewById(R.id.textview5);
        textview6 = (TextView) findViewById(R.id.textview6);
        textview7 = (TextView) findViewById(R.id.textview7);
        textview8 = (TextView) findViewById(R.id.textview8);
        textview9 = (TextView) findViewById(R.id.textview9);
        textview10 = (TextView) findViewById(R.id.textview10);
        textview11 = (TextView) findViewById(R.id.textview11);
        textview12 = (TextView) findViewById(R.id.textview12);
        textview13 = (TextView) findViewById(R.id.textview13);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
    }
    /**
     * Pushes the title bar down by the configured top margin and makes its back arrow finish the
     * activity; the cast needs the title bar's parent to be a LinearLayout.
     */
    private void addView(){
        //首营信息
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The top margin comes from r_l_config.getTopMargin(), applied as pixels by setMargins.
        int topMargin= r_l_config.getTopMargin();
        lp.setMargins(0,topMargin,0, 0);

        titleBar.setLayoutParams(lp);
        titleBar.setTitle("首营信息");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void addHttp(){
        String userId=MyApplication.sharedPreferences.getString("userId","");
        // With userId "7" the path ends in "/user/7/UserInfo"; with no stored "userId" the segment
        // is empty, giving "/user//UserInfo".
        String HTTP_URL= AppConfig.HTTP_URL+"/user/" + userId + "/UserInfo";
        OkHttpClientManager.getAsyn(HTTP_URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request,SyxxActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // OutApp receives every reply's code before it is checked.
                    r_l_tool.OutApp(SyxxActivity.this,code);
                    // There is no else branch: on another code nothing is shown and the overlay
                    // stays.
                    if(code.equals("1")){
                        JSONObject data = jsonObject.getJSONObject("data");

                        // All values are read before any view is set, and getString throws on a
                        // missing key, so one absent field leaves every view unchanged rather than
                        // partly filled.
                        String vipName = data.getString("vipName");
                        String yyzhh = data.getString("yyzhh");
                        String porvince = data.getString("porvince");
                        String zcdz = data.getString("zcdz");
                        String ckAddress = data.getString("ckAddress");
                        String linkPersonName = data.getString("linkPersonName");
                        String linkPersonFixedTel = data.getString("linkPersonFixedTel");

                        String fR_Name = data.getString("fR_Name");
                        String vipTypeFName = data.getString("vipTypeFName");
                        String corpBusinessScope = data.getString("corpBusinessScope");
                        String tel = data.getString("tel");

                        textview1.setText(vipName);
                        textview2.setText(yyzhh);
                        textview3.setText(porvince);
                        textview4.setText(zcdz);
                        textview5.setText(ckAddress);
                        // The views are not filled in read order: textview6 gets the fixed phone,
                        // textview8 the contact name and textview9 "tel".
                        textview6.setText(linkPersonFixedTel);
                        textview7.setText(fR_Name);
                        textview8.setText(linkPersonName);
                        textview9.setText(tel);
                        textview10.setText(vipTypeFName);
                        textview11.setText(corpBusinessScope);

                        // Hidden only after every view has its text.
                        relativelayout_jd.setVisibility(View.GONE);
                    }



                } catch (JSONException e) {
                    // Parse failures are only logged, and the screen keeps its loading overlay.
                    e.printStackTrace();
                }
            }
        });

    }
}
