/*
 * Shows the suppliers bound to the current user in a list fetched from the server, and returns the
 * one the user taps to the calling activity along with the invoice type, delivery-note printing
 * and pay-type choices. onCreate binds the views, styles the title bar, then starts an
 * asynchronous GET. The GET's callback fills the shared data list and attaches MyAdapter. Each row
 * builds its controls from that supplier's pay-type and invoice-type lists, and its listeners
 * write into three activity fields. Tapping a row's select area puts the supplier fields and those
 * three values into a result Intent, sets result code 200 and finishes.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.Invoicetype;
import com.example.administrator.tyjc_crm.model.SelectGhdwActivityBean;
import com.example.administrator.tyjc_crm.model.payType;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectGhdwActivity extends BaseActivity{
    /**
     * relativelayout_jd is hidden once a response arrives or the request fails;
     * relativelayout_nodata is shown on failure or when no supplier is listed.
     */
    private RelativeLayout relativelayout_jd,relativelayout_nodata;
    /**
     * Starts empty and is replaced only when the server answers with code "1", so any other code
     * leaves zero rows. MyAdapter reads this list by position.
     */
    private List<SelectGhdwActivityBean> data = new ArrayList<SelectGhdwActivityBean>();
    private TitleBar titleBar;
    private ListView listview1;
    /**
     * These three selection fields are shared by all rows, so the values sent back are whatever
     * was last set in any row, not only in the row that is tapped. Empty here means no invoice
     * type is picked.
     */
    private String invoiceType=""; //发票类型 0：普通发票 1：专用发票
    private String isPrintSHTXD = "0"; //是否打印送货 单 0：否 1：是
    private String payType="0"; //付款方式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectghdwactivity);
        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(SelectGhdwActivity.this,
                Color.parseColor("#3c9efc"), true);
        // initView must run first, because addView and getData use the views it assigns and would
        // find them null otherwise.
        initView();
        addView();
        getData();
    }
    private void addView(){
        // The cast requires the title bar's parent to be a LinearLayout; the bar is then moved
        // down by the top margin that r_l_config supplies.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("选择供货单位");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        // Going back closes the screen without calling setResult, so the caller receives no
        // supplier data.
        titleBar.setLeftClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initView(){
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        listview1 = (ListView) findViewById(R.id.listview1);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
    }
    private void getData(){
        // The path embeds the user id from r_l_config; for example, user id 5 gives HTTP_URL +
        // "/ShopCart/5/GetBindSupplier".
        String url = AppConfig.HTTP_URL + "/ShopCart/"+r_l_config.getUserID()+"/GetBindSupplier";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>(){
            @Override
            public void onError(Request request, Exception e) {
                // On a failed request the no-data view is shown in place of relativelayout_jd
                // before the shared error handler runs.
                relativelayout_nodata.setVisibility(View.VISIBLE);
                relativelayout_jd.setVisibility(View.GONE);
                r_l_config.HandlingErrors(request, SelectGhdwActivity.this);
            }

            @Override
            public void onResponse(String response) {
                r_l_config.Out("供货单位反馈",response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    // OutApp is given every code, the success code included, before the check
                    // below.
                    r_l_tool.OutApp(SelectGhdwActivity.this,code);
                    if(code.equals("1")){
                        // Only code "1" replaces the list and attaches a new adapter; any other
                        // code keeps whatever data held before.
                        data = parseJsonObject(jsonobject,SelectGhdwActivityBean.class);
                         listview1.setAdapter(new MyAdapter());
                    }
                    // This check runs for every code, so a response other than "1" with an empty
                    // list also shows the no-data view.
                    if(data.size()==0){
                        relativelayout_nodata.setVisibility(View.VISIBLE);
                    }
                    relativelayout_jd.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
   /**
    * Builds one row per supplier in data. getItemId returns 0 for every row, so ids do not tell
    * rows apart.
    */
   class MyAdapter extends BaseAdapter{
       @Override
       public int getCount() {
           return data.size();
       }

       @Override
       public Object getItem(int position) {
           return data.get(position);
       }

       @Override
       public long getItemId(int position) {
           return 0;
       }

       @Override
       public View getView(final int position, View convertView, ViewGroup parent) {
           // A new view is inflated on every call and convertView is ignored. The checked states
           // shown in a row are lost when it is rebuilt, while the activity fields keep the last
           // choice.
           View v = View.inflate(SelectGhdwActivity.this,R.layout.selectghdwactivity_item,null);
           TextView textview_name = (TextView) v.findViewById(R.id.textview_name);
           RelativeLayout relativelayout_1 = (RelativeLayout) v.findViewById(R.id.relativelayout_1);  //选择供货单位
           RadioGroup radiogroup_sfdy = (RadioGroup) v.findViewById(R.id.radiogroup_sfdy);  //是否打印
           RadioGroup radiogroup_fplx = (RadioGroup) v.findViewById(R.id.radiogroup_fplx); //发票类型
           RadioGroup radiogroup_fkfs = (RadioGroup) v.findViewById(R.id.radiogroup_fkfs); //付款方式
           RadioButton radioButton_fplx_1 = (RadioButton) v.findViewById(R.id.radioButton_fplx_1);
           RadioButton  radioButton_fplx_2 = (RadioButton) v.findViewById(R.id.radioButton_fplx_2);
           CheckBox dx = (CheckBox) v.findViewById(R.id.dx);
           RadioButton radioButton_fkfs_1 = (RadioButton) v.findViewById(R.id.radioButton_fkfs_1);
           RadioButton  radioButton_fkfs_2 = (RadioButton) v.findViewById(R.id.radioButton_fkfs_2);
           RadioButton radioButton_fkfs_3 = (RadioButton) v.findViewById(R.id.radioButton_fkfs_3);
           RadioButton  radioButton_fkfs_4 = (RadioButton) v.findViewById(R.id.radioButton_fkfs_4);
           RadioButton  radioButton_fkfs_5 = (RadioButton) v.findViewById(R.id.radioButton_fkfs_5);
           RadioButton  radioButton_fkfs_6 = (RadioButton) v.findViewById(R.id.radioButton_fkfs_6);
           // Pay-type buttons are filled from this row's supplier's list. One button is shown per
           // entry, up to six. For example, three entries show buttons 1 to 3 named from entries
           // 0 to 2. With zero entries, or more than six, no pay-type button is shown.
           if(data.get(position).getPayType().size()==1){
               radioButton_fkfs_1.setVisibility(View.VISIBLE);
               radioButton_fkfs_1.setText(data.get(position).getPayType().get(0).getPayTypeName());
           }else if(data.get(position).getPayType().size()==2){
               radioButton_fkfs_1.setVisibility(View.VISIBLE);
               radioButton_fkfs_2.setVisibility(View.VISIBLE);
               radioButton_fkfs_1.setText(data.get(position).getPayType().get(0).getPayTypeName());
               radioButton_fkfs_2.setText(data.get(position).getPayType().get(1).getPayTypeName());
           }else if(data.get(position).getPayType().size()==3){
               radioButton_fkfs_1.setVisibility(View.VISIBLE);
               radioButton_fkfs_2.setVisibility(View.VISIBLE);
               radioButton_fkfs_3.setVisibility(View.VISIBLE);
               radioButton_fkfs_1.setText(data.get(position).getPayType().get(0).getPayTypeName());
               radioButton_fkfs_2.setText(data.get(position).getPayType().get(1).getPayTypeName());
               radioButton_fkfs_3.setText(data.get(position).getPayType().get(2).getPayTypeName());
           }else if(data.get(position).getPayType().size()==4){
               radioButton_fkfs_1.setVisibility(View.VISIBLE);
               radioButton_fkfs_2.setVisibility(View.VISIBLE);
               radioButton_fkfs_3.setVisibility(View.VISIBLE);
               radioButton_fkfs_4.setVisibility(View.VISIBLE);
               radioButton_fkfs_1.setText(data.get(position).getPayType().get(0).getPayTypeName());
               radioButton_fkfs_2.setText(data.get(position).getPayType().get(1).getPayTypeName());
               radioButton_fkfs_3.setText(data.get(position).getPayType().get(2).getPayTypeName());
               radioButton_fkfs_4.setText(data.get(position).getPayType().get(3).getPayTypeName());
           }else if(data.get(position).getPayType().size()==5){
               radioButton_fkfs_1.setVisibility(View.VISIBLE);
               radioButton_fkfs_2.setVisibility(View.VISIBLE);
               radioButton_fkfs_3.setVisibility(View.VISIBLE);
               radioButton_fkfs_4.setVisibility(View.VISIBLE);
               radioButton_fkfs_5.setVisibility(View.VISIBLE);
               radioButton_fkfs_1.setText(data.get(position).getPayType().get(0).getPayTypeName());
               radioButton_fkfs_2.setText(data.get(position).getPayType().get(1).getPayTypeName());
               radioButton_fkfs_3.setText(data.get(position).getPayType().get(2).getPayTypeName());
               radioButton_fkfs_4.setText(data.get(position).getPayType().get(3).getPayTypeName());
               radioButton_fkfs_5.setText(data.get(position).getPayType().get(4).getPayTypeName());
           }else if(data.get(position).getPayType().size()==6){
               radioButton_fkfs_1.setVisibility(View.VISIBLE);
               radioButton_fkfs_2.setVisibility(View.VISIBLE);
               radioButton_fkfs_3.setVisibility(View.VISIBLE);
               radioButton_fkfs_4.setVisibility(View.VISIBLE);
               radioButton_fkfs_5.setVisibility(View.VISIBLE);
               radioButton_fkfs_6.setVisibility(View.VISIBLE);
               radioButton_fkfs_1.setText(data.get(position).getPayType().get(0).getPayTypeName());
               radioButton_fkfs_2.setText(data.get(position).getPayType().get(1).getPayTypeName());
               radioButton_fkfs_3.setText(data.get(position).getPayType().get(2).getPayTypeName());
               radioButton_fkfs_4.setText(data.get(position).getPayType().get(3).getPayTypeName());
               radioButton_fkfs_5.setText(data.get(position).getPayType().get(4).getPayTypeName());
               radioButton_fkfs_6.setText(data.get(position).getPayType().get(5).getPayTypeName());
           }
           // The checkbox appears only when the supplier offers exactly one invoice type. Its
           // label reads 增值税普通发票 for id "0" and 增值税专用发票 for any other id.
           if(data.get(position).getInvoicetype().size()==1){
               dx.setVisibility(View.VISIBLE);
               if(data.get(position).getInvoicetype().get(0).getInvoicetypeid().equals("0")){
                   dx.setText("增值税普通发票");
               }else{
                   dx.setText("增值税专用发票");
               }
           }
           // Checking copies the single entry's type into invoiceType ("0" stays "0", any other id
           // becomes "1"); unchecking resets it to empty.
           dx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
               @Override
               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                   if(isChecked== true){
                       if(data.get(position).getInvoicetype().get(0).getInvoicetypeid().equals("0")) {
                           invoiceType = "0";
                       }else{
                           invoiceType = "1";
                       }
                   }else{
                       invoiceType = "";
                   }
               }
           });
           // The checked button's position picks the pay-type id at the same index; for example,
           // button 3 stores the id of entry 2.
           radiogroup_fkfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
               @Override
               public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                   // Each size check keeps a button from reading past this row's pay-type
                   // list. An id with no matching entry leaves payType unchanged.
                   switch (checkedId) {
                       case R.id.radioButton_fkfs_1:
                           if(data.get(position).getPayType().size()>=1) {
                               payType = data.get(position).getPayType().get(0).getPayTypeID();
                           }
                           break;
                       case R.id.radioButton_fkfs_2:
                           if(data.get(position).getPayType().size()>=2) {
                               payType = data.get(position).getPayType().get(1).getPayTypeID();
                           }
                           break;
                       case R.id.radioButton_fkfs_3:
                           if(data.get(position).getPayType().size()>=3) {
                               payType = data.get(position).getPayType().get(2).getPayTypeID();
                           }
                           break;
                       case R.id.radioButton_fkfs_4:
                           if(data.get(position).getPayType().size()>=4) {
                               payType = data.get(position).getPayType().get(3).getPayTypeID();
                           }
                           break;
                       case R.id.radioButton_fkfs_5:
                           if(data.get(position).getPayType().size()>=5) {
                               payType = data.get(position).getPayType().get(4).getPayTypeID();
                           }
                           break;
                       case R.id.radioButton_fkfs_6:
                           if(data.get(position).getPayType().size()>=6) {
                               payType = data.get(position).getPayType().get(5).getPayTypeID();
                           }
                           break;
                   }
               }
           });
           // Both invoice radio buttons appear only when there are exactly two invoice types.
           // Their values below are fixed codes and do not read the list.
           if(data.get(position).getInvoicetype().size()==2){
               radioButton_fplx_1.setVisibility(View.VISIBLE);
               radioButton_fplx_2.setVisibility(View.VISIBLE);
           }
           // The first button stores "0" and the second "1"; any other id leaves isPrintSHTXD
           // unchanged.
           radiogroup_sfdy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
               public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId){
                        case R.id.radioButton_sfdy_1:
                            isPrintSHTXD = "0";
                            break;
                        case R.id.radioButton_sfdy_2:
                            isPrintSHTXD = "1";
                            break;
                    }
               }
           });
           // Button 1 always maps to "0" and button 2 to "1", whatever order the supplier's
           // invoice-type list has.
           radiogroup_fplx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
               public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                   switch (checkedId){
                       case R.id.radioButton_fplx_1:
                           invoiceType = "0";
                           break;
                       case R.id.radioButton_fplx_2:
                           invoiceType = "1";
                           break;
                       }
               }
           });
           relativelayout_1.setOnClickListener(new View.OnClickListener(){
               @Override
               public void onClick(View v) {
                   // The extras carry this row's supplier id, name and mjid, plus the three shared
                   // selection fields as they stand at the moment of the tap. The caller receives
                   // them with result code 200.
                   Intent intent = new Intent();
                   intent.putExtra("ghdwid",data.get(position).getSupplierid());
                   intent.putExtra("ghdwname",data.get(position).getSuppliername());
                   intent.putExtra("invoiceType",invoiceType);
                   intent.putExtra("isPrintSHTXD",isPrintSHTXD);
                   intent.putExtra("payType",payType);
                   intent.putExtra("mjid",data.get(position).getMjid());
                   setResult(200, intent);
                   finish();
               }
           });
           textview_name.setText(data.get(position).getSuppliername());
           return v;
       }}
}
