/*
 * Shows the invoice-management menu: a title bar whose back arrow closes the screen, and two rows
 * that each open another screen. relativelayout_1 opens the purchase-invoice list
 * FpglListActivity, and relativelayout_3 opens FpzfglActivity.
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

public class FpglActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;

    private RelativeLayout relativelayout_1; //采购发票管理
    private RelativeLayout relativelayout_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpglactivity);
        initView();
        addView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_1 = (RelativeLayout) findViewById(R.id.relativelayout_1);
        relativelayout_3 = (RelativeLayout) findViewById(R.id.relativelayout_3);
        // Both rows share this activity as their click listener, and onClick tells them apart by
        // view id.
        relativelayout_1.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar
                .getLayoutParams();
        // The title bar is shifted down by r_l_config's top margin. The cast assumes a
        // LinearLayout parent.
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("发票管理");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        // The back arrow only finishes this screen; nothing is returned to the caller.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.relativelayout_1://采购发票管理
                startActivity(new Intent(this, FpglListActivity.class));
                break;
            case R.id.relativelayout_3:
                startActivity(new Intent(this, FpzfglActivity.class));
                break;
        }
    }
}
