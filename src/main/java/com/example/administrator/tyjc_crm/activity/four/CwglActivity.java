/*
 * Acts as a menu. initView binds three rows and registers this activity as their click listener,
 * addView sets up the title bar, whose back arrow finishes the activity, and onClick maps the
 * clicked view's id to the screen to open.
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
 * 财务管理界面
 */

public class CwglActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Assigned in initView and used in addView, so initView must run first or the title bar calls
     * throw NullPointerException.
     */
    private TitleBar titleBar;
    private RelativeLayout relativelayout_1,relativelayout_2,relativelayout_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cwglactivity);
        initView();
        addView();
    }

    private void initView() {
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        relativelayout_1=(RelativeLayout)findViewById(R.id.relativelayout_1);
        relativelayout_2=(RelativeLayout)findViewById(R.id.relativelayout_2);
        relativelayout_3=(RelativeLayout)findViewById(R.id.relativelayout_3);
        relativelayout_1.setOnClickListener(this);
        relativelayout_2.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);
    }

    private void addView() {
        // This cast needs the title bar's parent to be a LinearLayout. The top margin comes from
        // r_l_config.getTopMargin().
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("财务管理");
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setTitleColor(Color.WHITE);
        // The left button only finishes this activity, which returns the user to whatever launched
        // it.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case starts a new activity on top of this one without finishing it, so pressing
        // back comes back to this menu.
        switch (v.getId()){
            case R.id.relativelayout_1:
                startActivity(new Intent(this,CwglCgyfkActivity.class));
                break;
            case R.id.relativelayout_2:
                startActivity(new Intent(this,InvoiceManagementActivity.class));
                break;

        }
    }
}
