/*
 * Provides the shared loading step for fragments that show one section of a company's information.
 * Each subclass calls load with its own page name and receives the parsed reply in show. The
 * company defaults to the signed-in user's id from shared preferences, unless setTag has stored
 * another id in the fragment's arguments.
 */
package com.example.administrator.tyjc_crm.fragment.four;

import android.support.v4.app.Fragment;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tab of a company's data (首营信息, 发票信息, 资质信息), made by the subclass's newInstance: the signed-in
 * user's, or that of the company whose id setTag gave (我的医药公司).
 */
public abstract class CompanyInfoFragment extends Fragment {

    /** tag names the caller's screen (not used here); id is the company to show instead of the signed-in user. */
    public void setTag(String tag, String id) {
        // getArguments must already exist, so this must be called on an instance whose arguments
        // were set by the subclass's newInstance.
        getArguments().putString("id", id);
    }

    /** Gets /user/{company id}/page; a code-1 reply goes to show. */
    protected void load(String page) {
        String id = getArguments().getString("id");
        // With no id stored, for example when the fragment shows the user's own data, the userId
        // preference is used, and "" if that preference is also absent.
        if (id == null) {
            id = MyApplication.sharedPreferences.getString("userId", "");
        }
        OkHttpClientManager.getAsyn(AppConfig.HTTP_URL + "/user/" + id + "/" + page, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, getActivity());
            }

            @Override
            public void onResponse(String response) {
                // If the fragment has been detached before the reply arrives, the reply is
                // dropped, so that show never runs without a host activity.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(getActivity(), code);
                    // Only code 1 reaches show; any other code produces no message here.
                    if (code.equals("1")) {
                        show(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called on the main thread by the callback with the whole reply object; a JSONException it
     * throws is caught and printed in load.
     */
    protected abstract void show(JSONObject jsonObject) throws JSONException;
}
