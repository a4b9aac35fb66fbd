/*
 * Shows one return order fetched from the server and, when its status is 已同意 (agreed), lets the
 * user submit the logistics company and tracking number for it. onCreate looks up the views, then
 * AddHttpView loads the order. Its success callback fills the text views, stores the order id and
 * the voucher image path in the id and cer fields, and decides whether the save button appears and
 * whether the two logistics fields stay editable. The voucher viewer, the goods-detail action and
 * Save all read those two fields, so they act on whatever the last successful load stored. Save
 * posts the two trimmed values and closes the screen when the server answers code 1.
 */
package com.example.administrator.tyjc_crm.activity.crm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.view.DialogPopup5;
import com.example.administrator.tyjc_crm.view.DialogPopup8;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundGoodsPostDetaileActivity extends BaseActivity {
    private TextView textview1;
    private TextView textview2;
    private TextView textview3;
    private TextView textview4;
    private TextView textview5;
    private TextView textview6;
    private TextView textview7;
    private TextView textview8;
    private TextView textview9;
    private TextView textview10;
    /**
     * Editable logistics name; the detail response pre-fills it, and it is made non-focusable
     * unless the order status is agreed.
     */
    private EditText textview11;
    /**
     * Editable tracking number, pre-filled and locked under the same rule as textview11.
     */
    private EditText textview12;
    private TextView textview13;
    private TextView textview14;
    private TextView textview15;
    private TextView textview16;
    private TextView textview17;
    private TextView textview18;
    private Button button_save;
    private TitleBar titleBar;
    /**
     * Order id taken from the detail response, not from the intent; it is passed to the
     * goods-detail screen and placed in the Save URL.
     */
    private String id;
    /**
     * Path of the uploaded voucher image from the detail response, appended to
     * AppConfig.HTTP_IMAGE_URL when textview4 is tapped; null until a successful load.
     */
    String cer;
    /**
     * Progress popup that is shown before Save and dismissed in Save's error and response callbacks.
     */
    private DialogPopup8 pop_post;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refundgoodspostdetaileactivity);
        pop_post = new DialogPopup8(this);
        // Blue status bar by default; addView replaces it with grey when user_tab is not "ok", so
        // this call must come before addView.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        // initView must run first because addView and AddHttpView's callback use the views it
        // looks up.
        initView();
        addView();
        AddHttpView();
    }

    private void addView() {
        titleBar.setTitle("退货明细");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        // Opens the goods list for this order using the id field, which only a successful detail
        // response sets.
        titleBar.addAction(new TitleBar.TextAction("商品明细") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(RefundGoodsPostDetaileActivity.this, GoodsDetalisActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

        // Any user_tab value other than "ok", including the empty default, switches the header and
        // status bar to grey.
        String userTab = MyApplication.sharedPreferences.getString("user_tab", "");
        if (!userTab.equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#5c646c"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        }
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is checked before the number, so with both empty only the name prompt
                // appears; an input of only spaces trims to length 0 and counts as empty.
                if (textview11.getText().toString().trim().length()>0){
                    if (textview12.getText().toString().trim().length()>0){
                        // Guards against opening the popup a second time when the button is tapped
                        // again before the previous request has returned.
                        if (pop_post != null&&!pop_post.isShowing()){
                            pop_post.showPopupWindow();
                        }
                        Save(textview11.getText().toString().trim(),textview12.getText().toString().trim());
                    }else {
                        new ToastTool(RefundGoodsPostDetaileActivity.this,"请填写物流单号");
                    }
                }else {
                    new ToastTool(RefundGoodsPostDetaileActivity.this,"请填写物流名称");
                }
            }
        });
    }

    private void initView() {
        button_save = findViewById(R.id.button_save);
        titleBar = findViewById(R.id.titleBar);
        textview1 = findViewById(R.id.textview1);
        textview2 = findViewById(R.id.textview2);
        textview3 = findViewById(R.id.textview3);
        textview4 = findViewById(R.id.textview4);
        textview5 = findViewById(R.id.textview5);
        textview6 = findViewById(R.id.textview6);
        textview7 = findViewById(R.id.textview7);
        textview8 = findViewById(R.id.textview8);
        textview9 = findViewById(R.id.textview9);
        textview10 = findViewById(R.id.textview10);
        textview11 = findViewById(R.id.textview11);
        textview12 = findViewById(R.id.textview12);
        textview13 = findViewById(R.id.textview13);
        textview14 = findViewById(R.id.textview14);
        textview15 = findViewById(R.id.textview15);
        textview16 = findViewById(R.id.textview16);
        textview17 = findViewById(R.id.textview17);
        textview18 = findViewById(R.id.textview18);
        // textview4 acts as the voucher link: tapping it loads the image named by cer and shows it
        // in a popup.
        textview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cer != null && cer.length()>0){
                    // loadImage fetches off the UI thread and answers on it. A failed fetch is
                    // reported as missing on the server.
                    ImageLoader.getInstance().loadImage(AppConfig.HTTP_IMAGE_URL + cer, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            // The load can finish after the user has left; the popup is only built
                            // while the activity is not finishing.
                            if (!isFinishing()) {
                                DialogPopup5 dialog = new DialogPopup5(RefundGoodsPostDetaileActivity.this,bitmap);
                                dialog.showPopupWindow();
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            new ToastTool(RefundGoodsPostDetaileActivity.this, "服务器未找到该图片");
                        }
                    });
                }else {
                    // An empty or null cer means no voucher was uploaded, or the detail has not
                    // loaded yet.
                    new ToastTool(RefundGoodsPostDetaileActivity.this,"未上传图片");
                }
            }
        });
    }

    private void AddHttpView() {
        // The order to show comes from the "id" intent extra together with the current user ID.
        String url = AppConfig.HTTP_URL + "/Thorder/" + r_l_config.getUserID() + "/" + getIntent().getStringExtra("id") + "/GetOrderReturnView";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // On a network error the user is told, and the fields stay empty.
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, RefundGoodsPostDetaileActivity.this);
            }

            @Override
            public void onResponse(String response) {
                r_l_config.Out("退货申请列表详情反馈", response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    // getString throws JSONException when a key is missing; the catch below then
                    // skips the whole update.
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");

                    // Every key is read before any view is touched, so one missing key leaves all
                    // text views unchanged, though id and cer may already hold values read before
                    // that key.
                    if (code.equals("1")) {
                        JSONObject object = jsonobject.getJSONObject("data");
                        id = object.getString("id");       //id
                        String statename = object.getString("statename");        //订单状态
                        String ghdwmc = object.getString("ghdwmc");     //退货单位
                        String oldorderno = object.getString("oldorderno");     //原单据号
                        String oldordertime = object.getString("oldordertime");     //原单据日期
                        cer = object.getString("cer");     //用户上传凭证
                        String remark = object.getString("remark");     //退货原因
                        double sumTotal = object.getDouble("sumTotal");     //合计
                        String sale_ghdwmc = object.getString("sale_ghdwmc");     //供货单位
                        String ghdwshrxm = object.getString("ghdwshrxm");     //收货人
                        String ghdwshrdh = object.getString("ghdwshrdh");     //收货电话
                        String ghdwshrdz = object.getString("ghdwshrdz");     //收货地址
                        String logistics = object.getString("logistics");     //物流名称
                        String logisticsNo = object.getString("logisticsNo");     //物流单号
                        String thorderno = object.getString("thorderno");     //退货单号
                        String createpeason = object.getString("createpeason");     //制单人
                        String auditer = object.getString("auditer");     //审批
                        String auditDate = object.getString("auditDate");     //审核日期
                        String createtime = object.getString("createtime");     //创建时间


                        textview1.setText(ghdwmc);     //退货单位
                        textview2.setText(oldorderno);     //原单据号
                        textview3.setText(oldordertime);     //原单据日期
                        textview5.setText(remark);     //退货原因
                        // Two decimals after a yen sign, e.g. a sumTotal of 12.5 shows as ¥12.50.
                        textview6.setText("¥"+String.format("%.2f",sumTotal));     //合计
                        textview7.setText(sale_ghdwmc);     //供货单位
                        textview8.setText(ghdwshrxm);     //收货人
                        textview9.setText(ghdwshrdh);     //收货电话
                        textview10.setText(ghdwshrdz);     //收货地址
                        textview11.setText(logistics);     //物流名称
                        textview12.setText(logisticsNo);     //物流单号
                        textview13.setText(thorderno);     //退货单号
                        textview14.setText(statename);     //订单状态
                        textview15.setText(createpeason);     //制单人
                        textview16.setText(createtime);     //创建时间
                        textview17.setText(auditer);     //审批人
                        textview18.setText(auditDate);     //审批日期

                        // Only agreed orders may receive logistics data: the button is shown and
                        // the fields stay editable. Any other status leaves the button as the
                        // layout set it and locks both fields.
                        if (statename.equals("已同意")){
                            button_save.setVisibility(View.VISIBLE);
                        }else {
                            textview11.setFocusable(false);
                            textview12.setFocusable(false);
                        }

                        r_l_config.Out("退货凭证地址",cer);
                    }else {
                        // Any code other than "1" shows the server's message and leaves the fields
                        // as they were.
                        new ToastTool(RefundGoodsPostDetaileActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void Save(String logistics,String logisticsNo) {
        // Both values go into the URL path as trimmed text, and the params array is empty, so the
        // POST carries no form fields.
        String url = AppConfig.HTTP_URL + "/Thorder/" + r_l_config.getUserID() + "/" + id + "/" + logistics + "/" + logisticsNo + "/CommitLogistics";
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]
                {
                };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, RefundGoodsPostDetaileActivity.this);
                // On a network error the popup is closed so the user can edit and tap save again.
                if (pop_post != null&&pop_post.isShowing()){
                    pop_post.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                r_l_config.Out("退换货提交反馈", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // Code 1 closes the screen; other codes show the message and keep it open for
                    // another attempt.
                    if (code.equals("1")){
                        finish();
                    }else {
                        new ToastTool(RefundGoodsPostDetaileActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every response, parsed or not, including one where finish() was just
                // called.
                if (pop_post != null&&pop_post.isShowing()){
                    pop_post.dismiss();
                }
            }
        }, params);
    }


}
