/*
 * Presents two fixed enterprise-type options and returns the user's choice to the screen that
 * started this one. initView finds the two option rows and the title bar and registers this
 * activity as their click listener. addView then sets up the title bar, whose back arrow closes
 * the screen without setting a result. A tap on either row packs a fixed id and name into an
 * Intent, sets result code 11 and finishes, so the caller reads both extras in its
 * onActivityResult.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.githang.statusbar.StatusBarCompat;

/**
 * Picker for an enterprise type. Each option returns "vipTypeFID" and its name "vipTypeFName" under
 * result code 11; JylxActivity branches on the name "零售企业".
 */
public class QylxActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private RelativeLayout relativelayout_lsqy, relativelayout_yljg;//零售企业   医疗机构

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qylxactivity);
        // The status bar is tinted the same blue as this screen's title bar; the final true
        // argument is passed straight to StatusBarCompat.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        initView();
        // initView must run first, because addView dereferences titleBar, which stays null until
        // findViewById assigns it.
        addView();
    }

    private void addView() {
        titleBar.setTitle("选择企业类型");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with the default canceled result
                // rather than code 11, so it receives neither extra.
                finish();
            }
        });
    }

    private void initView() {
        relativelayout_lsqy = (RelativeLayout) findViewById(R.id.relativelayout_lsqy);
        relativelayout_yljg = (RelativeLayout) findViewById(R.id.relativelayout_yljg);
        relativelayout_lsqy.setOnClickListener(this);
        relativelayout_yljg.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retail enterprise: vipTypeFID "1", paired with the exact name string the caller
            // compares against.
            case R.id.relativelayout_lsqy:
                Intent intent = new Intent();
                intent.putExtra("vipTypeFID", "1");
                intent.putExtra("vipTypeFName", "零售企业");
                setResult(11, intent);
                finish();
                break;
            // Medical institution: vipTypeFID "2". Both branches use the same result code 11, so
            // the caller tells the choices apart only by the extras.
            case R.id.relativelayout_yljg:
                Intent intent_yljg = new Intent();
                intent_yljg.putExtra("vipTypeFID", "2");
                intent_yljg.putExtra("vipTypeFName", "医疗机构");
                setResult(11, intent_yljg);
                finish();
                break;
        }
    }
}
