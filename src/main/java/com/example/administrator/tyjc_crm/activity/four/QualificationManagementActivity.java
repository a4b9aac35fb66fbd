/*
 * Hosts three tab fragments under one title bar. onCreate wires the views and styles the title
 * bar, and on a fresh start it puts SyxxFragment into the main_fragment container. After that,
 * each check change in the radio group builds a new fragment for the chosen tab and replaces the
 * container's content with it. The chosen fragment is kept in a static field, so its value
 * outlives the activity and is shared by all instances.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.fragment.four.FpxxFragment;
import com.example.administrator.tyjc_crm.fragment.four.SyxxFragment;
import com.example.administrator.tyjc_crm.fragment.four.ZzxxFragment;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;

/**
 * 首营资质管理
 */

public class QualificationManagementActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {



    /**
     * Static, so it keeps the last chosen fragment across calls and across activity instances;
     * when checkedId matches no tab, the switch leaves it as it is and that same fragment is
     * committed again.
     */
    private static Fragment fragment;
    private FragmentManager fragmentManager;

    private TitleBar titleBar;
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qualificationmanagementactivity);
        initView();
        addView();
        fragmentManager = getSupportFragmentManager();
        // Only on a fresh start: after recreation the fragment manager restores the fragment that
        // was showing, and replacing it here would switch the screen back to the first tab.
        if (savedInstanceState == null) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.main_fragment, SyxxFragment.newInstance())
                    .commit();
        }


    }


    private void addView(){
        // The cast requires the title bar's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The top margin is whatever r_l_config.getTopMargin() returns, applied as pixels by
        // setMargins.
        int topMargin= r_l_config.getTopMargin();
        lp.setMargins(0,topMargin,0, 0);

        // Setting the params back makes the view lay out again with the new margin.
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("首营资质管理");



        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        String vipTypeFID = MyApplication.sharedPreferences.getString("vipTypeFID","");
        if (!vipTypeFID.equals("3") && vipTypeFID.equals("4")) {}
        String vipTypeSID = MyApplication.sharedPreferences.getString("vipTypeSID","");
        if (vipTypeFID.equals("2") && vipTypeSID.equals("-1")) {}
        if (vipTypeFID.equals("5") && vipTypeSID.equals("-1")) {}
    }





    /**
     * Must run before addView, which reads titleBar.
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        radioGroup.setOnCheckedChangeListener(this);

    }
    /**
     * A new instance is built on each change, so a tab's fragment does not keep its state when the
     * user leaves and comes back; for example, checking tab_two always shows a fresh FpxxFragment.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.tab_one:
                fragment = SyxxFragment.newInstance();
                break;
            case R.id.tab_two:
                fragment =FpxxFragment.newInstance();
                break;
            case R.id.tab_three:
                fragment = ZzxxFragment.newInstance();
                break;
            default:
                break;
        }

        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_fragment, fragment)
                    .commit();
        }
    }
}
