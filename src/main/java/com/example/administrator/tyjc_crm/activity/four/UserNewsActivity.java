/*
 * Shows the user's account data and lets the contact name and phone be changed. addView styles the
 * title bar and also sends the GET to "GetMyUserInfo". Its reply fills four read-only views and
 * the two edit fields textview5 and textview6. Pressing button_bc runs HttpBC, which checks the
 * phone with r_l_config.isChinaPhoneLegal; if the check passes, it sends both values in the path
 * of an "UpdateMyUserInfo" GET, and a reply with code "1" shows a toast and closes the screen.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息
 */

public class UserNewsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private Button button_bc;
    private TextView  textview1;
    private TextView  textview2;
    private TextView  textview3;
    private TextView  textview4;
    private EditText textview5;
    private EditText textview6;
    /**
     * Set from the edit fields on each save press, so they hold the values last sent, not the
     * loaded ones.
     */
    private String LinkPersonName="";
    private String Tel="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usernewsactivity);
        initView();
        addView();

        // Runs after addView, so the blue colour overrides the layout's title bar background;
        // without "user_tab" = "ok", neither the bar nor the status bar is recoloured.
        SharedPreferences sharedPreferences= MyApplication.sharedPreferences;
        if(sharedPreferences.getString("user_tab","").equals("ok")){
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
    }
    private void initView() {
        textview1= (TextView)findViewById(R.id.textview1);
        textview2= (TextView)findViewById(R.id.textview2);
        textview3= (TextView)findViewById(R.id.textview3);
        textview4= (TextView)findViewById(R.id.textview4);
        textview5= (EditText)findViewById(R.id.textview5);
        textview6= (EditText)findViewById(R.id.textview6);
        // The name field starts without a cursor; the first tap makes it visible, and nothing
        // hides it again.
        textview5.setCursorVisible(false);
        textview5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textview5.setCursorVisible(true);

            }
        });
        button_bc =(Button) findViewById(R.id.button_bc);
        titleBar = (TitleBar) findViewById(R.id.titleBar);


        button_bc.setOnClickListener(this);

    }

    /**
     * Besides styling the title bar, this method starts the load of the current values, so it
     * needs the views from initView.
     */
    private void addView() {

        //用户信息
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin= r_l_config.getTopMargin();
        lp.setMargins(0,topMargin,0, 0);

        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserNewsActivity.this.finish();
            }
        });

        titleBar.setTitle("用户信息");
        titleBar.setTitleColor(Color.WHITE);
        // The id comes from r_l_config.getUserID; with id "7" the path ends in
        // "/user/7/GetMyUserInfo".
        String userId= r_l_config.getUserID();
        String HTTP_URL= AppConfig.HTTP_URL+"/user/" + userId + "/GetMyUserInfo";
        OkHttpClientManager.getAsyn(HTTP_URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, UserNewsActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    r_l_tool.OutApp(UserNewsActivity.this,code);
                    // A reply without "message" throws here and is dropped by the catch, even when
                    // code is "1".
                    String message = jsonobject.getString("message");
                    if (code.equals("1")){
                        JSONObject jsonobject2=jsonobject.getJSONObject("data");
                        // Every key is read before any view is set, so one missing key leaves all
                        // six views empty.
                        String vipName=jsonobject2.getString("vipName");/*企业名称*/
                        String yyzhh=jsonobject2.getString("yyzhh");/*企业营业执照号*/
                        String address=jsonobject2.getString("address");/*企业地址*/
                        String loginName=jsonobject2.getString("loginName");/*登陆账号*/
                        String linkPersonName=jsonobject2.getString("linkPersonName");
                        String tel=jsonobject2.getString("tel");/*联系电话*/

                        textview1.setText(vipName);
                        textview2.setText(yyzhh);
                        textview3.setText(address);
                        textview4.setText(loginName);
                        // These two are EditTexts, so the loaded contact name and phone become the
                        // starting text for editing.
                        textview5.setText(linkPersonName);
                        textview6.setText(tel);


                    }else {
                        new ToastTool(UserNewsActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public void onClick(View v) {
        // Only the save button is routed here; other ids fall through with no action.
        switch (v.getId()){
            case R.id.button_bc://保存按键
                HttpBC();
                break;
        }
    }

    private  void HttpBC(){
        final String userid= r_l_config.getUserID();
        // Values are taken at press time, so the text currently in the fields is what gets sent.
        LinkPersonName=textview5.getText().toString();
        Tel=textview6.getText().toString();
        // When the check fails, no request is sent and only the toast below appears.
        if(r_l_config.isChinaPhoneLegal(Tel)) {
            // The values go into the path, the name escaped. With userid "7", name "Li" and tel
            // "13800000000", the path is "/user/7/Li/13800000000/UpdateMyUserInfo". An empty name
            // leaves an empty segment.
            String HTTP_URL = AppConfig.HTTP_URL + "/user/" + userid + "/" + Uri.encode(LinkPersonName) + "/" + Tel + "/UpdateMyUserInfo";

            OkHttpClientManager.getAsyn(HTTP_URL, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    r_l_config.HandlingErrors(request, UserNewsActivity.this);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        String code = jsonobject.getString("code");
                        // As in the load, OutApp sees the code before it is checked.
                        r_l_tool.OutApp(UserNewsActivity.this,code);
                        String message = jsonobject.getString("message");
                        if (code.equals("1")) {
                            // On success the toast is shown and the screen closes; on any other
                            // code it stays open with the server's message, so the user can press
                            // save again.
                            new ToastTool(UserNewsActivity.this, "保存成功!");
                            finish();//结束当前的activity的生命周期
                        } else {
                            new ToastTool(UserNewsActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else {
            new ToastTool(this,"请输入合法的手机号");
        }
    }
}
