/*
 * Loads the current user's invoice settings with one asynchronous GET and writes them into a fixed
 * form. onCreate runs initView, addView and addHttp in that order, because the response callback
 * writes into the views that initView binds. A response code of "-1" clears the saved preferences
 * and switches to LoginActivity, "1" fills the form, and any other code changes nothing. The
 * is_active value chooses the invoice type label, and when it is empty the detail rows are hidden.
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
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票信息
 */

public class FpxxActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView textview1,textview2,textview3,textview4,textview5,textview6,textview7,textview8,textview9,textview10,textview11;
    /**
     * relativelayout_2 through relativelayout_8 are hidden together when is_active is empty;
     * relativelayout_jd is hidden once the data has been applied.
     */
    private RelativeLayout relativelayout_jd,relativelayout_2,relativelayout_3,relativelayout_4,relativelayout_5,relativelayout_6,relativelayout_7,relativelayout_8;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpxxactivity);
        initView();
        addView();
        addHttp();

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
        textview9=(TextView)findViewById(R.id.textview9);
        textview10=(TextView)findViewById(R.id.textview10);
        textview11=(TextView)findViewById(R.id.textview11);
        relativelayout_jd=(RelativeLayout)findViewById(R.id.relativelayout_jd);
        relativelayout_2=(RelativeLayout)findViewById(R.id.relativelayout_2);
        relativelayout_3=(RelativeLayout)findViewById(R.id.relativelayout_3);
        relativelayout_4=(RelativeLayout)findViewById(R.id.relativelayout_4);
        relativelayout_5=(RelativeLayout)findViewById(R.id.relativelayout_5);
        relativelayout_6=(RelativeLayout)findViewById(R.id.relativelayout_6);
        relativelayout_7=(RelativeLayout)findViewById(R.id.relativelayout_7);
        relativelayout_8=(RelativeLayout)findViewById(R.id.relativelayout_8);

    }

    private void addView() {
        // The cast throws ClassCastException if the title bar's parent is not a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0,topMargin,0,0);
        titleBar.setLayoutParams(lp);

        titleBar.setTitle("发票信息");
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


    //网络访问
    private void addHttp() {
        String userId=MyApplication.sharedPreferences.getString("userId","");
        // The stored userId is the only variable part of the path, giving /user/7/fapiaoInfo after
        // AppConfig.HTTP_URL for the id "7"; with no stored id the path becomes /user//fapiaoInfo.
        String url= AppConfig.HTTP_URL+"/user/"+ userId +"/fapiaoInfo";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the request and this activity go to r_l_config.HandlingErrors, and
                // the form keeps its layout values.
                r_l_config.HandlingErrors(request, FpxxActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if(code.equals("-1")){
                        // commit() writes synchronously, so every preference, userId included, is
                        // removed before LoginActivity starts; the "no" extra is passed to it as
                        // it is.
                        MyApplication.sharedPreferences.edit().clear().commit();
                        Intent intent = new Intent();
                        intent.setClass(FpxxActivity.this,LoginActivity.class);
                        intent.putExtra("no","正确");
                        startActivity(intent);
                        finish();
                        MyApplication myApplication = (MyApplication)getApplication();
                        myApplication.onTerminate();
                    }
                    if(code.equals("1")){
                        // Every field is read with getString before any view is set, so a single
                        // missing key throws JSONException and the catch leaves the whole form
                        // unchanged, relativelayout_jd included; numeric JSON values come back in
                        // their string form.
                        JSONObject jsonObject1=jsonObject.getJSONObject("data");
                        String vipName=jsonObject1.getString("vipName");
                        String khyhName=jsonObject1.getString("khyhName");
                        String khyhUserName=jsonObject1.getString("khyhUserName");
                        String khyhCardNumber=jsonObject1.getString("khyhCardNumber");
                        String nsrsbh=jsonObject1.getString("nsrsbh");
                        String is_active=jsonObject1.getString("is_active");
                        String fpxe=jsonObject1.getString("fpxe");
                        String zyfpxe=jsonObject1.getString("zyfpxe");
                        String fplxr=jsonObject1.getString("fplxr");
                        String fplxrdh=jsonObject1.getString("fplxrdh");
                        String fpdz=jsonObject1.getString("fpdz");

                        // textview2 is not set in this group because its text depends on
                        // is_active, which is handled below.
                        textview1.setText(vipName);
                        textview3.setText(khyhName);
                        textview4.setText(khyhUserName);
                        textview5.setText(khyhCardNumber);
                        textview6.setText(nsrsbh);
                        textview7.setText(fplxr);
                        textview8.setText(fplxrdh);
                        textview9.setText(fpdz);
                        textview10.setText(fpxe);
                        textview11.setText(zyfpxe);

                        // These independent checks test values that cannot overlap: "0", "1" and
                        // "2" each choose one label, an empty string chooses 无 and hides the rows,
                        // and any other value leaves textview2 as the layout defines it.
                        if(is_active.equals("0")){
                            textview2.setText("增值税普通发票");
                        }
                        if(is_active.equals("1")){
                            textview2.setText("增值税专用发票");
                        }
                        if(is_active.equals("2")){
                            textview2.setText("普通发票");
                        }
                        if(is_active.length()==0){
                            textview2.setText("无");
                            // INVISIBLE keeps each row's space in the layout, unlike the GONE used
                            // for relativelayout_jd, so the form keeps its height while the rows
                            // go blank.
                            relativelayout_2.setVisibility(View.INVISIBLE);
                            relativelayout_3.setVisibility(View.INVISIBLE);
                            relativelayout_4.setVisibility(View.INVISIBLE);
                            relativelayout_5.setVisibility(View.INVISIBLE);
                            relativelayout_6.setVisibility(View.INVISIBLE);
                            relativelayout_7.setVisibility(View.INVISIBLE);
                            relativelayout_8.setVisibility(View.INVISIBLE);

                        }
                        // Reached only when every getString succeeded and the code was "1".
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                }catch (JSONException e){
                    // A malformed body or a missing key ends here with only a stack trace, and
                    // nothing is shown to the user.
                    e.printStackTrace();
                }
            }
        });

    }
}
