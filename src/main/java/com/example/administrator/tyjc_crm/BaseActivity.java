/*
 * Base activity that, on creation, logs the class name of the top running activity, tints the
 * status bar and registers itself with MyApplication. It also offers a helper that turns a JSON
 * response's "data" array into a list of typed objects with fastjson.
 */
package com.example.administrator.tyjc_crm;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.githang.statusbar.StatusBarCompat;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most one task, and get(0) requires that list to be
        // non-empty.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String cls = cn.getClassName();
        Log.d("当前包名加类名", "cls:" + cls);

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        MyApplication.addActivity(this);
    }

    // Returns null unless the response carries code 1
    public <T> List<T> parseJsonObject(JSONObject data, Class<T> clazz) throws JSONException {
        List<T> list = null;
        // getInt throws JSONException when "code" is absent or not numeric, and getJSONArray does
        // the same when "data" is missing.
        if (data != null && data.getInt("code") == 1) {
            JSONArray mjsonArray =data.getJSONArray("data");
         // The org.json array is written back to text so that fastjson can bind each element to
         // clazz.
         list = JSON.parseArray(mjsonArray.toString(), clazz);
        }
        return list;
    }

}
