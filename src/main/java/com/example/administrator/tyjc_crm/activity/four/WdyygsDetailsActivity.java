/*
 * Shows details for one entry as three tabs, each a fragment placed in main_fragment and given the
 * "ydID" intent extra. onCreate shows SyxxFragment first, and onCheckedChanged builds a new
 * fragment on every tab change and replaces the one shown.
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
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.fragment.four.FpxxFragment;
import com.example.administrator.tyjc_crm.fragment.four.SyxxFragment;
import com.example.administrator.tyjc_crm.fragment.four.ZzxxFragment;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;

public class WdyygsDetailsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private String ydID;
    private RadioGroup radioGroup;
    private TitleBar titleBar;

    /**
     * Static, so one value is shared by every instance of this activity; onCreate and each tab
     * change overwrite it.
     */
    private static Fragment fragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdyygsdetailsactivity);
        // Null when the starting intent has no "ydID" extra; the value is passed unchanged to
        // every fragment.
        ydID = getIntent().getStringExtra("ydID");
        initView();
        addView();

        fragmentManager = getSupportFragmentManager();
        fragment = SyxxFragment.newInstance();
        SyxxFragment syxxfragment = (SyxxFragment) fragment;
        syxxfragment.setTag("我的医药公司", ydID);
        // replace removes whatever fragment main_fragment held before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();

    }

    private void addView() {
        // Keeps only the top margin, from r_l_config.getTopMargin(); the cast needs titleBar's
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("我的医药公司");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Each case creates a new instance, so switching back to a tab rebuilds its fragment
        // instead of reusing the earlier one.
        switch (checkedId) {
            case R.id.tab_one:
                fragment = SyxxFragment.newInstance();
                SyxxFragment syxxfragment = (SyxxFragment) fragment;
                syxxfragment.setTag("我的医药公司", ydID);
                break;
            case R.id.tab_two:
                fragment = FpxxFragment.newInstance();
                FpxxFragment fpxxfragment = (FpxxFragment) fragment;
                fpxxfragment.setTag("我的医药公司", ydID);
                break;
            case R.id.tab_three:
                fragment = ZzxxFragment.newInstance();
                ZzxxFragment zzxxfragment = (ZzxxFragment) fragment;
                zzxxfragment.setTag("我的医药公司", ydID);
                break;
        }
        // For an id not listed above, fragment keeps its previous value and that same fragment is
        // committed again.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
        }
    }
}
