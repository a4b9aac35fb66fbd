/*
 * Shows the line items of a purchase order in a ListView, reading from a static list that setData
 * replaces. The "user_tab" preference picks the look. When it is "ok", the title bar and status
 * bar turn blue, the first set of state labels is used, and the settlement rows are shown except
 * in states 30 and 40. Any other value keeps the default colours, hides the settlement rows for
 * every item and uses a second set of labels. For each position, getView inflates a fresh row and
 * fills it from the bean at that index.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.CgddXQActivityBean;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购订单详情
 * */
public class CgddXQActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview1;
    /**
     * Static, so every instance shares one list. It starts empty, which makes getCount return 0
     * until setData assigns another list.
     */
    private static List<CgddXQActivityBean> mxBeanList = new ArrayList<>();
    /**
     * Found in initView but always hidden by addView.
     */
    private RelativeLayout relativelayout_jd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgddxqactivity);
        initView();
        addView();
    }

    private void addView() {
        //切换为蓝色
        if (MyApplication.sharedPreferences.getString("user_tab","").equals("ok")){
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
        //标题栏
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar
                .getLayoutParams();
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        //标题
        titleBar.setTitle("商品明细");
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

        // The adapter keeps no copy of the items; each of its methods reads the static mxBeanList
        // when it is called.
        listview1.setAdapter(new MyAdapter());
        // Hidden on every launch; nothing in this class shows it again.
        relativelayout_jd.setVisibility(View.GONE);
    }

    private void initView() {
        listview1 = (ListView) findViewById(R.id.listview1);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
    }


    /**
     * An instance method that writes the static field. It stores the caller's list reference, so
     * later changes to that list are seen by every instance.
     */
    public void setData(List<CgddXQActivityBean> mxBeanList) {
        CgddXQActivity.mxBeanList = mxBeanList;
    }
    /**
     *新建ListView的Adapter
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // An empty list yields no rows.
            return mxBeanList.size();
        }
        @Override
        public Object getItem(int position) {
            return mxBeanList.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //调用自定义的listview item布局
            convertView = View.inflate(CgddXQActivity.this, R.layout.cgddxqactivity_item, null);//item布局cgddxqactivity_item.xml
            RelativeLayout relativelayout_zrdj = (RelativeLayout) convertView
                    .findViewById(R.id.relativelayout_zrdj);
            TextView textview1 = (TextView) convertView
                    .findViewById(R.id.textview1);//编号
            TextView textview2 = (TextView) convertView
                    .findViewById(R.id.textview2);//时间
            TextView textview3 = (TextView) convertView
                    .findViewById(R.id.textview3);//状态
            TextView textview4 = (TextView) convertView
                    .findViewById(R.id.textview4);//自编码
            TextView textview5 = (TextView) convertView
                    .findViewById(R.id.textview5);//名称
            TextView textview6 = (TextView) convertView
                    .findViewById(R.id.textview6);//规格
            TextView textview7 = (TextView) convertView
                    .findViewById(R.id.textview7);//厂家
            TextView textview8 = (TextView) convertView
                    .findViewById(R.id.textview8);//剂型
            TextView textview9 = (TextView) convertView
                    .findViewById(R.id.textview9);//单位
            TextView textview10 = (TextView) convertView
                    .findViewById(R.id.textview10);//订单数
            TextView textview11 = (TextView) convertView
                    .findViewById(R.id.textview11);//已收货
            TextView textview12 = (TextView) convertView
                    .findViewById(R.id.textview12);//发货数
            TextView textview13 = (TextView) convertView
                    .findViewById(R.id.textview13);//进项单价
            TextView textview14 = (TextView) convertView
                    .findViewById(R.id.textview14);//折后进项单价
            TextView textview15 = (TextView) convertView
                    .findViewById(R.id.textview15);//进项金额
            TextView textview16 = (TextView) convertView
                    .findViewById(R.id.textview16);//批号
            TextView textview17 = (TextView) convertView
                    .findViewById(R.id.textview17);//有效期
            TextView textview18 = (TextView) convertView
                    .findViewById(R.id.textview18);//大小包装量
            TextView textview19 = (TextView) convertView
                    .findViewById(R.id.textview19);//批准文号
            //收款价格等
            TextView textview14_jsdj = (TextView) convertView
                    .findViewById(R.id.textview14_jsdj);//结算单价
            TextView textview14_spsl = (TextView) convertView
                    .findViewById(R.id.textview14_spsl);//商品税率
            TextView textview14_sj = (TextView) convertView
                    .findViewById(R.id.textview14_sj);//税金
            TextView textview15_jsje = (TextView) convertView
                    .findViewById(R.id.textview15_jsje);//金额
            TextView textview15_jsjehs = (TextView) convertView
                    .findViewById(R.id.textview15_jsjehs);//含税金额
            RelativeLayout relativelayout_jsdj = (RelativeLayout) convertView
                    .findViewById(R.id.relativelayout_jsdj);//结算单价
            RelativeLayout relativelayout_spsl = (RelativeLayout) convertView
                    .findViewById(R.id.relativelayout_spsl);//商品税率
            RelativeLayout relativelayout_sj = (RelativeLayout) convertView
                    .findViewById(R.id.relativelayout_sj);//税金
            RelativeLayout relativelayout_jsje = (RelativeLayout) convertView
                    .findViewById(R.id.relativelayout_jsje);//金额
            RelativeLayout relativelayout_jsjehs = (RelativeLayout) convertView
                    .findViewById(R.id.relativelayout_jsjehs);//含税金额

            // Each amount is shown with two decimals after a ¥ sign, e.g. 12.5 becomes ¥12.50 and
            // 3.457 becomes ¥3.46. The tax rate, not an amount, has two decimals and no ¥ sign.
            textview14_jsdj.setText("¥" + String.format("%.2f",Double.valueOf(mxBeanList.get(position).getSellte_Accounts_Price())));//结算单价
            textview14_spsl.setText(String.format("%.2f",Double.valueOf(mxBeanList.get(position).getTax_Rate())));//商品税率
            textview14_sj.setText("¥" + String.format("%.2f",Double.valueOf(mxBeanList.get(position).getTax())));//税金
            textview15_jsje.setText("¥" + String.format("%.2f",Double.valueOf(mxBeanList.get(position).getSellte_Amount())));//金额
            textview15_jsjehs.setText("¥" + String.format("%.2f",Double.valueOf(mxBeanList.get(position).getSellte_SumAmount())));//含税金额

            //判断状态，接口的不一样
            String user_tab = MyApplication.sharedPreferences.getString("user_tab", "");
            // The same numeric state codes get different labels in the two branches. Only this
            // branch handles -10, and only the other branch handles 50 and 60.
            if (user_tab.equals("ok")){
                if (mxBeanList.get(position).getState() == 0) {//未提交
                    textview3.setText("未提交");
                    // In state 0, the discounted price text is hidden in both branches.
                    textview14.setVisibility(View.GONE);
                } else if (mxBeanList.get(position).getState() == 10) {//待审批
                    textview3.setText("待审批");
                } else if (mxBeanList.get(position).getState() == 20) {//已审批
                    textview3.setText("已审批");
                } else if (mxBeanList.get(position).getState() == 30) {//待发货
                    textview3.setText("待发货");
                    // States 30 and 40 show relativelayout_zrdj and hide all five settlement rows.
                    // Other states keep these rows as the layout sets them.
                    relativelayout_zrdj.setVisibility(View.VISIBLE);
                    relativelayout_jsdj.setVisibility(View.GONE);
                    relativelayout_spsl.setVisibility(View.GONE);
                    relativelayout_sj.setVisibility(View.GONE);
                    relativelayout_jsje.setVisibility(View.GONE);
                    relativelayout_jsjehs.setVisibility(View.GONE);
                } else if (mxBeanList.get(position).getState() == 40) {//待收货
                    textview3.setText("待收货");
                    relativelayout_zrdj.setVisibility(View.VISIBLE);
                    relativelayout_jsdj.setVisibility(View.GONE);
                    relativelayout_spsl.setVisibility(View.GONE);
                    relativelayout_sj.setVisibility(View.GONE);
                    relativelayout_jsje.setVisibility(View.GONE);
                    relativelayout_jsjehs.setVisibility(View.GONE);
                } else if (mxBeanList.get(position).getState() == -10) {//已取消
                    textview3.setText("已取消");
                }

            }else {
                // Outside the "ok" mode, the five settlement rows are hidden for every state
                // before the label is chosen.
                relativelayout_jsdj.setVisibility(View.GONE);
                relativelayout_spsl.setVisibility(View.GONE);
                relativelayout_sj.setVisibility(View.GONE);
                relativelayout_jsje.setVisibility(View.GONE);
                relativelayout_jsjehs.setVisibility(View.GONE);

                if (mxBeanList.get(position).getState() == 0) {//待确认
                    textview3.setText("待确认");
                    textview14.setVisibility(View.GONE);
                } else if (mxBeanList.get(position).getState() == 10) {//待付款
                    textview3.setText("待付款");
                } else if (mxBeanList.get(position).getState() == 20) {//已付款
                    textview3.setText("已付款");
                } else if (mxBeanList.get(position).getState() == 30) {//待发货
                    textview3.setText("待发货");
                } else if (mxBeanList.get(position).getState() == 40) {//待收货
                    textview3.setText("待收货");
                } else if (mxBeanList.get(position).getState() == 50) {//已收货
                    textview3.setText("已收货");
                } else if (mxBeanList.get(position).getState() == 60) {//退换货
                    textview3.setText("退换货");
                }
            }


            //编号
            textview1.setText(mxBeanList.get(position).getOrderno());
            //创建时间
            textview2.setText(mxBeanList.get(position).getOrderdate());
            //自编码
            textview4.setText(mxBeanList.get(position).getSpbh());

            //名称
            textview5.setText(mxBeanList.get(position).getProductname());
            //规格
            textview6.setText(mxBeanList.get(position).getSpec());
            //厂家
            textview7.setText(mxBeanList.get(position).getProduction());
            //剂型
            textview8.setText(mxBeanList.get(position).getDosageform());
            //单位
            textview9.setText(mxBeanList.get(position).getProduct_unit());
            //订单数
            if (mxBeanList.get(position).getOrder_count()==0){
                textview10.setText("");
            }else {
                textview10.setText(mxBeanList.get(position).getOrder_count()+"");
            }
            //已收货
            if (mxBeanList.get(position).getConfirm_count()==0){
                textview11.setText("");
            }else {
                textview11.setText(mxBeanList.get(position).getConfirm_count()+"");
            }
            //发货数
            if (mxBeanList.get(position).getSend_out_count()==0){
                textview12.setText("");
            }else {
                textview12.setText(mxBeanList.get(position).getSend_out_count()+"");
            }
            //进项单价
            textview13.setText("¥" + String.format("%.2f",Double.valueOf(mxBeanList.get(position).getProductprice()))
                    + "");
            //折后进项单价
            textview14.setText("¥" + String.format("%.2f",Double.valueOf(mxBeanList.get(position).getDiscount_price()))
                    + "");
            //进项金额
            textview15.setText("¥" + String.format("%.2f",Double.valueOf(mxBeanList.get(position).getCurrentamount()))
                    + "");
            //批号
            textview16.setText(mxBeanList.get(position).getBatch());
            //有效期
            String[] dataArray =  mxBeanList.get(position).getValid_until().split(" ");
            // The check matters only when the value is made of spaces alone, because split then
            // returns an empty array; textview17 then keeps its layout text.
            if(dataArray.length>0){
                textview17.setText(dataArray[0]);
            }
            //大小包装量
            if (mxBeanList.get(position).getFcl()==0){
                textview18.setText("");
            }else {
                textview18.setText(mxBeanList.get(position).getFcl()+"");
            }
            //批准文号
            textview19.setText(mxBeanList.get(position).getApproval_no());
            // The freshly inflated and filled row goes back to the ListView.
            return convertView;
        }
    }

}
