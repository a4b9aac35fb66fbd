/*
 * Shows invoice details in a fixed layout of text rows: onCreateView inflates the layout, initView
 * caches the views in fields, and the inherited load is started with the key fapiaoInfo. show
 * takes the reply's data object, copies ten string fields straight into text views and turns
 * is_active into an invoice type label. The cached views are the state that initView and show
 * share, so initView has to run before any reply can be shown.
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
 * 发票信息 tab: what FpxxActivity shows, without its title bar. Shows the signed-in user's invoice data, or
 * that of the company whose id setTag gave (我的医药公司).
 */
public class FpxxFragment extends CompanyInfoFragment {
    private View view;
    private TextView textview1, textview2, textview3, textview4, textview5, textview6, textview7, textview8, textview9, textview10, textview11;
    private RelativeLayout relativelayout_jd, relativelayout_2, relativelayout_3, relativelayout_4, relativelayout_5, relativelayout_6, relativelayout_7, relativelayout_8;

    /**
     * Attaches an empty Bundle, so getArguments returns a bundle rather than null for this
     * fragment.
     */
    public static Fragment newInstance() {
        FpxxFragment f = new FpxxFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fpxxfragment, container, false);
        // initView must come before load, since show writes into the view fields that initView
        // sets.
        initView();
        load("fapiaoInfo");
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
        relativelayout_2 = (RelativeLayout) view.findViewById(R.id.relativelayout_2);
        relativelayout_3 = (RelativeLayout) view.findViewById(R.id.relativelayout_3);
        relativelayout_4 = (RelativeLayout) view.findViewById(R.id.relativelayout_4);
        relativelayout_5 = (RelativeLayout) view.findViewById(R.id.relativelayout_5);
        relativelayout_6 = (RelativeLayout) view.findViewById(R.id.relativelayout_6);
        relativelayout_7 = (RelativeLayout) view.findViewById(R.id.relativelayout_7);
        relativelayout_8 = (RelativeLayout) view.findViewById(R.id.relativelayout_8);
    }

    @Override
    protected void show(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when a key is absent, so one missing field stops show and
        // leaves the later views unfilled.
        JSONObject data = jsonObject.getJSONObject("data");
        String is_active = data.getString("is_active");
        textview1.setText(data.getString("vipName"));
        textview3.setText(data.getString("khyhName"));
        textview4.setText(data.getString("khyhUserName"));
        textview5.setText(data.getString("khyhCardNumber"));
        textview6.setText(data.getString("nsrsbh"));
        textview7.setText(data.getString("fplxr"));
        textview8.setText(data.getString("fplxrdh"));
        textview9.setText(data.getString("fpdz"));
        textview10.setText(data.getString("fpxe"));
        textview11.setText(data.getString("zyfpxe"));
        // is_active picks the label. 0, 1 and 2 map to three invoice types, and any other
        // non-empty value leaves textview2 as the layout set it.
        if (is_active.equals("0")) {
            textview2.setText("增值税普通发票");
        }
        if (is_active.equals("1")) {
            textview2.setText("增值税专用发票");
        }
        if (is_active.equals("2")) {
            textview2.setText("普通发票");
        }
        // An empty is_active means no invoice type is set. The label reads 无, and rows 2 to 8
        // become INVISIBLE, which keeps their space in the layout instead of collapsing it as GONE
        // would.
        if (is_active.length() == 0) {
            textview2.setText("无");
            relativelayout_2.setVisibility(View.INVISIBLE);
            relativelayout_3.setVisibility(View.INVISIBLE);
            relativelayout_4.setVisibility(View.INVISIBLE);
            relativelayout_5.setVisibility(View.INVISIBLE);
            relativelayout_6.setVisibility(View.INVISIBLE);
            relativelayout_7.setVisibility(View.INVISIBLE);
            relativelayout_8.setVisibility(View.INVISIBLE);
        }
        // relativelayout_jd is hidden on every reply, whatever is_active holds.
        relativelayout_jd.setVisibility(View.GONE);
    }
}
