/*
 * Lists the user's authorisations in one request (page size 10000, page 1) through
 * KxglListActivity and turns each one into a row of four text views. relativelayout_nodata shows
 * when the reply leaves the list empty.
 */
package com.example.administrator.tyjc_crm.activity.kxgl;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.Controlmanagelist;
import com.example.administrator.tyjc_crm.model.spqdcgdddetailsactivityBean;
import com.example.administrator.tyjc_crm.tool.r_l_config;

/**
 * 授权明细: the user's authorisations, newest first: number, state, subordinate, date and amount, with the
 * authorised products (Controlmanagelist).
 */
public class SqmxActivity extends KxglListActivity<spqdcgdddetailsactivityBean> {
    private RelativeLayout relativelayout_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.layout.sqmxactivity, "授权明细");
        // Looked up before getList is called, so onList can use it whenever the reply arrives.
        relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
        getList(AppConfig.HTTP_URL + "/ControlSales/" + r_l_config.getUserID() + "/10000/1/GetAuthorizationList",
                spqdcgdddetailsactivityBean.class);
    }

    @Override
    protected void onList() {
        // The notice also shows when the reply failed to parse and listData was still empty.
        relativelayout_nodata.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View getRow(spqdcgdddetailsactivityBean bean) {
        View view = View.inflate(this, R.layout.sqmxactivity_item, null);
        TextView textview1 = (TextView) view.findViewById(R.id.textview1);
        TextView textview2 = (TextView) view.findViewById(R.id.textview2);
        TextView textview3 = (TextView) view.findViewById(R.id.textview3);
        TextView textview4 = (TextView) view.findViewById(R.id.textview4);
        textview1.setText(bean.getNumber());
        textview2.setText(bean.getShzt());
        // The amount is printed with two decimals, so 12.5 shows as ¥12.50.
        textview3.setText(bean.getBuyname() + "  " + bean.getCreatedate() + "  ¥" + String.format("%.2f", bean.getYfje()));
        StringBuilder goods = new StringBuilder();
        if (bean.getControlmanagelist() != null) {
            for (Controlmanagelist item : bean.getControlmanagelist()) {
                // Each product goes on its own line, and the separator is added only once goods
                // already holds text, so there is no leading newline; two items give the lines 'A
                // 10g  ¥3 × 2' and 'B 5g  ¥4 × 1'.
                goods.append(goods.length() > 0 ? "\n" : "").append(item.getCymc()).append(" ").append(item.getSpgg())
                        .append("  ¥").append(item.getPrice()).append(" × ").append(item.getCount());
            }
        }
        textview4.setText(goods.toString());
        return view;
    }
}
