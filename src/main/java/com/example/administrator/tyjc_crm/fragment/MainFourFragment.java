/*
 * Builds the "我的" account screen: it inflates the layout, shows or hides menu rows by the user
 * type, role and individual-user flag saved in MyApplication.sharedPreferences, and sends row taps
 * to other activities. Order-status rows first store a state code in the state field, and
 * openOrderList then reads it to open CgddListActivity. Each onStart requests order counts and
 * swaps five status icons for badged versions when a count is not "0". The logout row shows an
 * AlertView; its confirm clears all preferences and returns to LoginActivity. A static qiehuan
 * callback, registered through setQiehuan, is told which version to show when the toggle text is
 * tapped.
 */
package com.example.administrator.tyjc_crm.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.four.CgqxActivity;
import com.example.administrator.tyjc_crm.activity.four.FpxxActivity;
import com.example.administrator.tyjc_crm.activity.four.QualificationManagementActivity;
import com.example.administrator.tyjc_crm.activity.four.SyxxActivity;
import com.example.administrator.tyjc_crm.activity.four.WdxxActivity;
import com.example.administrator.tyjc_crm.activity.four.ShippingAddressActivity;
import com.example.administrator.tyjc_crm.activity.four.UserNewsActivity;
import com.example.administrator.tyjc_crm.activity.four.WdyhjeActivity;
import com.example.administrator.tyjc_crm.activity.four.WdyygsActivity;
import com.example.administrator.tyjc_crm.activity.four.XgmmActivity;
import com.example.administrator.tyjc_crm.activity.four.ZzxxActivity;
import com.example.administrator.tyjc_crm.activity.reg.LoginActivity;
import com.example.administrator.tyjc_crm.activity.two.CgddListActivity;
import com.example.administrator.tyjc_crm.tool.BitmapUtil;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for every row and its own AlertView item listener, so
 * taps are dispatched by view id and dialog presses by button position, not through separate
 * listener objects.
 */
public class MainFourFragment extends Fragment implements View.OnClickListener, OnItemClickListener {
    private View view;
    private RelativeLayout relativelayout_0;
    private RelativeLayout relativelayout_1;
    private RelativeLayout relativelayout_2;
    private RelativeLayout relativelayout_3;
    private RelativeLayout relativelayout_4;
    private RelativeLayout relativelayout_5;
    private RelativeLayout relativelayout_6;
    private RelativeLayout relativelayout_7;
    private RelativeLayout relativelayout_8;
    private TitleBar titleBar;
    private TextView textview_gs;
    private TextView textview_gongsiname;
    /**
     * Built once in addView and shown by the relativelayout_8 row; its button presses come back
     * through onItemClick.
     */
    private AlertView mAlertViewExt;
    /**
     * Counts taps on the company-name text; it is an instance field, so it starts again at zero
     * for each new fragment instance.
     */
    private int num;
    private TextView textview_qh;//切换
    private RelativeLayout relativelayout_00;//个人
    private RelativeLayout relativelayout_thh;//退货
    private RelativeLayout relativelayout_dqr;//待确认
    private RelativeLayout relativelayout_dfk;//待付款
    private RelativeLayout relativelayout_dsk;//待收款
    private RelativeLayout relativelayout_dfh;//待发货
    private RelativeLayout relativelayout_dsh;//待收货
    private RelativeLayout relativelayout_wdyhje;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView imagedsk;
    private String commited;//待确认
    private String audited;//已确认
    private String paymented;//待发货
    private String paid;//待收款
    private String sent_out;//待收货
    private String received;//待收货
    /**
     * Holds the order-state code of the last tapped status row until openOrderList copies it into
     * the intent.
     */
    private String state;
    private LinearLayout linearLayout_zt;//挂靠那个主体和退货单那个整行
    /**
     * Static, so every instance shares one callback and the last setQiehuan call wins.
     */
    private static qiehuan mqiehuan;
    /**
     * Static, so the toggle position survives fragment recreation; addView reads its parity to
     * restore the label.
     */
    private static int qiehuan_tag = 1;//切换
    /**
     * Creates the fragment with no arguments bundle; all configuration comes from shared
     * preferences at view creation.
     */
    public static Fragment newInstance() {
        return new MainFourFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /** 设置主页view */
        view = inflater.inflate(R.layout.newmainfourfragment, null);
        /** 设置状态栏颜色 */
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"), true);
        // commit() writes synchronously, so the "fragment" marker is saved before any view setup
        // runs.
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString("fragment", "已经执");
        editor.commit();
        /** 通过ID获取控件实例、绑定事件 */
        initView();
        /** 设置控件 */
        addView();
        // These preferences are read after initView and addView have run, so the rows exist and
        // this hiding overrides any visibility addView chose for these two type combinations.
        String vipTypeFID = MyApplication.sharedPreferences.getString("vipTypeFID", "");
        String vipTypeSID = MyApplication.sharedPreferences.getString("vipTypeSID", "");
        if (vipTypeFID.equals("2") && vipTypeSID.equals("-1")) {
            /** 代表医疗单位 */
            hideAddressRows();
        }
        // Same action as the check above for another type pair; a missing key reads as "" and
        // matches neither pair.
        if (vipTypeFID.equals("5") && vipTypeSID.equals("-1")) {
            /** 代表医疗单位 */
            hideAddressRows();
        }
        return view;
    }

