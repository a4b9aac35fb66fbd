package com.example.administrator.tyjc_crm.fragment.four;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首营信息 tab: what SyxxActivity shows, without its title bar. Shows the signed-in user's company, or the
 * company whose id setTag gave (我的医药公司).
 */
public class SyxxFragment extends Fragment {
    private View view;
    private TextView textview1, textview2, textview3, textview4, textview5, textview6, textview7, textview8, textview9, textview10, textview11;
    private RelativeLayout relativelayout_jd;

    public static Fragment newInstance() {
        SyxxFragment f = new SyxxFragment();
        f.setArguments(new Bundle());
        return f;
    }

    /** tag names the caller's screen; id is the company to show instead of the signed-in user. */
    public void setTag(String tag, String id) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putString("tag", tag);
        getArguments().putString("id", id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.syxxfragment, container, false);
        initView();
        addHttp();
        return view;
    }

    private void initView() {
        textview1 = (TextView) view.findViewById(R.id.textview1);
        textview2 = (TextView) view.findViewById(R.id.textview2);
        textview3 = (TextView) view.findViewById(R.id.textview3);
        textview4 = (TextView) view.findViewById(R.id.textview4);
        textview5 = (TextView) view.findViewById(R.id.textview5);
        textview6 = (TextView) view.findViewById(R.id.textview6);
        textview7 = (TextView) view.findViewById(R.id.textview7);
        textview8 = (TextView) view.findViewById(R.id.textview8);
        textview9 = (TextView) view.findViewById(R.id.textview9);
        textview10 = (TextView) view.findViewById(R.id.textview10);
        textview11 = (TextView) view.findViewById(R.id.textview11);
        relativelayout_jd = (RelativeLayout) view.findViewById(R.id.relativelayout_jd);
    }

    private void addHttp() {
        String id = getArguments() == null ? null : getArguments().getString("id");
        if (id == null) {
            id = MyApplication.sharedPreferences.getString("userId", "");
        }
        String HTTP_URL = AppConfig.HTTP_URL + "/user/" + id + "/UserInfo";
        OkHttpClientManager.getAsyn(HTTP_URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, getActivity());
            }

            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(getActivity(), code);
                    if (code.equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        textview1.setText(data.getString("vipName"));
                        textview2.setText(data.getString("yyzhh"));
                        textview3.setText(data.getString("porvince"));
                        textview4.setText(data.getString("zcdz"));
                        textview5.setText(data.getString("ckAddress"));
                        textview6.setText(data.getString("linkPersonFixedTel"));
                        textview7.setText(data.getString("fR_Name"));
                        textview8.setText(data.getString("linkPersonName"));
                        textview9.setText(data.getString("tel"));
                        textview10.setText(data.getString("vipTypeFName"));
                        textview11.setText(data.getString("corpBusinessScope"));
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
