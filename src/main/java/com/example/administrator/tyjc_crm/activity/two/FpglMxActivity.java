/*
 * Shows the product lines of an invoice in a list under a title bar whose back arrow closes the
 * screen. The rows come from the static fpmxData list, which setData replaces. Because the field
 * is static, a list set through any instance is what the screen shows when it builds its rows. A
 * screen shown before any setData call shows an empty list.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.FpglMxBean;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;

import java.util.ArrayList;
import java.util.List;

public class FpglMxActivity extends BaseActivity {
    private ListView listview1;
    private TitleBar titleBar;
    /**
     * Shared by all instances. It starts as an empty list and is changed only by setData.
     */
    private static List<FpglMxBean> fpmxData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpglmxactivity);
        initView();
        addView();
    }

    private void addView() {
        // The adapter is attached before the title bar is styled. It reads fpmxData on each call,
        // so it shows whatever list the field holds when the rows are built.
        listview1.setAdapter(new MyAdapter());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar
                .getLayoutParams();
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("商品详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * An instance method that assigns the shared static list. A null argument makes getCount throw
     * once the list is shown.
     */
    public void setData(List<FpglMxBean> fpmxData) {
        FpglMxActivity.fpmxData = fpmxData;
    }

    private void initView() {
        listview1 = (ListView) findViewById(R.id.listview1);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fpmxData.size();
        }

        @Override
        public Object getItem(int i) {
            return fpmxData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = View.inflate(FpglMxActivity.this, R.layout.fpglmxactivity_item, null);
            TextView textview_1 = (TextView) v.findViewById(R.id.textview_1);
            TextView textview_2 = (TextView) v.findViewById(R.id.textview_2);
            TextView textview_3 = (TextView) v.findViewById(R.id.textview_3);
            TextView textview_4 = (TextView) v.findViewById(R.id.textview_4);
            TextView textview_5 = (TextView) v.findViewById(R.id.textview_5);
            TextView textview_6 = (TextView) v.findViewById(R.id.textview_6);
            TextView textview_7 = (TextView) v.findViewById(R.id.textview_7);
            textview_1.setText(fpmxData.get(i).getProduct_cymc());
            textview_2.setText(fpmxData.get(i).getProduct_ph());
            textview_3.setText(fpmxData.get(i).getProduct_gg());
            textview_4.setText(fpmxData.get(i).getProduct_dw());
            // The count becomes text through string concatenation. The price and amount are parsed
            // with Double.valueOf and shown with two decimals, so 12.5 appears as ¥12.50.
            textview_5.setText("" + fpmxData.get(i).getProduct_count());
            textview_6.setText("¥" + String.format("%.2f", Double.valueOf(fpmxData.get(i).getProduct_price())));
            textview_7.setText("¥" + String.format("%.2f", Double.valueOf(fpmxData.get(i).getProduct_amount())));
            return v;
        }
    }

}
