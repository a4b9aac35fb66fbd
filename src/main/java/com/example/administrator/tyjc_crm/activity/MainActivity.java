/*
 * Hosts the home screen: one container shows a fragment for the selected tab, under one of two tab
 * bars chosen by the stored "user_tab" flag. Selecting a tab builds a new fragment instance and
 * replaces the container's content with it. The default bar's third and fourth tabs need a stored
 * loginKey. Without one, all preferences are cleared and LoginActivity is started for a result,
 * and a result code of 10001 returns the screen to the first tab. Every flag comes from
 * MyApplication.sharedPreferences.
 */
package com.example.administrator.tyjc_crm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.reg.LoginActivity;
import com.example.administrator.tyjc_crm.fragment.MainFourFragment;
import com.example.administrator.tyjc_crm.fragment.MainThreeFragment_New;
import com.example.administrator.tyjc_crm.fragment.MainTwoFragment;
import com.example.administrator.tyjc_crm.fragment.NewMainFourFragment;
import com.example.administrator.tyjc_crm.fragment.NewMainOneFragment;
import com.example.administrator.tyjc_crm.fragment.NewMainTwoFragment;
import com.example.administrator.tyjc_crm.fragment.three.NewThreeFragment;
import com.githang.statusbar.StatusBarCompat;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radiogroup;
    private RadioGroup radiogroup1;
    private RadioButton tab_one;
    private RadioButton tab_two;
    private RadioButton tab_three;
    private RadioButton tab_four;
    /**
     * Static, so the last fragment chosen by either listener outlives this activity instance.
     */
    private static Fragment fragment;
    private FragmentManager fragmentManager;
    private String xz = "默认第一个";
    private int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        radiogroup1 = (RadioGroup) findViewById(R.id.radiogroup1);
        // initView and addView both use radiogroup and radiogroup1, so the two lookups must come
        // first.
        initView();
        addView();
        fragmentManager = getSupportFragmentManager();
        // Fills the container with the first tab's fragment at start without going through a
        // listener.
        fragmentManager.beginTransaction().replace(R.id.main_fragment, NewMainOneFragment.newInstance()).commit();
        String user_type = MyApplication.sharedPreferences.getString("geren", "");
        // A missing "geren" key yields "", so only users stored as "个人用户" lose the third tab.
        if (user_type.equals("个人用户")) {
            tab_three.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tab_one = (RadioButton) findViewById(R.id.tab_one);
        tab_two = (RadioButton) findViewById(R.id.tab_two);
        tab_three = (RadioButton) findViewById(R.id.tab_three);
        tab_four = (RadioButton) findViewById(R.id.tab_four);
        radiogroup.setOnCheckedChangeListener(this);
        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // This bar has no third tab. An unmatched id leaves fragment as it was, so the
                // previous fragment is committed again.
                switch (checkedId) {
                    case R.id.tab_one1:
                        fragment = NewMainOneFragment.newInstance();
                        break;
                    case R.id.tab_two1:
                        fragment = NewMainTwoFragment.newInstance();
                        break;
                    case R.id.tab_four1:
                        fragment = NewMainFourFragment.newInstance();
                        break;
                }
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
                }
            }
        });
    }

    // Shows one of the two tab bars depending on the stored "user_tab" flag
    private void addView() {
        String user_tab = MyApplication.sharedPreferences.getString("user_tab","");
        // Any other value, including a missing key, shows the default bar with the login-gated
        // tabs.
        if (user_tab.equals("ok")){
            radiogroup1.setVisibility(View.VISIBLE);
            radiogroup.setVisibility(View.GONE);
        }else {
            radiogroup1.setVisibility(View.GONE);
            radiogroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_one:
                fragment = NewMainOneFragment.newInstance();
                break;
            case R.id.tab_two:
                fragment = MainTwoFragment.newInstance();
                break;
            case R.id.tab_three:
                String loginKey = MyApplication.sharedPreferences.getString("loginKey", "");
                // An empty or missing loginKey is treated as not logged in.
                if (loginKey.length() == 0) {
                    Intent intent = new Intent();
                    // This clears every stored preference, including the "user_tab" and "geren"
                    // flags that onCreate reads.
                    MyApplication.sharedPreferences.edit().clear().commit();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    intent.putExtra("no", "正确");
                    intent.putExtra("xz", "选中第四个");
                    // Request code 1. onActivityResult ignores the request code and acts only on
                    // result code 10001.
                    startActivityForResult(intent, 1);
                } else {
                    String vipTypeFID = MyApplication.sharedPreferences.getString("vipTypeFID", "");
                    // vipTypeFID "3" or "4" gets a NewThreeFragment built by its constructor, and
                    // any other value, including a missing one, gets MainThreeFragment_New.
                    if (vipTypeFID.equals("3") || vipTypeFID.equals("4")) {
                        fragment = new NewThreeFragment();
                    } else {
                        fragment = MainThreeFragment_New.newInstance();
                    }
                }
                break;
            case R.id.tab_four:
                String loginKe = MyApplication.sharedPreferences.getString("loginKey", "");
                // Same login check as the third tab. A logged-in user always gets
                // MainFourFragment, whatever the VIP type.
                if (loginKe.length() == 0) {
                    Intent intent = new Intent();
                    MyApplication.sharedPreferences.edit().clear().commit();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    intent.putExtra("no", "正确");
                    intent.putExtra("xz", "选中第四个");
                    startActivityForResult(intent, 1);
                } else {
                    fragment = MainFourFragment.newInstance();
                }
                break;

        }
        // This runs after every case, so after a login redirect the fragment from the previous
        // selection is committed again.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the only result handled. The first tab's fragment is shown and tab_one is
        // checked so the bar matches.
        if (resultCode == 10001) {
            fragment = NewMainOneFragment.newInstance();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
            }
            // If tab_one was not already checked, this fires onCheckedChanged, which replaces the
            // container a second time with another new first-tab fragment.
            tab_one.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onTerminate runs on a new MyApplication object created here, so it acts on that object
        // and on any static state its onTerminate touches.
        MyApplication myApplication = new MyApplication();
        myApplication.onTerminate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses stop here: super.onKeyDown is skipped and false is returned after the same
        // onTerminate call used in onBackPressed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            MyApplication myApplication = new MyApplication();
            myApplication.onTerminate();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
