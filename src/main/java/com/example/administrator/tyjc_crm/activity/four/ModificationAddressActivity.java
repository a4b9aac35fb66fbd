/*
 * Android screen for adding or editing either a shipping address or an invoice receipt address,
 * chosen by the "pd" (mode) and "fpaddsh" (address kind) extras. onCreate loads the province, city
 * and county tree from the bundled city.txt asset into parallel name and id lists. addView then
 * fills the form and title, and in edit mode fetches the stored region names and ids from the
 * server. The region picker writes its choice into the same region fields that both posts send.
 * Submitting validates the form, shows a progress popup and calls ButtonPost (add) or ButtonPost1
 * (update), whose callbacks dismiss it. A server code of "-1" clears preferences and sends the
 * user to LoginActivity.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.reg.LoginActivity;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.view.DialogPopup8;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The region name and id fields are shared state: the picker callback, the detail fetch and both
 * posts all read or overwrite them, and whichever of the first two ran last decides what is
 * posted.
 */
public class ModificationAddressActivity extends BaseActivity implements View.OnClickListener {
    private Button button_bx;
    private RelativeLayout relativelayout_dzbm,relativelayout_gddh,relativelayout_szdq;
    private TextView textview_shr,textview_shr1,textview_shr2,textview_shr4,textview_toast;
    private EditText edit_name, edit_xxdz, edit_phone, edit_tel, edit_email, edit_dzbm;
    private TitleBar titleBar;
    /**
     * The three levels are parallel: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the counties of city j in province i. Each ID list has
     * exactly the same shape as its name list, so the same indices give the id of the same name.
     * getJsonText fills all six once, in onCreate.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();
    private List<String> options1ItemsID = new ArrayList<>();
    private List<List<String>> options2ItemsID = new ArrayList<>();
    private List<List<List<String>>> options3ItemsID = new ArrayList<>();
    /**
     * Snapshots of the form, taken in onClick just before posting and passed into ButtonPost or
     * ButtonPost1.
     */
    private String name_Text = "", xxdz_Text = "", phone_Text = "", tel_Text = "", email_Text = "", dzbm_Text = "";
    /**
     * Progress popup shown before each post; every callback path of the posts dismisses it if it
     * is still showing.
     */
    DialogPopup8 popup0;
    /**
     * Compared against "发票地址" to choose invoice labels, titles and endpoints. addView and
     * get_Address_Details call equals on it directly.
     */
    private String fpaddsh = "";
    private String ShengName = "";
    private String ShiName = "";
    private String XianName = "";
    /**
     * The region ids come from two places. The picker fills them when the user chooses a region,
     * and get_Address_Details fills them in edit mode. They stay "" until one of those has run, and
     * ButtonPost1 relies on that.
     */
    private String ShengID = "";
    private String ShiID = "";
    private String XianID = "";
    private String id = "";
    private String name = "";
    private String szdq = "";
    private String xxdz = "";
    private String phone = "";
    private String tel = "";
    private String email = "";
    private String dzbm = "";
    /**
     * Mode of the screen: add, add invoice, or edit. Because it is static, every instance shares
     * one value, and each onCreate overwrites it from its own intent.
     */
    private static String pd = "";
    /**
     * Sent as the vipUserID parameter by both posts; it stays "" when the caller passes no such
     * extra.
     */
    private String vipUserID = ""; //集团用户ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "user_tab" preference picks one of two layouts; addView checks the same flag to turn
        // the title bar blue.
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            setContentView(R.layout.modificationaddressactivity1);
        } else {
            setContentView(R.layout.modificationaddressactivity0);
        }

        if (getIntent().getStringExtra("vipUserID") != null) {
            vipUserID = getIntent().getStringExtra("vipUserID");
        }

        //点击后弹窗
        popup0 = new DialogPopup8(ModificationAddressActivity.this);

        // initView must run before the label changes below, because those use the views it looks
        // up.
        initView();
        Intent intent = getIntent();
        // pd is later compared with equals without a null check, so every caller must pass this
        // extra.
        pd = intent.getStringExtra("pd");
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        szdq = intent.getStringExtra("szdq");
        xxdz = intent.getStringExtra("xxdz");
        phone = intent.getStringExtra("phone");
        tel = intent.getStringExtra("tel");
        email = intent.getStringExtra("email");
        fpaddsh = getIntent().getStringExtra("fpaddsh");
        // The address title arrives in the "title" extra and is stored in dzbm, which addView puts
        // into edit_dzbm.
        dzbm = getIntent().getStringExtra("title");

        // Add-invoice mode hides the fixed-phone row and relabels the fields. addView does the
        // same for edit mode with an invoice address.
        if (pd.equals("添加发票地址")) {
            relativelayout_gddh.setVisibility(View.GONE);
            textview_shr.setText("发票收件人");
            textview_shr4.setText("发票收件手机");
            textview_shr1.setText("收件地址");
        }
        // The asset is parsed on the main thread before addView runs. The picker only opens once
        // options1Items is non-empty.
        getJsonText();
        addView();
    }

    /**
     * Only button_bx and textview_toast get click listeners. textview_toast both shows the chosen
     * region and opens the picker.
     */
    private void initView() {
        textview_shr1 = (TextView) findViewById(R.id.textview_shr1);
        relativelayout_dzbm = (RelativeLayout) findViewById(R.id.relativelayout_dzbm);
        textview_shr = (TextView) findViewById(R.id.textview_shr);
        textview_shr2 = (TextView) findViewById(R.id.textview_shr2);
        textview_shr4 = (TextView) findViewById(R.id.textview_shr4);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview_toast = (TextView) findViewById(R.id.textview_toast);
        textview_toast.setOnClickListener(this);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_tel = (EditText) findViewById(R.id.edit_tel);
        edit_email = (EditText) findViewById(R.id.edit_email);
        edit_dzbm = (EditText) findViewById(R.id.edit_dzbm);
        button_bx = (Button) findViewById(R.id.button_bx);
        edit_xxdz = (EditText) findViewById(R.id.edit_xxdz);
        button_bx.setOnClickListener(this);
        relativelayout_gddh = (RelativeLayout) findViewById(R.id.relativelayout_gddh);
        relativelayout_szdq = (RelativeLayout) findViewById(R.id.relativelayout_szdq);
    }

    private void addView() {
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            // Blue title bar and status bar, only when the same "user_tab" flag chose layout 1.
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            //设置状态栏颜色
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }

        if (pd.equals("修改地址")) {
            if (fpaddsh.equals("发票地址")) {
                relativelayout_gddh.setVisibility(View.GONE);
                textview_shr.setText("发票收件人");
                textview_shr4.setText("发票收件手机");
                textview_shr1.setText("收件地址");
            }
            // Shows the region text passed in the "szdq" extra. That also satisfies the non-empty
            // region check on submit without reopening the picker. The matching ids arrive only
            // later, from get_Address_Details.
            textview_toast.setText(szdq);
            edit_name.setText(name);
            edit_xxdz.setText(xxdz);
            edit_phone.setText(phone);
            edit_tel.setText(tel);
            edit_email.setText(email);
            edit_dzbm.setText(dzbm);

            // The fetch is asynchronous. Until it returns, ShengID stays "", and a submit in this
            // window makes ButtonPost1 fetch again instead of posting.
            get_Address_Details(id);
        }

        // The cast assumes the title bar sits directly in a LinearLayout. The top margin comes
        // from r_l_config so the bar clears the status bar area it is coloured to match.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);

        // Four titles come from two extras. An invoice address shows the add title only when pd is
        // "添加发票地址". Otherwise the shipping add title appears only when pd is "添加地址", and every
        // other pd value gets an edit title.
        if (fpaddsh.equals("发票地址")) {
            if (getIntent().getStringExtra("pd").equals("添加发票地址")) {
                titleBar.setTitle("添加发票收件地址");
            } else {
                titleBar.setTitle("编辑发票收件地址");
            }
        } else {
            if (getIntent().getStringExtra("pd").equals("添加地址")) {
                titleBar.setTitle("添加收货地址");
            } else {
                titleBar.setTitle("编辑收货地址");
            }
        }

        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        // Back just finishes, without setting a result.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_bx:
                // Invoice rules, also used when fpaddsh is null. The name, phone, region text and
                // detail address must each be non-empty, checked in that order, and the first
                // failure shows its toast. Any non-empty phone is accepted here, for example a
                // 10-character "1381234567", while the shipping branch below rejects it.
                if (fpaddsh == null || fpaddsh.equals("发票地址")) {
                    name_Text = edit_name.getText().toString();
                    xxdz_Text = edit_xxdz.getText().toString();
                    phone_Text = edit_phone.getText().toString();
                    if (name_Text.length() > 0) {
                        if (phone_Text.length() > 0) {
                            if (textview_toast.getText().toString().length() > 0) {
                                if (xxdz_Text.length() > 0) {
                                    // Re-reads the three checked fields and adds the optional
                                    // fixed phone, email and title, so all six snapshots come from
                                    // the same moment.
                                    name_Text = edit_name.getText().toString();
                                    xxdz_Text = edit_xxdz.getText().toString();
                                    phone_Text = edit_phone.getText().toString();
                                    tel_Text = edit_tel.getText().toString();
                                    email_Text = edit_email.getText().toString();
                                    dzbm_Text = edit_dzbm.getText().toString();

                                    // Both add modes post through ButtonPost, and edit mode
                                    // through ButtonPost1. A pd matching none of them posts
                                    // nothing and shows no popup.
                                    if (pd.equals("添加发票地址") || pd.equals("添加地址")) {
                                        // The popup is shown before posting. The post's onResponse
                                        // and onError handlers dismiss it.
                                        if (popup0 != null) {
                                            popup0.showPopupWindow();
                                        }
                                        ButtonPost(name_Text, xxdz_Text, phone_Text, tel_Text, email_Text, dzbm_Text);
                                    } else if (pd.equals("修改地址")) {
                                        if (popup0 != null) {
                                            popup0.showPopupWindow();
                                        }
                                        //修改地址数据上传
                                        ButtonPost1(name_Text, xxdz_Text, phone_Text, tel_Text, email_Text, dzbm_Text);

                                    }


                                } else {
                                    new ToastTool(ModificationAddressActivity.this, "请填写发票收件详细地址");
                                }
                            } else {
                                new ToastTool(ModificationAddressActivity.this, "请选择发票收件地址");
                            }
                        } else {
                            new ToastTool(ModificationAddressActivity.this, "请填写合法的发票收件手机或座机号码");
                        }
                    } else {
                        new ToastTool(ModificationAddressActivity.this, "请填写发票收件人");
                    }


                } else {
                    // Shipping rules: the phone must be exactly 11 characters long, and any
                    // content of that length passes. The other fields only need to be non-empty.
                    if (edit_name.getText().toString().length() > 0) {
                        if (edit_phone.getText().toString().length() == 11) {
                            if (textview_toast.getText().toString().length() > 0) {
                                if (edit_xxdz.getText().toString().length() > 0) {
                                    name_Text = edit_name.getText().toString();
                                    xxdz_Text = edit_xxdz.getText().toString();
                                    phone_Text = edit_phone.getText().toString();
                                    tel_Text = edit_tel.getText().toString();
                                    email_Text = edit_email.getText().toString();
                                    dzbm_Text = edit_dzbm.getText().toString();
                                    // Only "添加地址" is accepted as the add mode in this branch.
                                    // "添加发票地址" with a non-invoice fpaddsh falls through without
                                    // posting.
                                    if (pd.equals("添加地址")) {
                                        if (popup0 != null) {
                                            popup0.showPopupWindow();
                                        }
                                        ButtonPost(name_Text, xxdz_Text, phone_Text, tel_Text, email_Text, dzbm_Text);
                                    } else if (pd.equals("修改地址")) {
                                        if (popup0 != null) {
                                            popup0.showPopupWindow();
                                        }
                                        //修改地址数据上传
                                        ButtonPost1(name_Text, xxdz_Text, phone_Text, tel_Text, email_Text, dzbm_Text);

                                    }
                                } else {
                                    new ToastTool(ModificationAddressActivity.this, "请输入详细地址");
                                }
                            } else {
                                new ToastTool(ModificationAddressActivity.this, "请点击选择所在地区");
                            }
                        } else {
                            new ToastTool(ModificationAddressActivity.this, "请输入合法的手机号码");
                        }
                    } else {
                        new ToastTool(ModificationAddressActivity.this, "请输入收货人姓名");
                    }
                }

                break;
            case R.id.textview_toast:
                // A tap on the region text opens the three-level picker.
                ToastDz();
                break;
        }
    }

    //地址
    private void ToastDz() {
        //市区选项
        if (options1Items.size() > 0) {
            // A new picker is built on every tap. The three selected positions index the nested
            // name lists and the matching ID lists. For example, positions 2, 0, 5 give the
            // province at index 2, its first city, and the sixth county of that city, with their
            // ids taken from the same positions.
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(ModificationAddressActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    ShengName = options1Items.get(options1);
                    ShiName = options2Items.get(options1).get(options2);
                    XianName = options3Items.get(options1).get(options2).get(options3);
                    ShengID = options1ItemsID.get(options1);
                    ShiID = options2ItemsID.get(options1).get(options2);
                    XianID = options3ItemsID.get(options1).get(options2).get(options3);
                    // The three names are joined with no separator. This text is what the
                    // non-empty region check in onClick tests.
                    textview_toast.setText(ShengName + ShiName + XianName);
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        } else {
            // When the asset failed to parse, or had no provinces, options1Items stays empty, and
            // every tap shows only this toast.
            Toast.makeText(ModificationAddressActivity.this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();
        }
    }

    //获取地址详情
    private void get_Address_Details(String id) {
        // On code "1" the six region fields and dzbm_Text are replaced with the server's values.
        // Neither textview_toast nor the edit fields change. onClick later overwrites dzbm_Text
        // from edit_dzbm before any post.
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // The path is /user/{userId}/{id}/GetUserReceipt, or GetUserInvoiceReceipt for an invoice address.
        // userId is "" when it is not stored.
        String url = AppConfig.HTTP_URL + "/user/" + userId + "/" + id + (fpaddsh.equals("发票地址") ? "/GetUserInvoiceReceipt" : "/GetUserReceipt");
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Network failures go to r_l_config.HandlingErrors. The popup is not touched here,
                // because this fetch never shows it.
                r_l_config.HandlingErrors(request, ModificationAddressActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");

                    // Code "-1" clears every stored preference, opens LoginActivity with the "no"
                    // extra, finishes this screen and calls onTerminate. Execution then continues,
                    // and the code "1" check below is false.
                    if (code.equals("-1")) {
                        MyApplication.sharedPreferences.edit().clear().commit();
                        Intent intent = new Intent();
                        intent.setClass(ModificationAddressActivity.this, LoginActivity.class);
                        intent.putExtra("no", "正确");
                        startActivity(intent);
                        finish();
                        MyApplication myApplication = (MyApplication) getApplication();
                        myApplication.onTerminate();
                    }

                    if (code.equals("1")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // The server spells the key "porvinceID". The posts send the region back
                        // under the same key names.
                        ShengID = jsonObject1.getString("porvinceID");
                        ShengName = jsonObject1.getString("porvinceName");
                        ShiID = jsonObject1.getString("cityID");
                        ShiName = jsonObject1.getString("cityName");
                        XianID = jsonObject1.getString("areaID");
                        XianName = jsonObject1.getString("areaName");
                        dzbm_Text = jsonObject1.getString("title");
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed. The region fields then keep their
                    // previous values, which may still be "".
                    e.printStackTrace();
                }
            }
        });
    }

    //添加地址数据上传
    private void ButtonPost(String name_Text, String xxdz_Text, String phone_Text, String tel_Text, String email_Text, String dzbm_Text) {
        // The endpoint is chosen by pd alone: add-invoice mode posts to AddInvoiceReceiptAddress,
        // and every other mode to AddReceiptAddress.
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = "";
        if (pd.equals("添加发票地址")) {
            url = AppConfig.HTTP_URL + "/user/AddInvoiceReceiptAddress";
        } else {
            url = AppConfig.HTTP_URL + "/user/AddReceiptAddress";
        }
        // The title sent is read again from edit_dzbm into the dzbm field, not taken from the
        // dzbm_Text parameter. In onClick both come from the same edit text.
        dzbm = edit_dzbm.getText().toString();
        // The array length must equal the number of parameters filled in below. Adding a field
        // means growing it and shifting no index.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[14];
        Params[0] = new OkHttpClientManager.Param("vipUserID", vipUserID);
        Params[1] = new OkHttpClientManager.Param("userId", userId);
        Params[2] = new OkHttpClientManager.Param("title", dzbm);
        Params[3] = new OkHttpClientManager.Param("name", name_Text);
        // In add mode the region ids and names are set only by the picker, so they match what
        // textview_toast shows.
        Params[4] = new OkHttpClientManager.Param("porvinceID", ShengID);
        Params[5] = new OkHttpClientManager.Param("porvinceName", ShengName);
        Params[6] = new OkHttpClientManager.Param("cityID", ShiID);
        Params[7] = new OkHttpClientManager.Param("cityName", ShiName);
        Params[8] = new OkHttpClientManager.Param("areaID", XianID);
        Params[9] = new OkHttpClientManager.Param("areaName", XianName);
        Params[10] = new OkHttpClientManager.Param("address", xxdz_Text);
        Params[11] = new OkHttpClientManager.Param("mobile", phone_Text);
        Params[12] = new OkHttpClientManager.Param("phone", tel_Text);
        Params[13] = new OkHttpClientManager.Param("email", email_Text);

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (null != popup0 && popup0.isShowing()) {
                    popup0.dismiss();
                }
                r_l_config.HandlingErrors(request, ModificationAddressActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // The same session-expired handling as the detail fetch. Afterwards "message"
                    // is still read, and the else branch below shows it.
                    if (code.equals("-1")) {
                        MyApplication.sharedPreferences.edit().clear().commit();
                        Intent intent = new Intent();
                        intent.setClass(ModificationAddressActivity.this, LoginActivity.class);
                        intent.putExtra("no", "正确");
                        startActivity(intent);
                        finish();
                        MyApplication myApplication = (MyApplication) getApplication();
                        myApplication.onTerminate();
                    }
                    String message = jsonObject.getString("message");
                    // On success the popup is dismissed, the server message is shown, and result
                    // code 2 tells the caller an address was added before finishing.
                    if (code.equals("1")) {
                        if (null != popup0 && popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(ModificationAddressActivity.this, message);
                        setResult(2);
                        finish();
                    } else {
                        if (null != popup0 && popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(ModificationAddressActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    //修改地址数据上传
    private void ButtonPost1(String name_Text, String xxdz_Text, String phone_Text, String tel_Text, String email_Text, String dzbm_Text) {
        // An empty ShengID means neither the picker nor the detail fetch has supplied region ids
        // yet. Instead of posting, the popup is dismissed, the details are requested again and the
        // user is asked to retry.
        if (ShengID.length() > 0) {
            String userId = MyApplication.sharedPreferences.getString("userId", "");
            String url = "";
            // Invoice update is used when fpaddsh marks an invoice address or pd is the
            // add-invoice mode; otherwise the shipping update endpoint is used.
            if (fpaddsh.equals("发票地址") || pd.equals("添加发票地址")) {
                url = AppConfig.HTTP_URL + "/user/UpdateInvoiceReceiptAddress";
            } else {
                url = AppConfig.HTTP_URL + "/user/UpdateReceiptAddress";
            }
            dzbm = edit_dzbm.getText().toString();
            // Fifteen parameters: the same fourteen as ButtonPost plus "id", which identifies the
            // stored address being updated.
            OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[15];
            Params[0] = new OkHttpClientManager.Param("vipUserID", vipUserID);
            Params[1] = new OkHttpClientManager.Param("userId", userId);
            Params[2] = new OkHttpClientManager.Param("id", id);
            Params[3] = new OkHttpClientManager.Param("title", dzbm);
            Params[4] = new OkHttpClientManager.Param("name", name_Text);
            Params[5] = new OkHttpClientManager.Param("porvinceID", ShengID);
            Params[6] = new OkHttpClientManager.Param("porvinceName", ShengName);
            Params[7] = new OkHttpClientManager.Param("cityID", ShiID);
            Params[8] = new OkHttpClientManager.Param("cityName", ShiName);
            Params[9] = new OkHttpClientManager.Param("areaID", XianID);
            Params[10] = new OkHttpClientManager.Param("areaName", XianName);
            Params[11] = new OkHttpClientManager.Param("address", xxdz_Text);
            Params[12] = new OkHttpClientManager.Param("mobile", phone_Text);
            Params[13] = new OkHttpClientManager.Param("phone", tel_Text);
            Params[14] = new OkHttpClientManager.Param("email", email_Text);

            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (null != popup0 && popup0.isShowing()) {
                        popup0.dismiss();
                    }
                    r_l_config.HandlingErrors(request, ModificationAddressActivity.this);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");

                        // Unlike ButtonPost, this handler shows the server message before leaving
                        // for the login screen.
                        if (code.equals("-1")) {
                            MyApplication.sharedPreferences.edit().clear().commit();
                            Intent intent = new Intent();
                            intent.setClass(ModificationAddressActivity.this, LoginActivity.class);
                            intent.putExtra("no", "正确");
                            startActivity(intent);
                            new ToastTool(ModificationAddressActivity.this, message);
                            finish();
                            MyApplication myApplication = (MyApplication) getApplication();
                            myApplication.onTerminate();
                        }

                        // On success the screen finishes without calling setResult, unlike the add
                        // path, which returns code 2.
                        if (code.equals("1")) {
                            if (null != popup0 && popup0.isShowing()) {
                                popup0.dismiss();
                            }
                            new ToastTool(ModificationAddressActivity.this, message);
                            finish();
                        } else {
                            if (null != popup0 && popup0.isShowing()) {
                                popup0.dismiss();
                            }
                            new ToastTool(ModificationAddressActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, Params);
        } else {
            if (null != popup0 && popup0.isShowing()) {
                popup0.dismiss();
            }
            // The new fetch fills the region ids asynchronously, so the next submit can post once
            // it has returned.
            get_Address_Details(id);
            new ToastTool(ModificationAddressActivity.this, "网络连接情况不佳,请重试!");
        }
    }

    //    添加基础数据的json
    private void getJsonText() {
        // Expects the asset to be a JSON object with "code" and a "data" array of provinces, each
        // with name, id and a "cityList" of cities, each with name, id and a "countyList" of
        // counties. Read failures are logged and JSON failures are printed. Either way the picker
        // lists hold only the provinces finished before the failure.
        try {
            InputStream is = getAssets().open("city.txt");
            String text = readTextFromStream(is);
            try {
                JSONObject jsonObject = new JSONObject(text);
                String code = jsonObject.getString("code");
                // The asset content goes through the same "-1" session check as the server
                // responses.
                if (code.equals("-1")) {
                    MyApplication.sharedPreferences.edit().clear().commit();
                    Intent intent = new Intent();
                    intent.setClass(ModificationAddressActivity.this, LoginActivity.class);
                    intent.putExtra("no", "正确");
                    startActivity(intent);
                    finish();
                    MyApplication myApplication = (MyApplication) getApplication();
                    myApplication.onTerminate();
                }
                if (code.equals("1")) {
                    JSONArray jsonArray0 = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray0.length(); i++) {
                        String Sheng = jsonArray0.getJSONObject(i).getString("name");
                        // This local ShengID shadows the field of the same name, so loading the
                        // asset never changes the selected region.
                        String ShengID = jsonArray0.getJSONObject(i).getString("id");
                        JSONArray jsonArray1 = jsonArray0.getJSONObject(i).getJSONArray("cityList");
                        List<String> list_shi = new ArrayList<>();
                        List<String> list_shiID = new ArrayList<>();
                        List<List<String>> list_xian2 = new ArrayList<>();
                        List<List<String>> list_xian2ID = new ArrayList<>();
                        // Each city's county lists are built before the city's name is added, so
                        // list_xian2 at index y always belongs to list_shi at index y.
                        for (int y = 0; y < jsonArray1.length(); y++) {
                            List<String> list_xian = new ArrayList<>();
                            List<String> list_xianID = new ArrayList<>();
                            JSONArray jsonArray2 = jsonArray1.getJSONObject(y).getJSONArray("countyList");
                            for (int t = 0; t < jsonArray2.length(); t++) {
                                String Xian = jsonArray2.getJSONObject(t).getString("name");
                                list_xian.add(Xian);
                                String XianID = jsonArray2.getJSONObject(t).getString("id");
                                list_xianID.add(XianID);
                            }
                            list_xian2.add(list_xian);
                            list_xian2ID.add(list_xianID);
                            String Shi = jsonArray1.getJSONObject(y).getString("name");
                            list_shi.add(Shi);
                            String ShiID = jsonArray1.getJSONObject(y).getString("id");
                            list_shiID.add(ShiID);
                        }
                        // All six lists are appended together at the end of each province, which
                        // keeps their indices aligned even when parsing stops partway.
                        options3Items.add(list_xian2);
                        options2Items.add(list_shi);
                        options1Items.add(Sheng);
                        options3ItemsID.add(list_xian2ID);
                        options2ItemsID.add(list_shiID);
                        options1ItemsID.add(ShengID);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("解析的内容出错", e.toString());
        }
    }

    //把拿到文本转化成string字符串
    private String readTextFromStream(InputStream is) throws Exception {
        // Decodes as UTF-8 and reads line by line. A "\n" is appended after every line, so the
        // result always ends with a newline, which the JSON parser treats as trailing whitespace.
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }
}
