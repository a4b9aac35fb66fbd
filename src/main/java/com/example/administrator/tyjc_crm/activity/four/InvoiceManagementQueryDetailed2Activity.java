/*
 * Result screen that lists rows backed by a local list of five fixed strings, with no input from
 * the query screens. It is opened by both Query2 and Query3. onCreate runs three steps in order:
 * fill data, bind views, then style the title bar and attach the adapter. The adapter reads data
 * on every call, so later list changes need notifyDataSetChanged to show.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询结果
 *
 */

public class InvoiceManagementQueryDetailed2Activity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview_1;
    /**
     * Backing list for MyAdapter; after addData it holds five entries at indices 0 to 4.
     */
    private List<String> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicemanagementquerydetailed2activity);

        addData();
        initView();
        addView();
    }

    private void addData() {
        // Appends entries numbered 0 to 4; a second call would add five more rather than replace
        // them.
        for (int i = 0; i < 5; i++) {
            data.add("虚拟数据" + i);
        }
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);

        listview_1 = (ListView) findViewById(R.id.listview_1);
    }

    private void addView() {
        // The cast requires the title bar's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();

        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("查询结果");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InvoiceManagementQueryDetailed2Activity.this.finish();
            }
        });

        // The adapter is attached last, after data is filled and listview_1 is bound.
        listview_1.setAdapter(new MyAdapter());
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows the live list size, 5 after addData.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call with no parent; neither convertView nor the
            // string at position is used here.
            return View.inflate(InvoiceManagementQueryDetailed2Activity.this,
                    R.layout.invoicemanagementquerydetailed2activity_item,
                    null);
        }

    }
}
