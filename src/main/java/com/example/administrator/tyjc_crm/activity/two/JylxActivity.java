/*
 * Offers a fixed set of operating types and returns the chosen one to the caller under result code
 * 22, without any network call. initView finds the five rows and routes their clicks to onClick.
 * addView then uses the "qylx" extra to show one of two groups of rows, and sets up the title bar.
 * Each row answers with a numeric code string under "vipTypeJYFW" and the label it displays under
 * "vipTypeJYFW_Name". The back arrow finishes without a result.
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
import com.githang.statusbar.StatusBarCompat;

public class JylxActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private RelativeLayout relativelayout_zs, relativelayout_wsy, relativelayout_yy, relativelayout_lsyd, relativelayout_dtyd;
    private LinearLayout linearLayout_lsqy, linearLayout_yljg;//零售企业   或者医疗机构

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jylxactivity1);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        initView();
        // addView must follow initView, because it uses linearLayout_lsqy, linearLayout_yljg and
        // titleBar, which initView assigns.
        addView();
    }

    private void addView() {
        // The caller must pass "qylx", since equals is called on it directly.
        String qylx = getIntent().getStringExtra("qylx");
        // Exactly one group is visible. The value "零售企业" shows linearLayout_lsqy and hides
        // linearLayout_yljg. Any other value, including "", shows linearLayout_yljg instead.
        if (qylx.equals("零售企业")){
            linearLayout_lsqy.setVisibility(View.VISIBLE);
            linearLayout_yljg.setVisibility(View.GONE);
        }else {
            linearLayout_yljg.setVisibility(View.VISIBLE);
            linearLayout_lsqy.setVisibility(View.GONE);
        }
        titleBar.setTitle("选择经营类型");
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

    private void initView() {
        relativelayout_zs = (RelativeLayout) findViewById(R.id.relativelayout_zs);
        relativelayout_wsy = (RelativeLayout) findViewById(R.id.relativelayout_wsy);
        relativelayout_yy = (RelativeLayout) findViewById(R.id.relativelayout_yy);
        relativelayout_lsyd = (RelativeLayout) findViewById(R.id.relativelayout_lsyd);
        relativelayout_dtyd = (RelativeLayout) findViewById(R.id.relativelayout_dtyd);
        relativelayout_zs.setOnClickListener(this);
        relativelayout_wsy.setOnClickListener(this);
        relativelayout_yy.setOnClickListener(this);
        relativelayout_lsyd.setOnClickListener(this);
        relativelayout_dtyd.setOnClickListener(this);

        linearLayout_lsqy = (LinearLayout) findViewById(R.id.linearLayout_lsqy);
        linearLayout_yljg = (LinearLayout) findViewById(R.id.linearLayout_yljg);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    @Override
    public void onClick(View view) {
        // Every branch builds its own Intent, pairs a code with its label (for example "10" with
        // "医院"), sets result code 22 and finishes. The five branches differ only in those two
        // extras.
        switch (view.getId()) {
            case R.id.relativelayout_zs:
                Intent intent = new Intent();
                intent.putExtra("vipTypeJYFW","12");
                intent.putExtra("vipTypeJYFW_Name","诊所");
                setResult(22,intent);
                finish();
                break;
            case R.id.relativelayout_wsy:
                Intent intent_wsy = new Intent();
                intent_wsy.putExtra("vipTypeJYFW","11");
                intent_wsy.putExtra("vipTypeJYFW_Name","卫生院");
                setResult(22,intent_wsy);
                finish();
                break;
            case R.id.relativelayout_yy:
                Intent intent_yy = new Intent();
                intent_yy.putExtra("vipTypeJYFW","10");
                intent_yy.putExtra("vipTypeJYFW_Name","医院");
                setResult(22,intent_yy);
                finish();
                break;
            case R.id.relativelayout_lsyd:
                Intent intent_lsyd = new Intent();
                intent_lsyd.putExtra("vipTypeJYFW","8");
                intent_lsyd.putExtra("vipTypeJYFW_Name","连锁药店");
                setResult(22,intent_lsyd);
                finish();
                break;
            case R.id.relativelayout_dtyd:
                Intent intent_dt = new Intent();
                intent_dt.putExtra("vipTypeJYFW","7");
                intent_dt.putExtra("vipTypeJYFW_Name","单体药店");
                setResult(22,intent_dt);
                finish();
                // Only the five rows registered in initView call this method, so every click
                // matches one of the cases above.
                break;
        }
    }
}
