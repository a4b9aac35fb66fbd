/*
 * Invoice management menu: each of three rows opens one of the three invoice query screens, and
 * the title bar's back arrow closes this screen. The activity itself is the click listener for all
 * rows, and the clicked view's id selects the target. onCreate must run initView before addView,
 * because addView reads the layout params of the titleBar field that initView fills.
 */
package com.example.administrator.tyjc_crm.activity.four;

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

/**
 * 发票管理
 */

public class InvoiceManagementActivity extends BaseActivity implements
        View.OnClickListener {
    private TitleBar titleBar;
    /**
     * The three menu rows; each is registered with this activity as its click listener in
     * initView.
     */
    private RelativeLayout relativelayout_1, relativelayout_2, relativelayout_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicemanagementactivity);
        initView();
        addView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_1 = (RelativeLayout) findViewById(R.id.relativelayout_1);
        relativelayout_2 = (RelativeLayout) findViewById(R.id.relativelayout_2);
        relativelayout_3 = (RelativeLayout) findViewById(R.id.relativelayout_3);

        relativelayout_1.setOnClickListener(this);
        relativelayout_2.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);

    }

    private void addView() {
        // The cast assumes the title bar sits inside a LinearLayout in this layout; any other
        // parent type makes it throw ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();

        // The value from r_l_config.getTopMargin() is used only as the title bar's top margin.
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("发票管理");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InvoiceManagementActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Row 1 opens InvoiceManagementQuery1Activity, row 2 opens Query2 and row 3 opens Query3.
        // Any other id falls to default and does nothing. The intents carry no extras.
        switch (v.getId()) {
            case R.id.relativelayout_1:
                startActivity(new Intent(this, InvoiceManagementQuery1Activity.class));
                break;
            case R.id.relativelayout_2:
                startActivity(new Intent(this, InvoiceManagementQuery2Activity.class));
                break;
            case R.id.relativelayout_3:
                startActivity(new Intent(this, InvoiceManagementQuery3Activity.class));
                break;

            default:
                break;
        }
    }

}
