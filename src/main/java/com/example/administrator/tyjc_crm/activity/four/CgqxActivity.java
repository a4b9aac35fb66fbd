/*
 * Menu screen with two rows under a title bar that is pushed down by a configured top margin.
 * Tapping relativelayout_pp opens CgqxListActivity with a ywgsid of "-1". Taps on any other view
 * reach the default branch.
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

public class CgqxActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout relativelayout_pp;
    private RelativeLayout relativelayout_lt;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgqxactivity);
        initView();
        addView();
    }

    private void initView() {
        relativelayout_pp=findViewById(R.id.relativelayout_pp);
        relativelayout_lt=findViewById(R.id.relativelayout_lt);
        // Both rows route their taps to onClick below.
        relativelayout_pp.setOnClickListener(CgqxActivity.this);
        relativelayout_lt.setOnClickListener(CgqxActivity.this);
        titleBar=findViewById(R.id.titleBar);
    }

    private void addView() {
        // The cast requires titleBar to sit inside a LinearLayout. The bar is pushed down by the
        // value r_l_config.getTopMargin() returns.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("采购权限");
        titleBar.setTitleColor(Color.WHITE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relativelayout_pp:
                // The "-1" becomes a path segment of the list request in CgqxListActivity.
                startActivity(new Intent(this,CgqxListActivity.class).putExtra("ywgsid", "-1"));
                break;
            default:
                break;
        }
    }
}
