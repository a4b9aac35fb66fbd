/*
 * Checks a reply code after a request; any code other than the one handled leaves the current
 * screen untouched.
 */
package com.example.administrator.tyjc_crm.tool;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.activity.reg.LoginActivity;

/**
 * 接口返回码的公共处理
 */
public class r_l_tool {

    /**
     * code 为 "-1"（登录失效）时：清空用户数据，回到登录页，结束当前页并退出其余页面
     */
    public static void OutApp(Activity activity, String code) {
        if ("-1".equals(code)) {
            // commit writes the cleared preferences synchronously, so getUserID already returns an
            // empty string by the time the login screen starts.
            MyApplication.sharedPreferences.edit().clear().commit();
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            intent.putExtra("no", "正确");
            activity.startActivity(intent);
            activity.finish();
            MyApplication myApplication = (MyApplication) activity.getApplication();
            myApplication.onTerminate();
        }
    }
}
