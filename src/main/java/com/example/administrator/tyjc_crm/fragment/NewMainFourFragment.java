/*
 * Shows the signed-in user's account page. It fills the name labels and app version from
 * MyApplication's shared preferences and package data, and turns each row click into a screen
 * launch. Six order rows share one list screen and differ only in the state code that onClick
 * stores in the state field before openOrderList reads it. Each onStart posts a request for order
 * counts and fills six badge TextViews from the first record of the reply. The logout row opens a
 * confirmation dialog whose callback clears all preferences, opens the login screen and finishes
 * the host activity.
 */
package com.example.administrator.tyjc_crm.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.four.GyActivity;
import com.example.administrator.tyjc_crm.activity.four.UserNewsActivity;
import com.example.administrator.tyjc_crm.activity.four.WdxxActivity;
import com.example.administrator.tyjc_crm.activity.four.WdyhjeActivity;
import com.example.administrator.tyjc_crm.activity.four.XgmmActivity;
import com.example.administrator.tyjc_crm.activity.reg.LoginActivity;
import com.example.administrator.tyjc_crm.activity.two.CgddListActivity1;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own rows and as the item listener for the logout dialog, so
 * both kinds of input arrive in this class.
 */
public class NewMainFourFragment extends Fragment implements View.OnClickListener, OnItemClickListener {

    private View view;
    private TextView textview_app_version, textview_loginname,textview_username,text0,text1,text2,text3,text4,text5;
    private AlertView mAlertViewExt;
    private RelativeLayout relativelayout_user, relativelayout_guanyu, relativelayout_pass,relativelayout_out,relativelayout_qb,relativelayout_dsp,relativelayout_dfh,relativelayout_dsh,relativelayout_wtj,relativelayout_ysp,relativelayout_yhje;
    private TitleBar titleBar;
    /**
     * Order filter code last chosen; it is written in onClick and read only by openOrderList, so
     * it must be set right before each call.
     */
    private String state;


    /**
     * Returns a fresh instance with no arguments bundle; all data comes from preferences and the
     * network instead.
     */
    public static Fragment newInstance() {
        return new NewMainFourFragment();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first one, so the badge counts are fetched again
        // whenever the fragment is started anew.
        loadOrderCounts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a field because initView looks up every child view through it.
        view = View.inflate(getActivity(), R.layout.newmainfourfragment1, null);

        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#3c9efc"), true);
        // initView has to run before addView, since addView writes to titleBar, the text views and
        // the yhje row that initView assigns; reversed, addView would meet null fields.
        initView();
        addView();
        return view;
    }

