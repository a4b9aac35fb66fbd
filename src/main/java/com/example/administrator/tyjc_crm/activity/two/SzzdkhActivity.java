/*
 * Android screen that shows a terminal customer's details and lets the user open its delivery and
 * invoice address screens or submit a request for it. onCreate reads the passed-in bean and
 * creates the loading popup, then initView binds the views before addView fills them from the
 * bean. Taps on the three rows go through onClick. The request row calls TbdpPost, which posts to
 * the server and on result code "1" hides the request row and shows the already-requested row.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.XzzdActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.example.administrator.tyjc_crm.view.DialogPopup8;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

//终端 设置终端信息
public class SzzdkhActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relativelayout_sq;
    private TextView textview_qymc,textview_dlzh,textview_jylx,textview_dq,textview_qylx;
    private TitleBar titleBar;
    private RelativeLayout relativelayout_szshdz,relativelayout_fpdz,relativelayout_ysq;
    private XzzdActivityBean bean;//上一个页面传过来的bean
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.szzdkhactivity);
        StatusBarCompat.setStatusBarColor(SzzdkhActivity.this, Color.parseColor("#3c9efc"), true);
        // Created before any view is bound, because onClick and both network callbacks use popup0
        // and assume it exists.
        popup0=new DialogPopup8(SzzdkhActivity.this);
        // If the intent carries no "bean" extra this is null, and addView and onClick throw
        // NullPointerException on their first bean call.
        bean=(XzzdActivityBean) getIntent().getSerializableExtra("bean");
        // initView must run first: addView writes to the text views and title bar that initView
        // assigns, and they are null until then.
        initView();
        addView();
    }

    private void addView() {
        titleBar.setTitle("设置终端客户");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        // The left title-bar button only closes this screen, returning to the one that opened it.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SzzdkhActivity.this.finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        textview_qylx.setText(bean.getZdqylx());
        textview_qymc.setText(bean.getZdName());
        textview_dlzh.setText(bean.getZdLoginName());
        textview_jylx.setText(bean.getZdjylx());
        // The region text drops trailing empty parts, for example province "A", city "B", county
        // "" gives "AB". When the city is empty the county is not checked, so only the province
        // shows.
        if(bean.getZdCityName().length()==0){
            textview_dq.setText(bean.getZdProvinceName());
        }else if(bean.getZdCountyName().length()==0){
            textview_dq.setText(bean.getZdProvinceName()+bean.getZdCityName());
        }else{
            textview_dq.setText(bean.getZdProvinceName()+bean.getZdCityName()+bean.getZdCountyName());
        }

    }

    private void initView() {
        // This row gets no click listener. It is only made visible after a successful request in
        // TbdpPost.
        relativelayout_ysq= (RelativeLayout) findViewById(R.id.relativelayout_ysq);
        textview_dq= (TextView) findViewById(R.id.textview_dq);
        textview_jylx=(TextView) findViewById(R.id.textview_jylx);
        textview_dlzh= (TextView) findViewById(R.id.textview_dlzh);
        textview_qymc=(TextView) findViewById(R.id.textview_qymc);
        textview_qylx= (TextView) findViewById(R.id.textview_qylx);
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        relativelayout_szshdz= (RelativeLayout) findViewById(R.id.relativelayout_szshdz);
        relativelayout_szshdz.setOnClickListener(this);
        relativelayout_fpdz= (RelativeLayout) findViewById(R.id.relativelayout_fpdz);
        relativelayout_fpdz.setOnClickListener(this);
        relativelayout_sq= (RelativeLayout) findViewById(R.id.relativelayout_sq);
        relativelayout_sq.setOnClickListener(this);

    }

    private DialogPopup8 popup0;
    @Override
    public void onClick(View view) {
        // Both address rows pass the terminal's id under the extra key "vipUserID".
        switch (view.getId()){
            case R.id.relativelayout_szshdz://设置送货地址
                Intent intent=new Intent(SzzdkhActivity.this, ShdzActivity.class);
                intent.putExtra("vipUserID",bean.getZdid());
                startActivity(intent);

                break;
            case R.id.relativelayout_fpdz:
                Intent intent2=new Intent(SzzdkhActivity.this, FpdzActivity.class);
                intent2.putExtra("vipUserID",bean.getZdid());
                startActivity(intent2);
                break;

            case R.id.relativelayout_sq:
                //调用接口,传入当前终端的id号
                popup0.showPopupWindow();
                // The popup shown just above stays up until the request fails or its reply is
                // parsed.
                TbdpPost(bean.getZdid());
                break;
        }
    }

    private void TbdpPost(String terminalId) {
        // The user id and terminal id are path segments and the body has no parameters. For
        // example user "u1" and terminal "t9" give HTTP_URL + "/ShopCart/u1/t9/PostQUDAOTerminal".
        String url= AppConfig.HTTP_URL+"/ShopCart/"+ r_l_config.getUserID()+"/"+terminalId+"/PostQUDAOTerminal";
        OkHttpClientManager.Param[] Params=new OkHttpClientManager.Param[]{
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Closed before the shared error handler runs, so a failed request does not leave
                // the popup on screen.
                popup0.dismiss();
                r_l_config.HandlingErrors(request, SzzdkhActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The code goes to r_l_tool.OutApp as soon as it is read, before "message" is
                    // read and before the popup is closed.
                    String code=jsonObject.getString("code");r_l_tool.OutApp(SzzdkhActivity.this,code);
                    String message=jsonObject.getString("message");
                    // Once both keys parse, the popup closes and the message shows; only code "1"
                    // swaps the apply row for the applied row.
                    popup0.dismiss();
                    if(code.equals("1")){
                        relativelayout_ysq.setVisibility(View.VISIBLE);
                        relativelayout_sq.setVisibility(View.GONE);
                    }
                    new ToastTool(SzzdkhActivity.this,message);
                } catch (JSONException e) {
                    // A reply missing "code" or "message" lands here. It only prints the trace, so
                    // the popup is not dismissed and no toast appears.
                    e.printStackTrace();
                }

            }
        },Params);
    }

}
