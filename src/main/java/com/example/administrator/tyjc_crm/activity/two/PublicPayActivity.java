/*
 * Confirms a wire-transfer payment for an order whose shipping and invoice choices were made on an
 * earlier screen. onCreate copies the ids and invoice fields it must post from the intent into
 * fields. addView then fills every label straight from intent extras by key through show. Pressing
 * the confirm button builds the form in httpPost and posts it asynchronously. OrderChangeCallback
 * shows the reply and closes the screen with 199201 on success.
 */
package com.example.administrator.tyjc_crm.activity.two;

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
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.githang.statusbar.StatusBarCompat;

/**
 * 电汇支付: shows the seller's account to remit to, the buyer's account, the amount, the shipping and invoice
 * details that TheorderPayActivity chose, and on confirmation pays the order by wire transfer
 * (POST /BuyOrder/PayRemittanceBuyOrder, the same params as the other Pay* calls). Returns 199201 on success.
 */
public class PublicPayActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private EditText Edit_remark;
    private Button button_qrzf;
    /**
     * Copied once in onCreate; these are the values posted, while the labels read the same extras
     * again through show, so both come from the same intent.
     */
    private String ddID, shdzID, fpreceiver, fpphone_No, fpaddress, vaT_Invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publicpayactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        ddID = getIntent().getStringExtra("ddID");
        shdzID = getIntent().getStringExtra("shdzID");
        fpreceiver = getIntent().getStringExtra("fpreceiver");
        fpphone_No = getIntent().getStringExtra("fpphone_No");
        fpaddress = getIntent().getStringExtra("fpaddress");
        vaT_Invoice = getIntent().getStringExtra("vaT_Invoice");
        initView();
        addView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        Edit_remark = (EditText) findViewById(R.id.Edit_remark);
        button_qrzf = (Button) findViewById(R.id.button_qrzf);
        button_qrzf.setOnClickListener(this);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("电汇支付");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first four keys and the four hk_ keys fill the two account blocks; each key must
        // match the extra name the caller used, or the label gets no text.
        show(R.id.textview_bank, "bank");
        show(R.id.textview_account_No, "account_No");
        show(R.id.textview_account_Name, "account_Name");
        show(R.id.textview_phone_No, "phone_No");
        show(R.id.textview_hk_bank, "hk_bank");
        show(R.id.textview_hk_account_No, "hk_account_No");
        show(R.id.textview_hk_account_Name, "hk_account_Name");
        show(R.id.textview_hk_phone_No, "hk_phone_No");
        ((TextView) findViewById(R.id.textview_je)).setText("¥" + getIntent().getStringExtra("current_amount"));
        show(R.id.textview_shr, "name");
        show(R.id.textview_shdh, "mobile");
        show(R.id.textview_shdz, "address");
        show(R.id.textview_fplx, "vaT_Invoice");
        show(R.id.textview_fpsjr, "fpreceiver");
        show(R.id.textview_fpdh, "fpphone_No");
        show(R.id.textview_fpdz, "fpaddress");
    }

    private void show(int id, String extra) {
        ((TextView) findViewById(id)).setText(getIntent().getStringExtra(extra));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_qrzf) {
            httpPost();
        }
    }

    private void httpPost() {
        // The user id comes from the saved preference userId, with an empty default when none is
        // stored.
        String userid = MyApplication.sharedPreferences.getString("userId", "");
        String invoice_Type = "";
        // Maps the displayed type name to the code the server takes: 增值税普通发票 gives "0", 增值税专用发票
        // gives "1", and any other name sends an empty invoice_Type.
        if (vaT_Invoice.equals("增值税普通发票")) {
            invoice_Type = "0";
        }
        if (vaT_Invoice.equals("增值税专用发票")) {
            invoice_Type = "1";
        }
        // sources is always "1", orderid is ddID, receiverAddress is the shdzID extra, and the
        // remark is read from the edit box at tap time.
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
        // The activity itself is handed to OrderChangeCallback, which finishes it only on code
        // "1".
        OkHttpClientManager.postAsyn(AppConfig.HTTP_URL + "/BuyOrder/PayRemittanceBuyOrder", new OrderChangeCallback(this), Params);
    }
}
