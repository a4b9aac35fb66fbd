package com.example.administrator.tyjc_crm.activity.two;

import android.app.Activity;

import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to a call that changes an order (submit, cancel, confirm receipt, pay by wire transfer): the server's
 * message is shown, and on success the screen goes back with 199201.
 */
class OrderChangeCallback extends OkHttpClientManager.ResultCallback<String> {
    private final Activity activity;

    OrderChangeCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        r_l_config.HandlingErrors(request, activity);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            r_l_tool.OutApp(activity, code);
            new ToastTool(activity, jsonObject.getString("message"));
            if (code.equals("1")) {
                activity.setResult(199201);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
