/*
 * Menu screen with five rows, each starting a different activity. No result is returned to the
 * caller. onCreate binds the rows to onClick through initView. addView then offsets and titles the
 * title bar, and may hide the second row based on three values in sharedPreferences. addView never
 * changes the other four rows.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.kxgl.SqmxActivity;
import com.example.administrator.tyjc_crm.activity.kxgl.SqszActivity;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;

public class KxglActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private RelativeLayout relativelayout_1, relativelayout_2, relativelayout_3, relativelayout_4, relativelayout_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxglactivity);
        initView();
        // addView relies on titleBar and relativelayout_2 having already been found by initView.
        addView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_1 = (RelativeLayout) findViewById(R.id.relativelayout_1);
        relativelayout_2 = (RelativeLayout) findViewById(R.id.relativelayout_2);
        relativelayout_3 = (RelativeLayout) findViewById(R.id.relativelayout_3);
        relativelayout_4 = (RelativeLayout) findViewById(R.id.relativelayout_4);
        relativelayout_5 = (RelativeLayout) findViewById(R.id.relativelayout_5);
        relativelayout_1.setOnClickListener(this);
        relativelayout_2.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);
        relativelayout_4.setOnClickListener(this);
        relativelayout_5.setOnClickListener(this);
    }

    private void addView() {
        // The cast requires the title bar's direct parent to be a LinearLayout. Any other parent
        // type would throw ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        // The top margin is whatever getTopMargin returns, in pixels, and it shifts the title bar
        // down.
        lp.setMargins(0,topMargin,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("控销管理及授权");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Missing keys read as "", which never matches the required values, so the row stays
        // visible unless all three values are stored.
        String isBindMedicineCompany = MyApplication.sharedPreferences.getString("isBindMedicineCompany", "");
        String vipTypeSID = MyApplication.sharedPreferences.getString("vipTypeSID", "");
        String vipTypeFID = MyApplication.sharedPreferences.getString("vipTypeFID", "");
        // All three conditions must hold together. For example, FID "2" and SID "4" with
        // isBindMedicineCompany "0" keeps relativelayout_2, and so its DjszActivity entry,
        // available.
        if (vipTypeFID.equals("2")&&vipTypeSID.equals("4")&&isBindMedicineCompany.equals("1")){
            relativelayout_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case starts its own screen and leaves this one on the back stack, so pressing back
        // returns here. A hidden relativelayout_2 receives no clicks, so its case is then
        // unreachable.
        switch (view.getId()) {
            case R.id.relativelayout_1:
                startActivity(new Intent(KxglActivity.this, QdglActivity.class));
                break;
            case R.id.relativelayout_2:
                startActivity(new Intent(KxglActivity.this, DjszActivity.class));
                break;
            case R.id.relativelayout_3:
                startActivity(new Intent(KxglActivity.this, XjszActivity.class));
                break;
            case R.id.relativelayout_4:
                startActivity(new Intent(KxglActivity.this, SqszActivity.class));
                break;
            case R.id.relativelayout_5:
                startActivity(new Intent(KxglActivity.this, SqmxActivity.class));
                break;
        }
    }
}
