/*
 * Shared helpers for screens: the logged-in user id from the application's preferences, logging, a
 * network error toast, hiding the keyboard and a phone number check.
 */
package com.example.administrator.tyjc_crm.tool;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.administrator.tyjc_crm.MyApplication;
import com.squareup.okhttp.Request;

import java.util.regex.Pattern;

/**
 * 公共配置与小工具
 */
public class r_l_config {

    /**
     * 标题栏顶部留白（像素），不做沉浸式状态栏时为 0
     */
    public static int getTopMargin() {
        return 0;
    }

    /**
     * 当前登录用户的 id
     */
    public static String getUserID() {
        // Returns an empty string, not null, when no user id is stored, for example after OutApp
        // clears the preferences.
        return MyApplication.sharedPreferences.getString("userId", "");
    }

    /**
     * 日志输出
     */
    public static void Out(String tag, String msg) {
        // String.valueOf turns a null tag or message into the text "null", so Log.i always gets
        // non-null arguments.
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    /**
     * 请求失败的处理：提示网络异常
     */
    public static void HandlingErrors(Request request, Context context) {
        if (context == null) {
            return;
        }
        new ToastTool(context, "网络连接情况不佳,请重试!");
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view, the token of the window's decor view is used, so the call still
        // has a window whose keyboard it can close.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isChinaPhoneLegal(String str) {
        // A number starting with 12, or one with only 10 digits, fails the match.
        return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
    }
}
