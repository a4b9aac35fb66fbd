/*
 * Search screen for invoices not yet applied for: its query button opens
 * InvoiceManagementQueryDetailed1Activity, and the title bar's back arrow closes this screen.
 * onCreate must call initView before addView, because addView uses the titleBar field that
 * initView sets. The intent carries no extras, so nothing entered on this screen reaches the
 * result screen.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;

/**
 * 未申请发票查询
 *
 */

public class InvoiceManagementQuery1Activity extends BaseActivity implements
        View.OnClickListener {
    private TitleBar titleBar;
    private Button button_cx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicemanagementquery1activity);
        initView();
        addView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        button_cx = (Button) findViewById(R.id.button_cx);
        button_cx.setOnClickListener(this);
    }

    private void addView() {
        // The cast requires the title bar's parent in this layout to be a LinearLayout, otherwise
        // it throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();

        // The r_l_config.getTopMargin() value becomes the title bar's top margin.
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("未申请发票查询");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InvoiceManagementQuery1Activity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The activity listens only to button_cx; any other id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.button_cx:
                startActivity(new Intent(this, InvoiceManagementQueryDetailed1Activity.class));
                break;

            default:
                break;
        }
    }

}