    private void initView() {
        textview_app_version = (TextView) view.findViewById(R.id.textview_app_version);

        relativelayout_yhje = (RelativeLayout) view.findViewById(R.id.relativelayout_yhje);
        relativelayout_yhje.setOnClickListener(this);
        textview_loginname = (TextView) view.findViewById(R.id.textview_loginname);

        relativelayout_guanyu = (RelativeLayout) view.findViewById(R.id.relativelayout_guanyu);
        relativelayout_guanyu.setOnClickListener(this);

        relativelayout_user = (RelativeLayout) view.findViewById(R.id.relativelayout_user);
        relativelayout_user.setOnClickListener(this);
        
        text0=(TextView) view.findViewById(R.id.text0);
        text1=(TextView) view.findViewById(R.id.text1);
        text2=(TextView) view.findViewById(R.id.text2);
        text3=(TextView) view.findViewById(R.id.text3);
        text4=(TextView) view.findViewById(R.id.text4);
        text5=(TextView) view.findViewById(R.id.text5);


        textview_username=(TextView) view.findViewById(R.id.textview_username);
        relativelayout_out = (RelativeLayout) view.findViewById(R.id.relativelayout_out);
        relativelayout_out.setOnClickListener(this);
        relativelayout_pass = (RelativeLayout) view.findViewById(R.id.relativelayout_pass);
        relativelayout_pass.setOnClickListener(this);
        // This row is not kept in a field; only its click listener is needed.
        view.findViewById(R.id.relativelayout_wdxx).setOnClickListener(this);

        titleBar = (TitleBar)view. findViewById(R.id.titleBar);


        // These six order rows are the ones that onClick maps to state codes.
        relativelayout_qb = (RelativeLayout) view.findViewById(R.id.relativelayout_qb);
        relativelayout_wtj = (RelativeLayout) view.findViewById(R.id.relativelayout_wtj);
        relativelayout_dsp = (RelativeLayout) view.findViewById(R.id.relativelayout_dsp);
        relativelayout_ysp = (RelativeLayout) view.findViewById(R.id.relativelayout_ysp);
        relativelayout_dfh = (RelativeLayout) view.findViewById(R.id.relativelayout_dfh);
        relativelayout_dsh = (RelativeLayout) view.findViewById(R.id.relativelayout_dsh);
        relativelayout_qb.setOnClickListener(this);
        relativelayout_wtj.setOnClickListener(this);
        relativelayout_dsp.setOnClickListener(this);
        relativelayout_ysp.setOnClickListener(this);
        relativelayout_dfh.setOnClickListener(this);
        relativelayout_dsh.setOnClickListener(this);


    }
    private void addView() {
//        头部布局的使用
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("我的");
        titleBar.setTitleColor(Color.WHITE);
        // The dialog is built once here and reused by every logout click; passing this makes
        // onItemClick receive its button presses.
        mAlertViewExt = new AlertView("提示", "您要退出登录？", "取消", null, new String[]{"确定"}, getActivity(), AlertView.Style.Alert, this);

        // A missing key reads as an empty string, so with no stored session the labels are blank
        // and no visibility branch below matches.
        String loginName = MyApplication.sharedPreferences.getString("loginName", "");
        String vipName = MyApplication.sharedPreferences.getString("vipName", "");
        textview_username.setText(vipName);
        textview_loginname.setText(loginName);
        String  vipTypeFID= MyApplication.sharedPreferences.getString("vipTypeFID", "");
        String vipTypeSID= MyApplication.sharedPreferences.getString("vipTypeSID", "");
        String isBindMedicineCompany = MyApplication.sharedPreferences.getString("isBindMedicineCompany", "");

        // Taken together the six branches show the row only when vipTypeFID is "2", vipTypeSID is
        // "3", "4" or "5", and isBindMedicineCompany is "0" or "1". For example "2", "4", "1"
        // shows it, while "2", "6", "1" matches none. No branch hides the row, so in other cases
        // it keeps the visibility set in the layout.
        if (vipTypeFID.equals("2")&&vipTypeSID.equals("3")&&isBindMedicineCompany.equals("1")){
            relativelayout_yhje.setVisibility(View.VISIBLE);
        }else if (vipTypeFID.equals("2")&&vipTypeSID.equals("4")&&isBindMedicineCompany.equals("1")){
            relativelayout_yhje.setVisibility(View.VISIBLE);
        }else if (vipTypeFID.equals("2")&&vipTypeSID.equals("5")&&isBindMedicineCompany.equals("1")){
            relativelayout_yhje.setVisibility(View.VISIBLE);
        }else if (vipTypeFID.equals("2")&&vipTypeSID.equals("3")&&isBindMedicineCompany.equals("0")){
            relativelayout_yhje.setVisibility(View.VISIBLE);
        }else if (vipTypeFID.equals("2")&&vipTypeSID.equals("4")&&isBindMedicineCompany.equals("0")){
            relativelayout_yhje.setVisibility(View.VISIBLE);
        }else if (vipTypeFID.equals("2")&&vipTypeSID.equals("5")&&isBindMedicineCompany.equals("0")){
            relativelayout_yhje.setVisibility(View.VISIBLE);
        }
        // Uses the host activity as context; the label is empty when the package lookup fails.
        textview_app_version.setText(getVersionName(getActivity()));
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view; an id not listed here does nothing.
        switch (view.getId()) {

            // Each order row only sets a state code and opens the same list screen. The codes are
            // "0", "10", "20", "30", "40", and "" for all orders.
            case R.id.relativelayout_dfh:
//				待发货
                state = "30";
                openOrderList();
                break;
            case R.id.relativelayout_dsh:
//				待收货
                state = "40";
                openOrderList();
                break;
            case R.id.relativelayout_wtj:
//				未提交
                state = "0";
                openOrderList();
                break;
            case R.id.relativelayout_dsp:
//				待审批
                state = "10";
                openOrderList();
                break;
            case R.id.relativelayout_ysp:
//				已审批
                state = "20";
                openOrderList();
                break;
            case R.id.relativelayout_qb:
//				全部
                state = "";
                openOrderList();
                break;


            case R.id.relativelayout_user:
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), UserNewsActivity.class));
                }
                break;

            case R.id.relativelayout_yhje:
                startActivity(new Intent(getActivity(), WdyhjeActivity.class));

                break;

            case R.id.relativelayout_pass:
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), XgmmActivity.class));
                }
                break;

            case R.id.relativelayout_wdxx:
                startActivity(new Intent(getActivity(), WdxxActivity.class));
                break;
            case R.id.relativelayout_guanyu:
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), GyActivity.class));
                }
                break;
            case R.id.relativelayout_out:
                // Only shows the dialog; the logout itself happens in onItemClick once a button is
                // pressed.
                mAlertViewExt.show();
                break;
        }
    }private void openOrderList() {
        // The date range and number extras are always sent as empty strings, and only state
        // varies. For example, tapping relativelayout_dsp sets state to "10" and the list screen
        // receives state "10" with three empty extras.
        Intent intent=new Intent();
        intent.putExtra("startTime","");
        intent.putExtra("overTime","");
        intent.putExtra("numBh","");
        intent.putExtra("state",state);
        intent.setClass(getActivity(), CgddListActivity1.class);
        startActivity(intent);
    }

    /**
     * Asks PackageManager for this app's own package with flags 0 and returns its versionName. On
     * NameNotFoundException the trace is printed and the initial empty string is returned.
     */
    public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only position 0 acts; any other position leaves the session and the dialog untouched.
        if (position == 0) {
            if (mAlertViewExt != null) {
                // Closes the dialog at once, before the host activity is finished below.
                mAlertViewExt.dismissImmediately();
            }
            if (getActivity() != null) {
                // commit writes synchronously and removes every key, including userId, loginName
                // and the member type fields. After this, a new loadOrderCounts would send an
                // empty userid and addView would show blank labels.
                MyApplication.sharedPreferences.edit().clear().commit();
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                // Adds the "no" extra to the login intent alongside the launch.
                intent.putExtra("no", "正确");
                startActivity(intent);
                // The host activity is finished after the login screen is started, so the login
                // screen replaces it.
                getActivity().finish();
                // The application object is fetched from the activity and its onTerminate is
                // called directly, after finish.
                MyApplication myApplication = (MyApplication) getActivity().getApplication();
                myApplication.onTerminate();
            }
        }
    }

    private void loadOrderCounts() {
        // Builds the endpoint from AppConfig.HTTP_URL and posts it asynchronously; the result only
        // updates the badges.
        String url = AppConfig.HTTP_URL + "/ShopCart/CheckOrderList";
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params;
        // Sends four form parameters: an empty state, page 1, pageSize 10000 and the stored
        // userId, so one page of up to 10000 entries is requested.
        Params = new OkHttpClientManager.Param[4];
        Params[0] = new OkHttpClientManager.Param("state", "");
        Params[1] = new OkHttpClientManager.Param("page", "1");
        Params[2] = new OkHttpClientManager.Param("pageSize", "10000");
        Params[3] = new OkHttpClientManager.Param("userid", userId);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Hands the failed request and the host activity to r_l_config.HandlingErrors; the
                // badges keep their previous values.
                r_l_config.HandlingErrors(request, getActivity());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when the reply has no code field, which the
                    // catch below only logs.
                    String code = jsonObject.getString("code");
                    // The code is passed to r_l_tool.OutApp on every parsed reply, before the
                    // success check.
                    r_l_tool.OutApp(getActivity(), code);
                    // Counts are read only when code is "1" and data holds at least one record;
                    // otherwise the badges stay as they were. Only the first record is used.
                    if (code.equals("1") && jsonObject.getJSONArray("data").length() > 0) {
                        JSONObject jsonobject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                        // All seven getInt calls run before any badge is touched. A missing or
                        // non-numeric key throws JSONException here and leaves every badge
                        // unchanged, and the count values 'paid' and 'paymented' are read as
                        // separate fields.
                        int commited = jsonobject1.getInt("commited");
                        int audited = jsonobject1.getInt("audited");
                        int paymented = jsonobject1.getInt("paymented");
                        int sent_out = jsonobject1.getInt("sent_out");
                        int received = jsonobject1.getInt("received");
                        int paid = jsonobject1.getInt("paid");
                        int cancel = jsonobject1.getInt("cancel");
                        // A count of 1 to 99 is shown as is, for example 7 gives "7". Anything
                        // above 99 is capped, so 150 gives "99+". Zero or a negative count hides
                        // the badge with INVISIBLE, which keeps its space in the layout. Badge
                        // mapping: text1 is commited, text2 is audited, text3 is paid, text4 is
                        // paymented, text5 is sent_out, and text0 is cancel.
                        if (commited > 0) {
                            text1.setVisibility(View.VISIBLE);
                            if (commited>99){
                                text1.setText("99+");
                            }else {
                                text1.setText(commited + "");
                            }

                        } else {
                            text1.setVisibility(View.INVISIBLE);
                        }
                        if (audited > 0) {
                            text2.setVisibility(View.VISIBLE);
                            if (audited>99){
                                text2.setText("99+");
                            }else {
                                text2.setText(audited + "");
                            }
                        } else {
                            text2.setVisibility(View.INVISIBLE);

                        }
                        if (paid > 0) {
                            text3.setVisibility(View.VISIBLE);
                            if (paid>99){
                                text3.setText("99+");
                            }else {
                                text3.setText(paid + "");
                            }
                        } else {
                            text3.setVisibility(View.INVISIBLE);

                        }
                        if (paymented > 0) {
                            text4.setVisibility(View.VISIBLE);
                            if (paymented>99){
                                text4.setText("99+");
                            }else {
                                text4.setText(paymented + "");
                            }
                        } else {
                            text4.setVisibility(View.INVISIBLE);
                        }
                        if (sent_out > 0) {
                            text5.setVisibility(View.VISIBLE);
                            if (sent_out>99){
                                text5.setText("99+");
                            }else {
                                text5.setText(sent_out + "");
                            }
                        } else {
                            text5.setVisibility(View.INVISIBLE);
                        }
                        if (cancel > 0) {
                            text0.setVisibility(View.VISIBLE);
                            if (cancel>99){
                                text0.setText("99+");
                            }else {
                                text0.setText(cancel + "");
                            }
                        } else {
                            text0.setVisibility(View.INVISIBLE);
                        }


                    }
                } catch (JSONException e) {
                    // Parse failures are only printed; nothing on screen changes.
                    e.printStackTrace();
                }
            }
        }, Params);
    }

}
