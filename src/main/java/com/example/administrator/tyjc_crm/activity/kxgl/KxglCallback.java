/*
 * Gives the controlled-sales screens one shared reply handler, so each request only has to write
 * onReply. The activity passed to the constructor serves both the error notice and the sign-out
 * check.
 */
package com.example.administrator.tyjc_crm.activity.kxgl;

import android.app.Activity;

import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply to a controlled-sales call (and, through OrderChangeCallback, to an order change): a failed call shows the
 * network notice, code "-1" signs the user out (r_l_tool.OutApp), and the reply is handed to onReply.
 */
public abstract class KxglCallback extends OkHttpClientManager.ResultCallback<String> {
    protected final Activity activity;

    public KxglCallback(Activity activity) {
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
            // OutApp runs before onReply, so the code check happens on every reply, and onReply
            // still runs afterwards whatever the code is.
            r_l_tool.OutApp(activity, jsonObject.getString("code"));
            onReply(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract void onReply(JSONObject jsonObject) throws JSONException;
}
