/*
 * Collects filters for an order search and passes them in an Intent to CgddListActivity. onCreate
 * reads the "pd" mode, initView finds the views and wires the clicks, and addView sets the title
 * and hides rows for that mode. The date pickers and the spinner write into the startTime,
 * overTime and state fields. HttpList reads those fields, plus the trimmed number text, at the
 * moment the query button is tapped.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 采购订单查询条件
 */
public class CgddQueryActivity extends BaseActivity {
    private TitleBar titleBar;
    private String titleText;
    /**
     * Mode string from the launching Intent; addView only reacts to "1", "2" and "3".
     */
    private String pd;
    private RelativeLayout relativelayout_1;
    private RelativeLayout relativelayout_2;
    private RelativeLayout relativelayout_4;
    private RelativeLayout relativelayout_5;
    private TextView textview_startTime,textview_overtime;
    /**
     * Both stay empty until a date is picked, so a query with no picked dates sends empty strings.
     */
    private String startTime = "",overTime = "";
    private String state;
    private Button button_bx;
    private EditText edit_bh;
    private Spinner spinner1;
    /**
     * Filled only inside HttpList, from the text box at tap time.
     */
    private String numBh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgdddetailsactivity);
        // addView calls pd.equals, so the launching Intent must supply this extra or addView fails
        // on a null pd.
        pd = getIntent().getStringExtra("pd");//区分采购订单、采购订单商品明细和退款退货
        // Starts empty so a query sent before the spinner reports a selection carries the same
        // value as position 0.
        state = "";
        // initView must run first because addView uses titleBar, spinner1 and the layouts that
        // initView finds.
        initView();
        addView();
    }

    private void initView() {
        edit_bh = (EditText) findViewById(R.id.edit_bh);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_1 = (RelativeLayout) findViewById(R.id.relativelayout_1);
        relativelayout_2 = (RelativeLayout) findViewById(R.id.relativelayout_2);
        relativelayout_4 = (RelativeLayout) findViewById(R.id.relativelayout_4);
        relativelayout_5 = (RelativeLayout) findViewById(R.id.relativelayout_5);
        textview_startTime = (TextView) findViewById(R.id.textview_startTime);
        textview_overtime = (TextView) findViewById(R.id.textview_overtime);
        button_bx = (Button) findViewById(R.id.button_bx);

        //起始时间
        textview_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 1 sends the picked date to the start-time label and field; tag 2 sends it to
                // the end-time ones.
                createTime(1);
            }
        });
        //结束时间
        textview_overtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTime(2);
            }
        });

        //查询
        button_bx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cached here; HttpList reads whatever the fields hold when the button
                // is tapped.
                HttpList();
            }
        });
        //下拉
        spinner1 = (Spinner) findViewById(R.id.spinner1);
    }

    private void addView() {
        // The three checks are separate ifs, but at most one can match. Any other pd value leaves
        // titleText null and every row visible.
        if (pd.equals("1")){
            titleText = "采购订单";
        }
        if (pd.equals("2")){
            titleText = "采购订单商品明细";
            relativelayout_4.setVisibility(View.GONE);
            relativelayout_5.setVisibility(View.GONE);
        }
        if (pd.equals("3")){
            titleText = "退款退货";
            relativelayout_1.setVisibility(View.GONE);
        }

        //状态选择
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Maps the spinner position to a code. For example, position 3 gives "20". A
                // position above 7 leaves the previous code in place.
                if (position == 0) {
                    state = "";
                } else if (position == 1) {
                    state = "0";
                } else if (position == 2) {
                    state = "10";
                } else if (position == 3) {
                    state = "20";
                } else if (position == 4) {
                    state = "30";
                } else if (position == 5) {
                    state = "40";
                } else if (position == 6) {
                    state = "50";
                } else if (position == 7) {
                    state = "60";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //标题栏距离顶部
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar
                .getLayoutParams();
        // Pushes the title bar down by the margin that r_l_config supplies.
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        //标题
        titleBar.setTitle(titleText);
        titleBar.setTitleColor(Color.WHITE);
        //返回键
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //创建时间
    private void createTime(final int tag) {
        // The callback formats the picked date as a four-digit year, two-digit month and two-digit
        // day joined by hyphens. Only year, month and day wheels are shown.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                //使用SimpleDateFormat创建一个指定对象
                if (tag==1){
                    textview_startTime.setText(sdf.format(date));  //将date格式化
                    startTime = sdf.format(date);  //将date格式化
                }
                if (tag==2){
                    textview_overtime.setText(sdf.format(date));  //将date格式化
                    overTime = sdf.format(date);  //将date格式化
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择时间")
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLabel("年", "月", "日", "时", "分", "秒")//年月日时分秒的标签
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // The picker opens on the current date rather than on any date picked earlier.
        pvTime.setDate(Calendar.getInstance());//弹出时选中当前时间
        pvTime.show();

    }

    /**
     * 采购订单列表界面
     */
    private void HttpList() {
        // Trimmed so leading or trailing spaces in the number box are not sent.
        numBh = edit_bh.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("startTime", startTime);
        intent.putExtra("overTime", overTime);
        intent.putExtra("numBh", numBh);
        intent.putExtra("state", state);
        // The list screen receives the four values under the keys "startTime", "overTime", "numBh"
        // and "state".
        intent.setClass(this,CgddListActivity.class);
        startActivity(intent);
    }
}
