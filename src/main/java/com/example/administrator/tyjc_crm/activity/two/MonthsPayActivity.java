/*
 * Shows a confirmation screen for paying an existing purchase order and posts the payment to the
 * server. getData copies the invoice, receiver, payment-mode and order fields from the starting
 * Intent, initView binds the widgets, and addView fills them, so onCreate must run them in that
 * order. Tapping the confirm button calls httpPost, which picks an endpoint from the payment mode
 * and sends the stored fields plus the edited remark. On a code of "1" it opens CgddActivity,
 * returns result code 199201 to the caller and closes; any other code shows the server message.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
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
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthsPayActivity extends BaseActivity implements View.OnClickListener {
    private TextView textview_zf4;
    private TextView textview_zf5;
    private TextView textview_zf6;
    private TextView textview_zf2;
    private TextView textview_zf;
    private TextView textview_shr;
    private TextView textview_shdh;
    private TextView textview_shdz;
    private EditText Edit_remark;
    private Button button_qrzf;
    private String fpreceiver;
    private String fpphone_No;
    private String fpaddress;
    private String shr;
    private String shdh;
    private String shdz;
    private String vaT_Invoice;
    /**
     * Payment mode text from the Intent; being static, every instance of this activity reads the
     * value most recently set by getData.
     */
    private static String zffs;
    private String ddID = "";
    private String shdzID;//运单收货地址id
    private String invoice_Type;//发票类型（0-普通/1专用）
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthspayactivity);
        getData();
        initView();
        addView();
    }

    private void addView() {
        // Pushes the title bar down by r_l_config.getTopMargin(); the cast requires the title
        // bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("订单支付");
        titleBar.setTitleColor(Color.WHITE);
        textview_zf4.setText(fpreceiver);
        textview_zf5.setText(fpphone_No);
        textview_zf6.setText(fpaddress);
        textview_zf2.setText(vaT_Invoice);
        // Shows the mode with a suffix, for example "现款" becomes "现款支付".
        textview_zf.setText(zffs + "支付");
        // The remark is prefilled from the Intent here, and httpPost later sends whatever the
        // field holds at the time of the tap.
        Edit_remark.setText(getIntent().getStringExtra("remark"));

        textview_shr.setText(shr);
        textview_shdh.setText(shdh);
        textview_shdz.setText(shdz);
    }

    private void initView() {
        textview_zf4 = (TextView) findViewById(R.id.textview_zf4);
        textview_zf5 = (TextView) findViewById(R.id.textview_zf5);
        textview_zf6 = (TextView) findViewById(R.id.textview_zf6);
        textview_zf2 = (TextView) findViewById(R.id.textview_zf2);
        textview_zf = (TextView) findViewById(R.id.textview_zf);

        Edit_remark = (EditText) findViewById(R.id.Edit_remark);
        button_qrzf = (Button) findViewById(R.id.button_qrzf);
        button_qrzf.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);

        textview_shr = (TextView) findViewById(R.id.textview_shr);
        textview_shdh = (TextView) findViewById(R.id.textview_shdh);
        textview_shdz = (TextView) findViewById(R.id.textview_shdz);
    }

    private void getData() {
        fpaddress = getIntent().getStringExtra("fpaddress");
        fpreceiver = getIntent().getStringExtra("fpreceiver");
        fpphone_No = getIntent().getStringExtra("fpphone_No");
        vaT_Invoice = getIntent().getStringExtra("vaT_Invoice");
        shr = getIntent().getStringExtra("name");
        shdh = getIntent().getStringExtra("mobile");
        shdz = getIntent().getStringExtra("address");

        // Maps the invoice label to the invoice_Type code sent to the server; text matching
        // neither label leaves invoice_Type null.
        if (vaT_Invoice.equals("增值税普通发票"))
            invoice_Type = "0";
        if (vaT_Invoice.equals("增值税专用发票"))
            invoice_Type = "1";

        zffs = getIntent().getStringExtra("zffs");
        ddID = getIntent().getStringExtra("ddID");
        // A missing order id becomes an empty string so the orderid parameter is never null.
        if (ddID == null)
            ddID = "";
        shdzID = getIntent().getStringExtra("shdzID");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_qrzf:
                httpPost();
                break;
        }
    }

    private void httpPost() {
        String userid = MyApplication.sharedPreferences.getString("userId", "");
        String url = "";
        // "记账" posts to the monthly-account endpoint and "现款" to the cash endpoint; any other mode
        // leaves url empty.
        if (zffs.equals("记账")) {
            url = AppConfig.HTTP_URL + "/BuyOrder/PayMounthBuyOrder";
        }
        if (zffs.equals("现款")) {
            url = AppConfig.HTTP_URL + "/BuyOrder/PayCashBuyOrder";
        }
        // sources is always "1", and receiverAddress carries the shipping-address id from the
        // Intent rather than the address text shown on screen.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", userid),
                new OkHttpClientManager.Param("sources", "1"),
                new OkHttpClientManager.Param("orderid", ddID),
                new OkHttpClientManager.Param("receiverAddress", shdzID),
                new OkHttpClientManager.Param("invoice_Receiver", fpreceiver),
                new OkHttpClientManager.Param("invoice_Phone", fpphone_No),
                new OkHttpClientManager.Param("invoice_Address", fpaddress),
                new OkHttpClientManager.Param("invoice_Type", invoice_Type),
                new OkHttpClientManager.Param("remark", Edit_remark.getText().toString())};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, MonthsPayActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // The code is handed to r_l_tool.OutApp before this method checks it for
                    // success.
                    r_l_tool.OutApp(MonthsPayActivity.this, code);
                    if (code.equals("1")) {
                        new ToastTool(MonthsPayActivity.this, "支付成功");
                        startActivity(new Intent(MonthsPayActivity.this, CgddActivity.class));
                        // The caller receives 199201 as the result code; CgddActivity is started
                        // first, so it opens while this screen finishes.
                        setResult(199201);
                        finish();
                    } else {
                        new ToastTool(MonthsPayActivity.this, message);
                    }

                } catch (JSONException e) {
                    // A body that is not JSON or lacks code or message is only logged, and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }
        }, Params);
    }
}
