/*
 * Turns the server's reply into UI feedback for PublicPayActivity and other order screens. The
 * activity passed to the constructor is the one whose result is set and which is finished. A code
 * other than "1" leaves it open with only the message shown.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.app.Activity;

import com.example.administrator.tyjc_crm.activity.kxgl.KxglCallback;
import com.example.administrator.tyjc_crm.tool.ToastTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to a call that changes an order (submit, cancel, confirm receipt, pay by wire transfer): the server's
 * message is shown, and on success the screen goes back with 199201.
 */
class OrderChangeCallback extends KxglCallback {

    OrderChangeCallback(Activity activity) {
        super(activity);
    }

    @Override
    protected void onReply(JSONObject jsonObject) throws JSONException {
        new ToastTool(activity, jsonObject.getString("message"));
        if (jsonObject.getString("code").equals("1")) {
            activity.setResult(199201);
            activity.finish();
        }
    }
}