    /**
     * Only rows 4 and 6 change; their click cases in onClick stay registered but cannot be tapped
     * while the rows are gone.
     */
    private void hideAddressRows() {
        /** 收货地址 */
        relativelayout_4.setVisibility(View.GONE);
        /** 发票地址 */
        relativelayout_6.setVisibility(View.GONE);
    }

    /**
     * 通过ID获取控件实例、绑定事件
     */
    private void initView() {
        // initView must run before addView and onClick, because both use these fields without null
        // checks; each lookup expects the id in newmainfourfragment.
        relativelayout_wdyhje = view.findViewById(R.id.relativelayout_wdyhje);
        textview_qh = view.findViewById(R.id.textview_qh);
        textview_qh.setOnClickListener(this);
        /** 默认隐藏切换按钮 */
        textview_qh.setVisibility(View.GONE);
        linearLayout_zt = view.findViewById(R.id.linearLayout_zt);
        relativelayout_00 = view.findViewById(R.id.relativelayout_00);
        relativelayout_00.setOnClickListener(this);
        image1 = view.findViewById(R.id.image1);
        image2 = view.findViewById(R.id.image2);
        imagedsk = view.findViewById(R.id.imagedsk);
        image3 = view.findViewById(R.id.image3);
        image4 = view.findViewById(R.id.image4);
        relativelayout_1 = view.findViewById(R.id.relativelayout_1);
        relativelayout_2 = view.findViewById(R.id.relativelayout_2);
        relativelayout_3 = view.findViewById(R.id.relativelayout_3);
        relativelayout_4 = view.findViewById(R.id.relativelayout_4);
        relativelayout_5 = view.findViewById(R.id.relativelayout_5);
        relativelayout_6 = view.findViewById(R.id.relativelayout_6);
        relativelayout_7 = view.findViewById(R.id.relativelayout_7);
        relativelayout_8 = view.findViewById(R.id.relativelayout_8);
        relativelayout_dsk = view.findViewById(R.id.relativelayout_dsk);
        relativelayout_dqr = view.findViewById(R.id.relativelayout_dqr);
        relativelayout_dfk = view.findViewById(R.id.relativelayout_dfk);
        relativelayout_dfh = view.findViewById(R.id.relativelayout_dfh);
        relativelayout_dsh = view.findViewById(R.id.relativelayout_dsh);
        relativelayout_thh = view.findViewById(R.id.relativelayout_thh);
        relativelayout_0 = view.findViewById(R.id.relativelayout_0);
        relativelayout_0.setOnClickListener(this);
        relativelayout_1.setOnClickListener(this);
        relativelayout_2.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);
        relativelayout_4.setOnClickListener(this);
        relativelayout_5.setOnClickListener(this);
        relativelayout_6.setOnClickListener(this);
        relativelayout_7.setOnClickListener(this);
        relativelayout_8.setOnClickListener(this);
        relativelayout_dqr.setOnClickListener(this);
        relativelayout_dfk.setOnClickListener(this);
        relativelayout_dfh.setOnClickListener(this);
        relativelayout_dsh.setOnClickListener(this);
        relativelayout_thh.setOnClickListener(this);
        relativelayout_dsk.setOnClickListener(this);
        relativelayout_wdyhje.setOnClickListener(this);
        // These two rows are not kept in fields; only their listeners are needed, and onClick
        // matches them by id.
        view.findViewById(R.id.relativelayout_syxx).setOnClickListener(this);
        view.findViewById(R.id.relativelayout_wdxx).setOnClickListener(this);
        titleBar = view.findViewById(R.id.titleBar);
        textview_gongsiname = view.findViewById(R.id.textview_gongsiname);
        textview_gs = view.findViewById(R.id.textview_gs);
        // This is a hidden tap counter on the company name, kept separate from the shared onClick
        // switch.
        textview_gongsiname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num++;
                // The toast appears only on exactly the eighth tap; later taps keep raising num
                // without showing it again.
                if (num == 8) {
                    new ToastTool(getActivity(), "服务器地址" + AppConfig.HTTP_URL);
                }
            }
        });
    }

    /**
     * The six branches amount to one rule: FID "2", SID "3", "4" or "5", and isBindMedicineCompany
     * "0" or "1" make the row visible. Any other combination leaves the visibility from the layout
     * unchanged.
     */
    private void addView() {
        String vipTypeFID = MyApplication.sharedPreferences.getString("vipTypeFID", "");
        String vipTypeSID = MyApplication.sharedPreferences.getString("vipTypeSID", "");
        String isBindMedicineCompany = MyApplication.sharedPreferences.getString("isBindMedicineCompany", "");
        if (vipTypeFID.equals("2") && vipTypeSID.equals("3") && isBindMedicineCompany.equals("1")) {
            relativelayout_wdyhje.setVisibility(View.VISIBLE);
        } else if (vipTypeFID.equals("2") && vipTypeSID.equals("4") && isBindMedicineCompany.equals("1")) {
            relativelayout_wdyhje.setVisibility(View.VISIBLE);
        } else if (vipTypeFID.equals("2") && vipTypeSID.equals("5") && isBindMedicineCompany.equals("1")) {
            relativelayout_wdyhje.setVisibility(View.VISIBLE);
        } else if (vipTypeFID.equals("2") && vipTypeSID.equals("3") && isBindMedicineCompany.equals("0")) {
            relativelayout_wdyhje.setVisibility(View.VISIBLE);
        } else if (vipTypeFID.equals("2") && vipTypeSID.equals("4") && isBindMedicineCompany.equals("0")) {
            relativelayout_wdyhje.setVisibility(View.VISIBLE);
        } else if (vipTypeFID.equals("2") && vipTypeSID.equals("5") && isBindMedicineCompany.equals("0")) {
            relativelayout_wdyhje.setVisibility(View.VISIBLE);
        }
        // "确定" is the only entry in the others array, so onItemClick treats position 0 as the
        // confirm press.
        mAlertViewExt = new AlertView("提示", "您要退出登录？", "取消", null, new String[]{"确定"}, getActivity(), AlertView.Style.Alert, this);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("我的");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setActionTextColor(Color.WHITE);
        // Keys that are missing read as "", so the name texts show blank instead of failing.
        String loginName = MyApplication.sharedPreferences.getString("loginName", "");
        final String vipName = MyApplication.sharedPreferences.getString("vipName", "");
        String userRole = MyApplication.sharedPreferences.getString("userRole", "");
        textview_gongsiname.setText(vipName);
        textview_gs.setText(loginName);
        /** 省级、地级和县级用户 */
        if (userRole.equals("省级") || userRole.equals("地级") || userRole.equals("县级")) {
            // This role check runs before the individual-user check below, so the later check can
            // hide relativelayout_0 again.
            relativelayout_0.setVisibility(View.VISIBLE);
            relativelayout_1.setVisibility(View.GONE);
        }
        /** 个人还是公司 */
        String geren = MyApplication.sharedPreferences.getString("geren", "");
        // For "个人用户" this block overrides the role result above, so relativelayout_0 stays hidden
        // even for a 省级, 地级 or 县级 role, and the personal-info row shows instead.
        if (geren.equals("个人用户")) {
            relativelayout_1.setVisibility(View.GONE);
            relativelayout_4.setVisibility(View.GONE);
            relativelayout_6.setVisibility(View.GONE);
            relativelayout_0.setVisibility(View.GONE);
            relativelayout_00.setVisibility(View.VISIBLE);
            textview_qh.setVisibility(View.GONE);
        }
        // Restores the label from the static tag. Example: the initial 1 is odd, so the label is
        // "切换卖家版"; after one toggle the tag is 2 and the label is "切换买家版".
        if (qiehuan_tag % 2 == 0) {
            textview_qh.setText("切换买家版");
        } else {
            textview_qh.setText("切换卖家版");
        }
    }

    @Override
    public void onClick(View v) {
        // The branches wrapped in getActivity() != null skip navigation when the fragment is not
        // attached to an activity.
        switch (v.getId()) {
            case R.id.relativelayout_1:
                if (getActivity() != null) {
                    Intent intent02 = new Intent(getActivity(), QualificationManagementActivity.class);
                    startActivity(intent02);
                }
                break;
            case R.id.relativelayout_2:
                if (getActivity() != null) {
                    Intent intent2 = new Intent(getActivity(), FpxxActivity.class);
                    startActivity(intent2);
                }
                break;
            // Rows 4 and 6 both open ShippingAddressActivity; the intents differ only in the "tag"
            // extra, 收货地址 versus 发票地址.
            case R.id.relativelayout_4:
                if (getActivity() != null) {
                    Intent intent04 = new Intent();
                    intent04.putExtra("tag", "收货地址");
                    intent04.putExtra("dz_zhu", "主页");
                    intent04.setClass(getActivity(), ShippingAddressActivity.class);
                    startActivity(intent04);
                }
                break;
            case R.id.relativelayout_5:
                if (getActivity() != null) {
                    Intent intent03 = new Intent(getActivity(), CgqxActivity.class);
                    startActivity(intent03);
                }
                break;
            case R.id.relativelayout_3:
                if (getActivity() != null) {
                    Intent intent3 = new Intent(getActivity(), ZzxxActivity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.relativelayout_6:
                if (getActivity() != null) {
                    Intent intent06 = new Intent();
                    intent06.putExtra("tag", "发票地址");
                    intent06.putExtra("dz_zhu", "主页");
                    intent06.setClass(getActivity(), ShippingAddressActivity.class);
                    startActivity(intent06);
                }
                break;
            case R.id.relativelayout_7:
                if (getActivity() != null) {
                    Intent intent07 = new Intent(getActivity(), XgmmActivity.class);
                    startActivity(intent07);
                }
                break;
            case R.id.relativelayout_8:
                // This only shows the confirmation dialog; the logout itself happens in
                // onItemClick.
                mAlertViewExt.show();
                break;
            case R.id.relativelayout_0:
                if (getActivity() != null) {
                    Intent intent08 = new Intent(getActivity(), WdyygsActivity.class);
                    startActivity(intent08);
                }
                break;
            case R.id.textview_qh:
                /** 切换 */
                qiehuan_tag++;
                if (qiehuan_tag % 2 == 0) {
                    textview_qh.setText("切换买家版");
                    mqiehuan.qiehuanFragment(1);
                } else {
                    textview_qh.setText("切换卖家版");
                    mqiehuan.qiehuanFragment(2);
                }
                break;
            case R.id.relativelayout_thh:
                /** 退货 */
                state = "60";
                openOrderList();
                break;
            case R.id.relativelayout_dqr:
                /** 待确认 */
                state = "0";
                openOrderList();
                break;
            case R.id.relativelayout_dfk:
                /** 待付款 */
                state = "10";
                openOrderList();
                break;
            case R.id.relativelayout_dsk:
                /** 待收款 */
                state = "20";
                openOrderList();
                break;
            case R.id.relativelayout_dfh:
                /** 待发货 */
                state = "30";
                openOrderList();
                break;
            case R.id.relativelayout_dsh:
                /** 待收货 */
                state = "40";
                openOrderList();
                break;
            case R.id.relativelayout_00:
                /** 个人用户信息 **/
                Intent intent100 = new Intent(getActivity(), UserNewsActivity.class);
                startActivity(intent100);
                break;
            case R.id.relativelayout_wdyhje:
                Intent intentWdyhje = new Intent(getActivity(), WdyhjeActivity.class);
                startActivity(intentWdyhje);
                break;
            case R.id.relativelayout_syxx:
                startActivity(new Intent(getActivity(), SyxxActivity.class));
                break;
            case R.id.relativelayout_wdxx:
                startActivity(new Intent(getActivity(), WdxxActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Sends empty startTime, overTime and numBh with the current state, so it must only run after
     * a case has set state.
     */
    private void openOrderList() {
        Intent intent = new Intent();
        intent.putExtra("startTime", "");
        intent.putExtra("overTime", "");
        intent.putExtra("numBh", "");
        intent.putExtra("state", state);
        intent.setClass(getActivity(), CgddListActivity.class);
        startActivity(intent);
    }

    /**
     * 退出登录
     *
     * @param o
     * @param position
     */
    @Override
    public void onItemClick(Object o, int position) {
        // Only position 0, the confirm press, acts; any other position just returns.
        if (position == 0) {
            //点击了确定
            if (mAlertViewExt != null) {
                mAlertViewExt.dismissImmediately();
            }
            if (getActivity() != null) {
                // Clearing and committing synchronously before the login screen starts means every
                // saved key, including userId and the user-type values, is already gone.
                MyApplication.sharedPreferences.edit().clear().commit();
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                intent.putExtra("no", "正确");
                startActivity(intent);
                getActivity().finish();
                // The application object comes through the activity reference this method already
                // holds, and onTerminate is called on it directly after the activity is finished.
                MyApplication myApplication = (MyApplication) getActivity().getApplication();
                myApplication.onTerminate();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The status bar colour is applied again on each start, because returning from another
        // activity may have changed it; the counts are reloaded on each start too, so they refresh
        // after visiting order screens.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"), true);
        loadOrderCounts();
    }

    private void loadOrderCounts() {
        // The request sends an empty state with page 1 and pageSize 10000; only the first element
        // of the returned data array is read.
        String url = AppConfig.HTTP_URL + "/ShopCart/CheckOrderList";
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("state", ""),
                new OkHttpClientManager.Param("page", "1"),
                new OkHttpClientManager.Param("pageSize", "10000"),
                new OkHttpClientManager.Param("userid", userId)
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Network failures are handed to r_l_config.HandlingErrors; the icons keep
                // whatever they showed before.
                r_l_config.HandlingErrors(request, getActivity());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if "code" is missing, and the catch below handles it.
                    // OutApp receives the code before the "1" check.
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(getActivity(), code);
                    if (code.equals("1")) {
                        // An empty data array leaves all fields and icons unchanged.
                        if (jsonObject.getJSONArray("data").length() > 0) {
                            JSONObject jsonobject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                            commited = jsonobject1.getString("commited");
                            audited = jsonobject1.getString("audited");
                            paymented = jsonobject1.getString("paymented");
                            sent_out = jsonobject1.getString("sent_out");
                            received = jsonobject1.getString("received");
                            paid = jsonobject1.getString("paid");
                            // The response can arrive after the fragment has detached, so nothing
                            // is decoded or set without an activity.
                            if (getActivity() != null && getActivity().getResources() != null) {
                                Resources res = getActivity().getResources();
                                Bitmap bmp1 = BitmapFactory.decodeResource(res, R.mipmap.new1);
                                Bitmap bmp2 = BitmapFactory.decodeResource(res, R.mipmap.new2);//已确认

                                // The u02 icon is paired with the paid count and goes to imagedsk
                                // (待收款). new3 is paired with paymented and goes to image3 (待发货).
                                Bitmap bmp3 = BitmapFactory.decodeResource(res, R.mipmap.u02);//待收款
                                Bitmap bmp4 = BitmapFactory.decodeResource(res, R.mipmap.new3);//待发货
                                Bitmap bmp5 = BitmapFactory.decodeResource(res, R.mipmap.new4);//待收货

                                // 生成带数字的图片
                                Bitmap bp1 = BitmapUtil.generatorNumIcon2(getActivity(), bmp1, true, commited);
                                // All five badged bitmaps are generated before the checks below,
                                // whether or not they get used.
                                Bitmap bp2 = BitmapUtil.generatorNumIcon2(getActivity(), bmp2, true, audited);
                                Bitmap bp3 = BitmapUtil.generatorNumIcon2(getActivity(), bmp3, true, paid);
                                Bitmap bp4 = BitmapUtil.generatorNumIcon2(getActivity(), bmp4, true, paymented);
                                Bitmap bp5 = BitmapUtil.generatorNumIcon2(getActivity(), bmp5, true, sent_out);
                                // An image gets its badge when its count string is not exactly
                                // "0", and its plain icon back when it is. The comparison is on
                                // strings, so "00" would still show a badge.
                                if (!commited.equals("0")) {
                                    image1.setImageBitmap(bp1);
                                } else {
                                    image1.setImageBitmap(bmp1);
                                }
                                // Example: audited "0" sets the plain new2 icon on image2, while
                                // "5" sets bp2, which carries the number 5.
                                if (!audited.equals("0")) {
                                    image2.setImageBitmap(bp2);
                                } else {
                                    image2.setImageBitmap(bmp2);
                                }
                                if (!paid.equals("0")) {
                                    imagedsk.setImageBitmap(bp3);
                                } else {
                                    imagedsk.setImageBitmap(bmp3);
                                }
                                if (!paymented.equals("0")) {
                                    image3.setImageBitmap(bp4);
                                } else {
                                    image3.setImageBitmap(bmp4);
                                }
                                if (!sent_out.equals("0")) {
                                    image4.setImageBitmap(bp5);
                                } else {
                                    image4.setImageBitmap(bmp5);
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    // If a key is missing, processing stops there. Fields assigned before the
                    // failure keep their new values, and the icons stay as they were.
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    /**
     * 设置切换版的回调接口
     *
     * @param mqiehuan
     */
    public void setQiehuan(qiehuan mqiehuan) {
        // This instance method writes the static field, so the callback is shared by all instances
        // and stays set after this fragment is gone.
        MainFourFragment.mqiehuan = mqiehuan;
    }

    /**
     * The toggle in onClick passes 1 when the tag becomes even and 2 when it becomes odd.
     */
    public interface qiehuan {
        /**
         * 切换版的回调接口
         *
         * @param no
         */
        void qiehuanFragment(int no);
    }
}
