/*
 * Shows 首营 company details as eleven text rows: onCreateView inflates the layout, initView caches
 * the views, and the inherited load is started with the key UserInfo. show copies eleven string
 * fields of the reply's data object into the text views one to one and hides relativelayout_jd.
 * The view fields are filled by initView before load, and show relies on them being set.
 */
package com.example.administrator.tyjc_crm.fragment.four;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首营信息 tab: what SyxxActivity shows, without its title bar. Shows the signed-in user's company, or the
 * company whose id setTag gave (我的医药公司).
 */
public class SyxxFragment extends CompanyInfoFragment {
    private View view;
    private TextView textview1, textview2, textview3, textview4, textview5, textview6, textview7, textview8, textview9, textview10, textview11;
    private RelativeLayout relativelayout_jd;

    /**
     * Attaches an empty Bundle, so getArguments returns a bundle rather than null for this
     * fragment.
     */
    public static Fragment newInstance() {
        SyxxFragment f = new SyxxFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.syxxfragment, container, false);
        initView();
        load("UserInfo");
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

    @Override
    protected void show(JSONObject jsonObject) throws JSONException {
        // Every key is read with getString, which throws JSONException if the key is absent, so
        // one missing key leaves the later views unfilled. The key spellings, porvince and fR_Name
        // included, must match the reply exactly.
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
        // relativelayout_jd is hidden on every reply in this tab.
        relativelayout_jd.setVisibility(View.GONE);
    }
}
