/*
 * Lets the user pick an invoice type and hands the choice back to the caller. onCreate binds the
 * views, then addView shows only the type rows whose intent extra is non-empty and sets up the
 * title bar. A click on either row puts the chosen type name under fkfplx, sets result code 4 and
 * closes the screen. The back arrow closes it with no result set.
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
 * 选择发票类型. Only the types given (vaT_Normal_Invoice, vaT_Invoice1; "" = not offered) are shown. A choice
 * returns result code 4 with fkfplx = 增值税普通发票 or 增值税专用发票.
 */
public class FplxActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private RelativeLayout relativelayout_pt, relativelayout_zy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fplxactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        initView();
        addView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_pt = (RelativeLayout) findViewById(R.id.relativelayout_pt);
        relativelayout_zy = (RelativeLayout) findViewById(R.id.relativelayout_zy);
        relativelayout_pt.setOnClickListener(this);
        relativelayout_zy.setOnClickListener(this);
    }

    private void addView() {
        String normal = getIntent().getStringExtra("vaT_Normal_Invoice");
        String special = getIntent().getStringExtra("vaT_Invoice1");
        // A row is shown only when its extra is present and non-empty; for example, normal null
        // and special "1" leave just relativelayout_zy visible.
        relativelayout_pt.setVisibility(normal != null && normal.length() > 0 ? View.VISIBLE : View.GONE);
        relativelayout_zy.setVisibility(special != null && special.length() > 0 ? View.VISIBLE : View.GONE);
        // The cast requires the title bar's parent in the layout to be a LinearLayout, or a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("发票类型");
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

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Any view other than relativelayout_pt falls to the else branch, so only the two rows
        // registered in initView may use this listener; the caller must check for result code 4,
        // not RESULT_OK.
        if (view.getId() == R.id.relativelayout_pt) {
            intent.putExtra("fkfplx", "增值税普通发票");
        } else {
            intent.putExtra("fkfplx", "增值税专用发票");
        }
        setResult(4, intent);
        finish();
    }
}
