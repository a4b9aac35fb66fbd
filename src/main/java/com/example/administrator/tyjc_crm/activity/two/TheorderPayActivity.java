/*
 * Runs the payment screen for an order that has already been placed. On creation it asks the
 * server which payment methods, invoice types, transfer accounts and default address apply to the
 * order. The user then picks a payment method, invoice type, shipping address and
 * invoice-recipient address on child screens started for result. onActivityResult stores each pick
 * in fields, choosing the slot by result code, and the confirm button reads those fields. Confirm
 * either hands the data to PublicPayActivity (电汇) or MonthsPayActivity (现款, 记账), or posts 代收
 * directly through httpPost. A 199201 result, from a child or from a successful post, is passed up
 * with setResult and closes this screen.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.four.ShippingAddressActivity;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已下单的支付
 **/
public class TheorderPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 备注
     **/
    private EditText Edit_remark;

    /**
     * 进度布局
     **/
    private RelativeLayout relativelayout_jd0;
    /**
     * 支付方式
     **/
    private TextView textview_zffs;
    /**
     * 支付备注
     **/
    private RelativeLayout relativelayout_zfbz;
    /**
     * Confirm-payment button; its click checks the choices in order and then routes by payment
     * method.
     */
    private Button button_qrzf;
    private TitleBar titleBar;
    /**
     * 定单ID
     **/
    private String ddID;
    /**
     * 选择收货地址，选择发票收件地址
     **/
    private TextView textview_xzshdz, textview_xzsjdz;
    /**
     * Show the chosen receiver's name, phone and region plus address. The confirm button treats a
     * non-empty textview_shdz1 as proof that a shipping address was picked.
     */
    private TextView  textview_shdz1,
            textview_shdz2, textview_shdz3;
    /**
     * 发票类型
     **/
    private TextView textview_fpxzdz;

    /**
     * 分割线
     **/
    private RelativeLayout relativelayout_fg;
    /**
     * These shipping and invoice rows stay as laid out until a matching address result arrives,
     * and onActivityResult then makes them visible.
     */
    private RelativeLayout relativelayout_sh1;
    private RelativeLayout relativelayout_sh2;
    private RelativeLayout relativelayout_sh3;
    private RelativeLayout relativelayout_fp1;
    private RelativeLayout relativelayout_fp2;
    private RelativeLayout relativelayout_fp3;
    private TextView textview_fp1;
    private TextView textview_fp2;
    private TextView textview_fp3;

    /**
     * 收货人，收货人手机，所属部分，地址
     **/
    private String name, mobile, ssx, address;
    /**
     * 当前金额
     **/
    private String current_amount;
    /**
     * 发票收件人手机，收件人，地址，所属部分
     **/
    private String fpphone_No = "", fpreceiver = "", fpaddress = "",ssx1="";
    /**
     * 发票类型
     **/
    private String vaT_Invoice = "";
    /**
     * 收货地址ID
     **/
    private String shdzID;
    /**
     * 支付方式
     **/
    private String zffs = "";
    /**
     * Holds the server's "remittance" value. It is passed to ZffsActivity, and 电汇 is allowed on
     * confirm only when it equals "电汇".
     */
    private String payType = "";

    /**
     * 对方账户开户行
     **/
    private String  bank ;
    /**
     * 对方账号
     **/
    private String account_No ;
    /**
     * 对方户名
     **/
    private String account_Name ;
    /**
     * 对方手机
     **/
    private String  phone_No ;
    /**
     * 客户开户行
     **/
    private String hk_bank ;
    /**
     * 客户账号
     **/
    private String  hk_account_No ;
    /**
     * 客户户名
     **/
    private String hk_account_Name ;
    /**
     * 客户手机
     **/
    private String hk_phone_No;
    /**
     * 	订单编号
     * */
    private String orderid;
    /**
     * Server flags from CheckPayBuyOrder. cash and monthly_Settlement go to ZffsActivity, and the
     * two invoice flags go to FplxActivity. Each stays "" when the response lacks the key.
     */
    private String cash="";
    private String monthly_Settlement="";
    private String vaT_Normal_Invoice="";
    /**
     * Holds the server's flag for the special invoice. It is separate from vaT_Invoice, which
     * holds the type label the user picked.
     */
    private String vaT_Invoice1="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theorderpayactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        // ddID is forwarded to the child screens and sent as "orderid" in the post. orderid is
        // used only in the check URL.
        ddID = getIntent().getStringExtra("ddID");
        orderid = getIntent().getStringExtra("orderid");
        // The request is asynchronous, and its callback hides relativelayout_jd0, a view that
        // initView binds after this call returns.
        getHttp();
        initView();
        addView();
    }

    private void initView() {
        relativelayout_zfbz = (RelativeLayout) findViewById(R.id.relativelayout_zfbz);
        Edit_remark = (EditText) findViewById(R.id.Edit_remark);
        // With touch focus off, the first tap only fires the click listener, which turns touch
        // focus on. A later tap focuses the box, and the focus listener then left-aligns its text.
        Edit_remark.setFocusableInTouchMode(false);
        Edit_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Edit_remark.setFocusableInTouchMode(true);
            }
        });
        Edit_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    Edit_remark.setGravity(Gravity.LEFT);//获取焦点时
            }
        });
        relativelayout_jd0 = (RelativeLayout) findViewById(R.id.relativelayout_jd0);
        textview_fpxzdz = (TextView) findViewById(R.id.textview_fpxzdz);
        textview_fpxzdz.setOnClickListener(this);
        textview_zffs = (TextView) findViewById(R.id.textview_zffs);
        textview_zffs.setOnClickListener(this);
        button_qrzf = (Button) findViewById(R.id.button_qrzf);
        button_qrzf.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview_xzshdz = (TextView) findViewById(R.id.textview_xzshdz);
        textview_xzshdz.setOnClickListener(this);
        textview_xzsjdz = (TextView) findViewById(R.id.textview_xzsjdz);
        textview_xzsjdz.setOnClickListener(this);

        textview_shdz1 = (TextView) findViewById(R.id.textview_shdz1);
        textview_shdz2 = (TextView) findViewById(R.id.textview_shdz2);
        textview_shdz3 = (TextView) findViewById(R.id.textview_shdz3);

        relativelayout_fg = (RelativeLayout) findViewById(R.id.relativelayout_fg);
        relativelayout_sh1 = (RelativeLayout) findViewById(R.id.relativelayout_sh1);
        relativelayout_sh2 = (RelativeLayout) findViewById(R.id.relativelayout_sh2);
        relativelayout_sh3 = (RelativeLayout) findViewById(R.id.relativelayout_sh3);

        relativelayout_fp1 = (RelativeLayout) findViewById(R.id.relativelayout_fp1);
        relativelayout_fp2 = (RelativeLayout) findViewById(R.id.relativelayout_fp2);
        relativelayout_fp3 = (RelativeLayout) findViewById(R.id.relativelayout_fp3);
        textview_fp1 = (TextView) findViewById(R.id.textview_fp1);
        textview_fp2 = (TextView) findViewById(R.id.textview_fp2);
        textview_fp3 = (TextView) findViewById(R.id.textview_fp3);

    }

    private void addView() {
        // The cast requires the title bar's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        // The title bar's top margin comes from r_l_config.getTopMargin().
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TheorderPayActivity.this.finish();
            }
        });
        titleBar.setTitle("订单支付");
        titleBar.setTitleColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        // Each child screen is started with request code 0 or 1. onActivityResult ignores that
        // code and uses the child's result code instead.
        Intent intent;
        switch (v.getId()) {
            case R.id.textview_zffs:
                intent = new Intent();
                intent.putExtra("payType", payType);
                intent.putExtra("cash", cash);
                intent.putExtra("monthly_Settlement", monthly_Settlement);
                intent.setClass(this, ZffsActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.button_qrzf:
                // Checks payment method, shipping address, invoice type and then invoice receiver.
                // Only the first missing one shows a toast, so the user fixes them in that order.
                if (zffs.length() > 0) {
                    if (textview_shdz1.getText().toString().length() > 0) {
                        if (vaT_Invoice.length() > 0) {
                            if (fpreceiver.length() > 0) {
                                intent = new Intent();
                                intent.putExtra("bank", bank);
                                intent.putExtra("account_No", account_No);
                                intent.putExtra("account_Name", account_Name);
                                intent.putExtra("phone_No", phone_No);
                                intent.putExtra("name", name);
                                intent.putExtra("mobile", mobile);
                                // Region and detail are joined with no separator, so region "A区"
                                // and address "B路" become "A区B路". The invoice address is joined
                                // the same way.
                                intent.putExtra("address",ssx+address);
                                intent.putExtra("current_amount", current_amount);
                                intent.putExtra("fpaddress", ssx1+fpaddress);
                                intent.putExtra("fpreceiver", fpreceiver);
                                intent.putExtra("fpphone_No", fpphone_No);
                                intent.putExtra("vaT_Invoice", vaT_Invoice);
                                intent.putExtra("ddID", ddID);
                                intent.putExtra("shdzID", shdzID);
                                intent.putExtra("hk_bank", hk_bank);
                                intent.putExtra("hk_account_No", hk_account_No);
                                intent.putExtra("hk_account_Name", hk_account_Name);
                                intent.putExtra("hk_phone_No", hk_phone_No);
                                // The server must have reported remittance as "电汇" before a wire
                                // transfer can go to PublicPayActivity. Otherwise the user only
                                // gets a toast and stays here.
                                if (zffs.equals("电汇")) {
                                    if(payType.equals("电汇")){
                                        zffs = "电汇";
                                        intent.putExtra("zffs", zffs);
                                        intent.setClass(this, PublicPayActivity.class);
                                        startActivityForResult(intent, 1);
                                    }else{
                                        new ToastTool(this, "您还没有开户,不能选择电汇！");
                                    }
                                }
                                // 现款 and 记账 are confirmed on MonthsPayActivity; 代收 posts
                                // straight from this screen.
                                if (zffs.equals("现款")) {
                                    zffs = "现款";
                                    monthsPay(intent);
                                }
                                if (zffs.equals("记账")) {
                                    zffs = "记账";
                                    monthsPay(intent);
                                }
                                // The 代收 value in zffs makes httpPost pick the cash-on-delivery
                                // endpoint.
                                if (zffs.equals("代收")) {
                                    zffs = "代收";
                                    httpPost();
                                }
                            } else {
                                new ToastTool(this, "请选择发票收件地址");
                            }
                        } else {
                            new ToastTool(this, "请选择发票类型");
                        }
                    } else {
                        new ToastTool(this, "请选择收货地址");
                    }
                } else {
                    new ToastTool(this, "请选择支付方式");
                }
                break;
            // The shipping address and the invoice address both open ShippingAddressActivity, told
            // apart by the "tag" extra. The result code the child returns decides which fields get
            // filled.
            case R.id.textview_xzshdz:
                intent = new Intent();
                intent.putExtra("tag", "收货地址");
                intent.putExtra("dz_zhu", "");
                intent.setClass(this, ShippingAddressActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.textview_fpxzdz:
                intent = new Intent();
                intent.putExtra("vaT_Normal_Invoice",vaT_Normal_Invoice);
                intent.putExtra("vaT_Invoice1",vaT_Invoice1);

                intent.setClass(this, FplxActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.textview_xzsjdz:
                intent = new Intent();
                intent.putExtra("tag", "发票地址");
                intent.putExtra("dz_zhu", "");
                intent.setClass(this, ShippingAddressActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode rather than requestCode. 1 is the shipping address, 2 the invoice
        // address, 3 the payment method, 4 the invoice type, and 199201 means payment is done. Any
        // other code, such as a cancel, changes nothing.
        switch (resultCode) {
            case 1:
            relativelayout_sh1.setVisibility(View.VISIBLE);
            relativelayout_sh2.setVisibility(View.VISIBLE);
            relativelayout_sh3.setVisibility(View.VISIBLE);
            // Hides the divider once the three shipping rows are shown.
            relativelayout_fg.setVisibility(View.GONE);
            // These pick overwrite the default address loaded by getHttp, including the ID later
            // sent as receiverAddress.
            shdzID = data.getStringExtra("id");
            name = data.getStringExtra("name");
            ssx = data.getStringExtra("dzssx");
            address = data.getStringExtra("address");
            mobile = data.getStringExtra("phone");
            textview_shdz1.setText(name);
            textview_shdz2.setText(mobile);
            textview_shdz3.setText(ssx + address);
            break;
            case 2:
                relativelayout_fp1.setVisibility(View.VISIBLE);
                relativelayout_fp2.setVisibility(View.VISIBLE);
                relativelayout_fp3.setVisibility(View.VISIBLE);
                fpreceiver = data.getStringExtra("name");
                fpaddress = data.getStringExtra("address");
                fpphone_No = data.getStringExtra("phone");
                ssx1 = data.getStringExtra("fpssx");
                textview_fp1.setText(fpreceiver);
                textview_fp2.setText(fpphone_No);
                textview_fp3.setText(ssx1 + fpaddress);
                break;
            case 3:
                // The remark row is shown for 记账 and 现款 and hidden for 电汇. For 代收 it keeps its
                // current visibility, yet httpPost still sends the remark.
                zffs = data.getStringExtra("fkshdz");
                if (zffs.equals("记账") || zffs.equals("现款")) {
                    relativelayout_zfbz.setVisibility(View.VISIBLE);
                }
                if (zffs.equals("电汇")) {
                    relativelayout_zfbz.setVisibility(View.GONE);
                }
                textview_zffs.setText(zffs);
                break;
            case 4:
                // Stores the display label; httpPost maps it to invoice_Type "0" or "1".
                vaT_Invoice = data.getStringExtra("fkfplx");
                textview_fpxzdz.setText(vaT_Invoice);
                break;
            // A finished payment from a child is passed up to this screen's caller, and this
            // screen closes.
            case 199201:
                setResult(199201);
                finish();
                break;
        }
    }

    private void getHttp() {
        SharedPreferences sharedPreferences = MyApplication.sharedPreferences;
        String userId = sharedPreferences.getString("userId", "");
        // Builds HTTP_URL/BuyOrder/{userId}/{orderid}/CheckPayBuyOrder. With no stored userId the
        // segment is empty.
        String url = AppConfig.HTTP_URL + "/BuyOrder/" + userId + "/" + orderid + "/CheckPayBuyOrder";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, TheorderPayActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Every response code, including failures, goes to r_l_tool.OutApp before the
                    // success check.
                    r_l_tool.OutApp(TheorderPayActivity.this, code);
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Only the first element of "data" is read; payment, invoice and address
                        // details all come from it.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        JSONObject payTypes = jsonObject1.getJSONObject("payType");
                        // Transfer details are read only when remittance is offered. account_Sell
                        // fills the payee fields and account_Buy the customer's own. Without this
                        // key, current_amount and the account fields stay null.
                        if (payTypes.has("remittance")) {
                            payType = payTypes.getString("remittance");
                            JSONObject jsonObject3 = jsonObject1.getJSONObject("transfer");
                            if(jsonObject3!=null){
                                 current_amount=jsonObject3.getJSONObject("order").getString("current_amount");
                                JSONObject account_Sell=jsonObject3.getJSONObject("account_Sell");
                                if(account_Sell!=null){
                                    bank=account_Sell.getString("bank");
                                    account_No=account_Sell.getString("account_No");
                                    account_Name=account_Sell.getString("account_Name");
                                    phone_No=account_Sell.getString("phone_No");
                                    JSONObject account_Buy=jsonObject3.getJSONObject("account_Buy");
                                  hk_bank=account_Buy.getString("bank");
                                  hk_account_No=account_Buy.getString("account_No");
                                   hk_account_Name=account_Buy.getString("account_Name");
                                   hk_phone_No=account_Buy.getString("phone_No");
                                }
                            }
                        }
                        if (payTypes.has("cash")) {
                             cash = payTypes.getString("cash");
                        }
                        if (payTypes.has("monthly_Settlement")) {
                            monthly_Settlement = payTypes.getString("monthly_Settlement");
                        }

                        // A missing invoice key leaves its flag at "", which FplxActivity
                        // receives.
                        JSONObject invoiceType=jsonArray.getJSONObject(0).getJSONObject("invoiceType");
                        if(invoiceType.has("vaT_Normal_Invoice")){
                            vaT_Normal_Invoice=invoiceType.getString("vaT_Normal_Invoice");
                        }
                        if(invoiceType.has("vaT_Invoice")){
                            vaT_Invoice1=invoiceType.getString("vaT_Invoice");
                        }
                        // The first address becomes the default, but no text view is filled, so
                        // confirm still asks for a shipping address until one is picked.
                        JSONObject jsonObject2 = jsonObject1.getJSONArray("address").getJSONObject(0);
                        shdzID = jsonObject2.getString("id");
                        name = jsonObject2.getString("name");
                        mobile = jsonObject2.getString("mobile");
                        address = jsonObject2.getString("address");
                        // The progress layout is hidden here on success, and also on a failure
                        // code or a parse error below.
                        relativelayout_jd0.setVisibility(View.GONE);
                    } else {
                        new ToastTool(TheorderPayActivity.this, message);
                        relativelayout_jd0.setVisibility(View.GONE);
                        // A failure code shows the server message and closes the screen, since the
                        // order cannot be paid from here.
                        TheorderPayActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    relativelayout_jd0.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 现款 and 记账 are confirmed on MonthsPayActivity, which pays and returns 199201.
     */
    private void monthsPay(Intent intent) {
        intent.putExtra("zffs", zffs);
        intent.putExtra("remark", Edit_remark.getText().toString());
        intent.setClass(this, MonthsPayActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Chooses the endpoint from zffs: 记账 to PayMounthBuyOrder, 现款 to PayCashBuyOrder, 代收 to
     * Pay_CollectionOnDelivery. Any other value leaves url as "".
     */
    private void httpPost() {
        SharedPreferences sharedPreferences = MyApplication.sharedPreferences;
        String userid = sharedPreferences.getString("userId", "");
        String url = "";
        if (zffs.equals("记账")) {
            url = AppConfig.HTTP_URL + "/BuyOrder/PayMounthBuyOrder";
        }
        if (zffs.equals("现款")) {
            url = AppConfig.HTTP_URL + "/BuyOrder/PayCashBuyOrder";
        }
        if (zffs.equals("代收")) {
            url = AppConfig.HTTP_URL + "/BuyOrder/Pay_CollectionOnDelivery";
        }
        String invoice_Type="";
        // Maps the picked label to the server code: 增值税普通发票 to "0", 增值税专用发票 to "1", anything else
        // to "".
        if(vaT_Invoice.equals("增值税普通发票")){
            invoice_Type="0";
        }
        if(vaT_Invoice.equals("增值税专用发票")){
            invoice_Type="1";
        }

        // The array is sized for exactly nine params, so adding a field means changing the size
        // and the indexes.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[9];
        Params[0] = new OkHttpClientManager.Param("userid", userid);
        Params[1] = new OkHttpClientManager.Param("sources", "1");
        // The server's "orderid" takes ddID, not the orderid field used in the check URL.
        Params[2] = new OkHttpClientManager.Param("orderid", ddID);
        // receiverAddress carries the chosen address's ID, not its text.
        Params[3] = new OkHttpClientManager.Param("receiverAddress", shdzID);
        Params[4] = new OkHttpClientManager.Param("invoice_Receiver", fpreceiver);
        Params[5] = new OkHttpClientManager.Param("invoice_Phone", fpphone_No);
        Params[6] = new OkHttpClientManager.Param("invoice_Address", ssx1+fpaddress);
        Params[7] = new OkHttpClientManager.Param("invoice_Type", invoice_Type);
        Params[8] = new OkHttpClientManager.Param("remark", Edit_remark.getText().toString());
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, TheorderPayActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    r_l_tool.OutApp(TheorderPayActivity.this, code);
                    // Success sets the same 199201 result that a child's payment produces, so the
                    // caller sees one signal either way. Failure only shows the message and keeps
                    // the screen open for retry.
                    if (code.equals("1")) {
                        new ToastTool(TheorderPayActivity.this, message);
                        setResult(199201);
                        TheorderPayActivity.this.finish();
                    } else {
                        new ToastTool(TheorderPayActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }
}
