/*
 * Collects a registering user's qualification details (names, addresses, bank, tax and invoice
 * fields) and posts them to the server's SavePostThreeRegister endpoint. onCreate reads the VIP
 * type and login name from the launching intent and seeds the two-slot invoice list. It then calls
 * initView to bind the widgets before addView configures them, and that order must hold. The radio
 * group switches is_active and shows or hides five layout rows, and the submit button runs ykh or
 * wkh depending on the selected radio button. Only a passing check opens the progress popup and
 * calls PostHttp, and a success reply sends the user to LoginActivity and closes this screen.
 */
package com.example.administrator.tyjc_crm.activity.reg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.example.administrator.tyjc_crm.view.DialogPopup8;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TjzzActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relativelayout_1, relativelayout_2, relativelayout_3, relativelayout_4, relativelayout_5;
    private RadioButton radioButton1, radioButton2;
    private TextView textview1;
    private RadioGroup radiogroup1;
    private EditText edit_1, edit_2, edit_3, edit_4, edit_5, edit_6, edit_7, edit_8, edit_9, edit_10, edit_12;
    private Button button_tj;
    /**
     * Sent as the first request parameter: "1" while radioButton1 is selected and "0" while
     * radioButton2 is selected, set in addView and by the radio group listener.
     */
    private String is_active;
    private String vipTypeFID, vipTypeSID;
    /**
     * Two slots, one per invoice checkbox. Slot 0 holds "0" while checkBox1 is checked and slot 1
     * holds "1" while checkBox2 is checked; otherwise each holds "". The listeners use set(index,
     * ...), so the list must already hold two entries before they can fire.
     */
    private List<String> hfp = new ArrayList<>();
    /**
     * Progress dialog shown just before PostHttp and dismissed by the error callback and by both
     * branches of the response callback.
     */
    private DialogPopup8 popup0;
    private TitleBar titleBar;
    private CheckBox checkBox1, checkBox2;
    /**
     * Read from the launching intent and passed through unchanged as the loginName request
     * parameter.
     */
    private String loginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tjzzactivity);

        vipTypeFID = getIntent().getStringExtra("vipTypeFID");
        vipTypeSID = getIntent().getStringExtra("vipTypeSID");

        popup0 = new DialogPopup8(this);


        loginName = getIntent().getStringExtra("loginName");
        // Pre-fills both hfp slots with empty strings, so the checkbox listeners' set calls and
        // PostHttp's get calls on indexes 0 and 1 stay in range.
        for (int i = 0; i < 2; i++) {
            hfp.add("");
        }

        // initView must run first, because addView reads titleBar, the radio buttons, the
        // checkboxes and edit_1, which stay null until they are bound.
        initView();
        addView();
    }

    private void addView() {
        // The cast requires the title bar's parent in the layout to be a LinearLayout; the top
        // margin from r_l_config is applied before the title text and colour are set.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("提交首营资质");
        titleBar.setTitleColor(Color.WHITE);

        // When vipTypeFID is "1" or "2" and vipTypeSID is "0", radioButton2 is disabled so only
        // the radioButton1 form can be used, and the first field asks for the legal person's name.
        // Any other combination leaves both choices enabled and asks for the person in charge.
        // Both extras must be present, since equals is called on them directly.
        if ((vipTypeFID.equals("1") && vipTypeSID.equals("0")) || (vipTypeFID.equals("2") && vipTypeSID.equals("0"))) {
            is_active = "1";
            radioButton1.setChecked(true);
            radioButton2.setEnabled(false);
            textview1.setText("法人姓名");
            edit_1.setHint("请输入法人姓名");
        } else {
            is_active = "1";
            radioButton1.setChecked(true);
            textview1.setText("负责人");
            edit_1.setHint("请输入负责人姓名");
        }

        // Keeps hfp in step with the two checkboxes; the slot values are the codes PostHttp later
        // turns into hfpText.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    hfp.set(0, "0");
                } else {
                    hfp.set(0, "");
                }
            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    hfp.set(1, "1");
                } else {
                    hfp.set(1, "");
                }
            }
        });
        // Selecting radioButton2 sets is_active to "0" and hides relativelayout_1 to
        // relativelayout_5. Selecting radioButton1 restores them and sets is_active back to "1".
        // Any other id falls through the switch without changing anything.
        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton1:
                        is_active = "1";
                        relativelayout_1.setVisibility(View.VISIBLE);
                        relativelayout_2.setVisibility(View.VISIBLE);
                        relativelayout_3.setVisibility(View.VISIBLE);
                        relativelayout_4.setVisibility(View.VISIBLE);
                        relativelayout_5.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radioButton2:
                        is_active = "0";
                        relativelayout_1.setVisibility(View.GONE);
                        relativelayout_2.setVisibility(View.GONE);
                        relativelayout_3.setVisibility(View.GONE);
                        relativelayout_4.setVisibility(View.GONE);
                        relativelayout_5.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_tj:
                // addView checks radioButton1 and the group keeps a single selection, so only one
                // of ykh and wkh runs per tap. Each reports the first empty field with a toast
                // instead of submitting.
                if (radioButton1.isChecked()) {
                    ykh();
                }
                if (radioButton2.isChecked()) {
                    wkh();
                }
                break;
        }
    }

    private void initView() {
        relativelayout_1 = (RelativeLayout) findViewById(R.id.relativelayout_1);
        relativelayout_2 = (RelativeLayout) findViewById(R.id.relativelayout_2);
        relativelayout_3 = (RelativeLayout) findViewById(R.id.relativelayout_3);
        relativelayout_4 = (RelativeLayout) findViewById(R.id.relativelayout_4);
        relativelayout_5 = (RelativeLayout) findViewById(R.id.relativelayout_5);

        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);

        textview1 = (TextView) findViewById(R.id.textview1);

        radiogroup1 = (RadioGroup) findViewById(R.id.radiogroup1);
        titleBar = (TitleBar) findViewById(R.id.titleBar);

        checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
        checkBox2 = (CheckBox) findViewById(R.id.checkBox2);

        edit_1 = (EditText) findViewById(R.id.edit_1);
        edit_2 = (EditText) findViewById(R.id.edit_2);
        edit_3 = (EditText) findViewById(R.id.edit_3);
        edit_4 = (EditText) findViewById(R.id.edit_4);
        edit_5 = (EditText) findViewById(R.id.edit_5);
        edit_6 = (EditText) findViewById(R.id.edit_6);
        edit_7 = (EditText) findViewById(R.id.edit_7);
        edit_8 = (EditText) findViewById(R.id.edit_8);
        edit_9 = (EditText) findViewById(R.id.edit_9);
        edit_10 = (EditText) findViewById(R.id.edit_10);
        edit_12 = (EditText) findViewById(R.id.edit_12);

        button_tj = (Button) findViewById(R.id.button_tj);
        button_tj.setOnClickListener(this);
    }

    /**
     * Builds the 14 form parameters from the trimmed edit texts and posts them asynchronously. All
     * eleven edit fields are sent whichever radio button is selected, and wkh checks only six of
     * them, so the rest may be sent empty.
     */
    private void PostHttp() {
        String hfpText;
        // Maps hfp to a comma list: both checkboxes checked gives "0,1", only checkBox1 gives "0",
        // and anything else gives "1". For example, hfp = ["", "1"] fails the first two tests and
        // yields "1". Callers reach this point only after ykh or wkh has confirmed that at least
        // one slot is non-empty.
        if (hfp.get(0).length() > 0 && hfp.get(1).length() > 0) {
            hfpText = "0,1";
        } else if (hfp.get(0).length() > 0) {
            hfpText = "0";
        } else {
            hfpText = "1";
        }
        String url = AppConfig.HTTP_URL + "/user/SavePostThreeRegister";
        // The array size must equal the number of filled indexes (0 to 13); adding a field means
        // growing the array and assigning the new index.
        final OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[14];

        Params[0] = new OkHttpClientManager.Param("is_active", is_active);
        Params[1] = new OkHttpClientManager.Param("loginName", loginName);
        Params[2] = new OkHttpClientManager.Param("fR_Name", edit_1.getText().toString().trim() + "");
        Params[3] = new OkHttpClientManager.Param("zcdz", edit_2.getText().toString().trim() + "");
        Params[4] = new OkHttpClientManager.Param("ckAddress", edit_3.getText().toString().trim() + "");
        Params[5] = new OkHttpClientManager.Param("khyhName", edit_4.getText().toString().trim() + "");
        Params[6] = new OkHttpClientManager.Param("khyhCardNumber", edit_5.getText().toString().trim() + "");
        Params[7] = new OkHttpClientManager.Param("nsrsbh", edit_6.getText().toString().trim() + "");
        Params[8] = new OkHttpClientManager.Param("fpxe", edit_7.getText().toString().trim() + "");
        Params[9] = new OkHttpClientManager.Param("zyfpxe", edit_8.getText().toString().trim() + "");
        Params[10] = new OkHttpClientManager.Param("fplxr", edit_9.getText().toString().trim() + "");
        Params[11] = new OkHttpClientManager.Param("fplxrdh", edit_10.getText().toString().trim() + "");
        Params[12] = new OkHttpClientManager.Param("fpdz", edit_12.getText().toString().trim() + "");
        Params[13] = new OkHttpClientManager.Param("hfp", hfpText);

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The dialog is dismissed before r_l_config.HandlingErrors reports the failed
                // request.
                if (popup0.isShowing()) {
                    popup0.dismiss();
                }
                r_l_config.HandlingErrors(request, TjzzActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The reply is parsed as JSON and must carry "code" and "message"; a malformed
                    // body or a missing key throws JSONException, which is caught and printed.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // r_l_tool.OutApp receives every code before the message is read and before
                    // the success branch runs.
                    r_l_tool.OutApp(TjzzActivity.this, code);

                    String message = jsonObject.getString("message");
                    // Code "1" is the only success: the dialog closes, the message is toasted,
                    // LoginActivity is started and this activity finishes. Any other code closes
                    // the dialog, toasts the message and leaves the form open for correction.
                    if (code.equals("1")) {
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(TjzzActivity.this, message);
                        Intent intent = new Intent(TjzzActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(TjzzActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    /**
     * Full check for the radioButton1 form. It tests edit_1 to edit_10 and then edit_12 in that
     * order, and the first field that trims to empty stops the chain and shows its own toast, so
     * each tap gives at most one message. Only when every field is filled and an invoice type is
     * chosen does it show popup0 and call PostHttp.
     */
    private void ykh() {
        if (edit_1.getText().toString().trim().length() > 0) {
            if (edit_2.getText().toString().trim().length() > 0) {
                if (edit_3.getText().toString().trim().length() > 0) {
                    if (edit_4.getText().toString().trim().length() > 0) {
                        if (edit_5.getText().toString().trim().length() > 0) {
                            if (edit_6.getText().toString().trim().length() > 0) {
                                if (edit_7.getText().toString().trim().length() > 0) {
                                    if (edit_8.getText().toString().trim().length() > 0) {
                                        if (edit_9.getText().toString().trim().length() > 0) {
                                            if (edit_10.getText().toString().trim().length() > 0) {

                                                if (edit_12.getText().toString().trim().length() > 0) {
                                                    // At least one hfp slot must be non-empty, meaning
                                                    // at least one checkbox is ticked, so PostHttp never
                                                    // sees both slots empty.
                                                    if (hfp.get(0).length() > 0 || hfp.get(1).length() > 0) {
                                                        popup0.showPopupWindow();
                                                        PostHttp();
                                                    } else {
                                                        new ToastTool(TjzzActivity.this, "请选择可开发票类型");
                                                    }
                                                } else {
                                                    new ToastTool(TjzzActivity.this, "请输入税票地址");
                                                }

                                            } else {
                                                new ToastTool(TjzzActivity.this, "请输入税票电话");
                                            }
                                        } else {
                                            new ToastTool(TjzzActivity.this, "请输入税票联系人");
                                        }
                                    } else {
                                        new ToastTool(TjzzActivity.this, "请输入增值税专用发票限额");
                                    }
                                } else {
                                    new ToastTool(TjzzActivity.this, "请输入增值税普通发票限额");
                                }
                            } else {
                                new ToastTool(TjzzActivity.this, "请输入纳税人识别号");
                            }
                        } else {
                            new ToastTool(TjzzActivity.this, "请输入银行账号");
                        }
                    } else {
                        new ToastTool(TjzzActivity.this, "请输入开户银行");
                    }
                } else {
                    new ToastTool(TjzzActivity.this, "请输入仓库地址");
                }
            } else {
                new ToastTool(TjzzActivity.this, "请输入注册地址");
            }
        } else {
            new ToastTool(TjzzActivity.this, "请输入法人姓名");
        }
    }

    /**
     * Shorter check for the radioButton2 form. Only edit_1, edit_2, edit_3, edit_9, edit_10 and
     * edit_12 are required, in that order, plus an invoice checkbox, with the same first-failure
     * toast behaviour as ykh.
     */
    private void wkh() {
        if (edit_1.getText().toString().trim().length() > 0) {
            if (edit_2.getText().toString().trim().length() > 0) {
                if (edit_3.getText().toString().trim().length() > 0) {
                    if (edit_9.getText().toString().trim().length() > 0) {
                        if (edit_10.getText().toString().trim().length() > 0) {
                            if (edit_12.getText().toString().trim().length() > 0) {
                                if (hfp.get(0).length() > 0 || hfp.get(1).length() > 0) {
                                    popup0.showPopupWindow();
                                    PostHttp();
                                } else {
                                    new ToastTool(TjzzActivity.this, "请选择可开发票类型");
                                }
                            } else {
                                new ToastTool(TjzzActivity.this, "请输入税票地址");
                            }
                        } else {
                            new ToastTool(TjzzActivity.this, "请输入税票电话");
                        }
                    } else {
                        new ToastTool(TjzzActivity.this, "请输入税票联系人");
                    }
                } else {
                    new ToastTool(TjzzActivity.this, "请输入仓库地址");
                }
            } else {
                new ToastTool(TjzzActivity.this, "请输入注册地址");
            }
        } else {
            new ToastTool(TjzzActivity.this, "请输入法人姓名");
        }
    }
}
