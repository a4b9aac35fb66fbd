/*
 * Lets the user pick a payment method, showing only the ways the calling order offers. initView
 * finds the four option rows and makes this activity their click listener. addView hides each of
 * the first three rows whose Intent extra is null or empty, then sets up the title bar. The
 * collection-on-delivery row is never hidden. Any row tap returns result code 3 with the method's
 * name in fkshdz and finishes.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.githang.statusbar.StatusBarCompat;

/**
 * 选择支付方式. The extras payType (the server's remittance value), cash and monthly_Settlement are "" when
 * the order does not offer that way; an offered way shows its row. 代收 (collection on delivery) is always
 * offered. A choice returns result code 3 with fkshdz = 电汇, 现款, 记账 or 代收.
 */
public class ZffsActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private RelativeLayout relativelayout_dh, relativelayout_xk, relativelayout_jz, relativelayout_ds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zffsactivity);
        // The grey matches the status-bar colour that MainTwoFragment uses.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        initView();
        addView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_dh = (RelativeLayout) findViewById(R.id.relativelayout_dh);
        relativelayout_xk = (RelativeLayout) findViewById(R.id.relativelayout_xk);
        relativelayout_jz = (RelativeLayout) findViewById(R.id.relativelayout_jz);
        relativelayout_ds = (RelativeLayout) findViewById(R.id.relativelayout_ds);
        relativelayout_dh.setOnClickListener(this);
        relativelayout_xk.setOnClickListener(this);
        relativelayout_jz.setOnClickListener(this);
        relativelayout_ds.setOnClickListener(this);
    }

    private void addView() {
        // This call needs only the intent extras, so it can run before the title bar setup. Only
        // the presence of the extra matters: any non-empty payType value shows the wire-transfer
        // row.
        show(relativelayout_dh, getIntent().getStringExtra("payType"));
        show(relativelayout_xk, getIntent().getStringExtra("cash"));
        show(relativelayout_jz, getIntent().getStringExtra("monthly_Settlement"));
        // The cast assumes the title bar sits inside a LinearLayout; the top margin comes from
        // r_l_config, as on the other screens.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("支付方式");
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

    private void show(View row, String offered) {
        // Both null and "" hide the row with GONE, which also removes its space from the layout,
        // so the remaining rows close up.
        row.setVisibility(offered != null && offered.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The empty default is never returned, because only the four registered rows can call this
        // method.
        String fkshdz = "";
        switch (view.getId()) {
            case R.id.relativelayout_dh:
                fkshdz = "电汇";
                break;
            case R.id.relativelayout_xk:
                fkshdz = "现款";
                break;
            case R.id.relativelayout_jz:
                fkshdz = "记账";
                break;
            case R.id.relativelayout_ds:
                fkshdz = "代收";
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("fkshdz", fkshdz);
        // Every choice uses code 3, and the back arrow finishes without a result, so the caller
        // can tell a pick from a cancel by the code.
        setResult(3, intent);
        finish();
    }
}
