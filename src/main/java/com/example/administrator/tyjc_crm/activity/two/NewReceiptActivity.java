/*
 * Shows the user's shopping cart as MainThreeFragmentBean groups and turns the checked lines into
 * a checkout request. onStart fetches the cart through initCartData, parseJsonObject fills
 * dataList, and addView binds it to a ReceiptActivityAdapter inside an always-expanded
 * ExpandableListView. The adapter calls back into this activity: onItemClick(double) shows the
 * running total, and DeleteItem stores the pending line before a confirmation dialog whose
 * onItemClick(Object, int) runs HttpDelete and then reloads the cart. The submit button builds one
 * JSON array per order type with createKxJson and createLtJson and posts both through
 * HttpPostJieSuan. Leaving by the title arrow or the back key sets result code 48.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.adapter.ReceiptActivityAdapter;
import com.example.administrator.tyjc_crm.model.MainThreeFragmentBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.example.administrator.tyjc_crm.view.DialogPopup8;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewReceiptActivity extends BaseActivity implements OnItemClickListener, ReceiptActivityAdapter.AmountListener, ReceiptActivityAdapter.OnDeleteItem {
    /**
     * Busy popup shown from submit until the checkout response or error arrives; a new one is
     * created for every submit.
     */
    DialogPopup8 popup0;
    ReceiptActivityAdapter myadapter;
    RelativeLayout id_rl_foot;
    EditText edit_ddbz;
    ExpandableListView expandableListView;
    RelativeLayout id_rl_cart_is_empty;
    TextView id_tv_totalPrice;
    TextView textView_tjdd;
    private AlertView mAlertViewExt;
    /**
     * Cart line id and order type chosen for deletion; DeleteItem sets both and the confirm button
     * reads them, so a second DeleteItem before confirming replaces the pending pair.
     */
    private String shanchuID = "";
    private String orderType = "";
    private TitleBar titleBar;
    private double totalmoney;
    /**
     * Cart groups from the last successful load; the list object is replaced on each reload, and
     * addView builds a new adapter over it.
     */
    private List<MainThreeFragmentBean> dataList = new ArrayList<>();
    private RelativeLayout relativelayout_jd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receiptactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        initView(); // 初始化控件
        initTitleBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate refreshes the cart each time the screen becomes
        // visible again, for example after returning from CgddActivity after a checkout.
        initCartData();
    }

    private void initView() {
        id_rl_foot = (RelativeLayout) findViewById(R.id.id_rl_foot);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        edit_ddbz = (EditText) findViewById(R.id.edit_ddbz);
        // The remark field hides its cursor until it is tapped.
        edit_ddbz.setCursorVisible(false);
        edit_ddbz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_ddbz.setCursorVisible(true);
            }
        });
        id_rl_cart_is_empty = (RelativeLayout) findViewById(R.id.id_rl_cart_is_empty);
        expandableListView = (ExpandableListView) findViewById(R.id.id_elv_listview);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        id_tv_totalPrice = (TextView) findViewById(R.id.id_tv_totalPrice);

        textView_tjdd = (TextView) findViewById(R.id.textView_tjdd);
        textView_tjdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Kxtext = createKxJson();
                String Lttext = createLtJson();
                // Each string is a Gson array with one object per cart line. An unchecked line
                // adds an empty object, for example "[{},{}]" is 7 characters. A checked line adds
                // seller, ShoppingCartId and Count. Checkout goes ahead only when at least one of
                // the two strings holds a checked line.
                if (!Kxtext.contains("ShoppingCartId") && !Lttext.contains("ShoppingCartId")) {
                    Toast.makeText(NewReceiptActivity.this, "请选择要提交的商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                popup0 = new DialogPopup8(NewReceiptActivity.this);
                popup0.showPopupWindow();
                HttpPostJieSuan(Kxtext, Lttext);
            }
        });
    }

    private String createKxJson() {
        List<HashMap<String, Object>> list_kx = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Only groups with ordertype "0" count here; every line of such a group adds one map
            // to list_kx, checked or not.
            if (dataList.get(i).getOrdertype().equals("0")) {
                for (int w = 0; w < dataList.get(i).getShoppingcartkx().size(); w++) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    List<HashMap<String, String>> list3 = new ArrayList<>();
                    // A checked line yields {"seller": provider, "orderProductKxlist":
                    // [{"ShoppingCartId": id, "Count": "3"}]}, with Count written as a string;
                    // each entry holds exactly one cart line, so two checked lines from one seller
                    // give two entries.
                    if (dataList.get(i).getShoppingcartkx().get(w).isChecked()) {
                        hashMap.put("seller", dataList.get(i).getProvider());
                        HashMap<String, String> hashMap_kx = new HashMap<>();
                        hashMap_kx.put("ShoppingCartId", dataList.get(i).getShoppingcartkx().get(w).getId());
                        hashMap_kx.put("Count", "" + dataList.get(i).getShoppingcartkx().get(w).getCount());
                        list3.add(hashMap_kx);
                    }
                    if (list3.size() > 0)
                        hashMap.put("orderProductKxlist", list3);
                    list_kx.add(hashMap);
                }
            }
        }

        Gson gson = new Gson();
        return gson.toJson(list_kx);
    }

    /**
     * Same shape as createKxJson but for ordertype "1". The list key is orderProductltlist, with a
     * lowercase lt.
     */
    private String createLtJson() {
        List<HashMap<String, Object>> list_lt = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Lines are read from getShoppingcartkx here too, the same accessor as the "0" branch;
            // only the group filter and the list key differ.
            if (dataList.get(i).getOrdertype().equals("1")) {
                for (int w = 0; w < dataList.get(i).getShoppingcartkx().size(); w++) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    List<HashMap<String, String>> list3 = new ArrayList<>();
                    if (dataList.get(i).getShoppingcartkx().get(w).isChecked()) {
                        hashMap.put("seller", dataList.get(i).getProvider());
                        HashMap<String, String> hashMap_lt = new HashMap<>();
                        hashMap_lt.put("ShoppingCartId", dataList.get(i).getShoppingcartkx().get(w).getId());
                        hashMap_lt.put("Count", "" + dataList.get(i).getShoppingcartkx().get(w).getCount());
                        list3.add(hashMap_lt);
                    }
                    if (list3.size() > 0)
                        hashMap.put("orderProductltlist", list3);
                    list_lt.add(hashMap);
                }
            }
        }

        Gson gson = new Gson();
        return gson.toJson(list_lt);
    }

    private void initTitleBar() {
        titleBar.setTitle("进货单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title arrow returns result code 48, the same value the back-key handlers
                // set.
                setResult(48);
                NewReceiptActivity.this.finish();
            }
        });
    }

    private void addView() {
        myadapter = new ReceiptActivityAdapter(this, dataList);
        myadapter.setAmountListener(this);
        myadapter.setOnDeleteItem(this);
        expandableListView.setAdapter(myadapter);
        // Returning true consumes group clicks, so a tap on a group header never collapses it and
        // the groups expanded below stay open.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        /** 遍历所有group,将所有项设置成默认展开 */
        int groupCount = dataList.size();
        for (int i = 0; i < groupCount; ++i) {
            expandableListView.expandGroup(i);
        }
        myadapter.dealPrice();

        // Measuring the footer with UNSPECIFIED specs gives its natural height before layout has
        // run, so it can be used as a margin right away.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        id_rl_foot.measure(w, h);
        id_rl_foot.getMeasuredWidth();
        int r_height = id_rl_foot.getMeasuredHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 50dp top margin is converted with dp2px; on a density of 2.0 it becomes 100px.
        int top = dp2px(this, 50);
        // 列表底部留出底栏的高度
        lp.setMargins(0, top, 0, r_height);
        expandableListView.setLayoutParams(lp);
        // addView is called only from initCartData with a non-empty list, so this normally takes
        // the first branch.
        if (dataList != null && dataList.size() > 0) {
            setupViewsShow(true);
        } else {
            setupViewsShow(false);
        }
    }

    private void setupViewsShow(boolean isHasGoods) {
        if (isHasGoods) {
            expandableListView.setVisibility(View.VISIBLE);
            id_rl_cart_is_empty.setVisibility(View.GONE);
            // 如果有商品在购物车内，才显示
            id_rl_foot.setVisibility(View.VISIBLE);

        } else {
            expandableListView.setVisibility(View.GONE);
            id_rl_cart_is_empty.setVisibility(View.VISIBLE);
            // 如果无商品在购物车内，则无必要显示
            id_rl_foot.setVisibility(View.GONE);
        }
    }

    public int dp2px(Context context, float dp) {
        // Returns the raw 50 when context is null, whatever dp was passed; otherwise it rounds dp
        // times density to the nearest pixel, for example 50dp at density 2.75 gives 137.5 + 0.5 =
        // 138.
        int i = 50;
        if (context != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            i = (int) (dp * scale + 0.5f);
        }
        return i;
    }

    //获取购物车数据
    private void initCartData() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // The user id comes from shared preferences and is placed in the path; if it is missing,
        // an empty segment is sent.
        String url = AppConfig.HTTP_URL + "/ShopCart/" + userId + "/GetShopCartAll";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, NewReceiptActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(NewReceiptActivity.this, code);
                    if (code.equals("1")) {
                        // parseJsonObject checks the numeric code again and reads the data array;
                        // a new list object replaces dataList, and addView then builds a fresh
                        // adapter over it.
                        dataList = parseJsonObject(jsonObject, MainThreeFragmentBean.class);
                        if (dataList.size() > 0) {
                            addView();
                            setupViewsShow(true);
                        } else {
                            // An empty cart hides the list and footer but keeps any previous
                            // adapter, since addView is skipped.
                            setupViewsShow(false);
                        }
                        // relativelayout_jd is hidden only after a response with code "1"; errors
                        // and other codes leave it visible.
                        relativelayout_jd.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //删除购物车数据
    private void HttpDelete(String gouwucheID, String orderType) {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // Order type, user id and cart line id are all path segments, and the POST has no form
        // parameters.
        String url = AppConfig.HTTP_URL + "/ShopCart/" + orderType + "/" + userId + "/" + gouwucheID + "/DeleteShopCartById";
        OkHttpClientManager.Param[] Params1 = new OkHttpClientManager.Param[]{
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, NewReceiptActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(NewReceiptActivity.this, code);
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        new ToastTool(NewReceiptActivity.this, message);
                        // After a successful delete the list is emptied and the whole cart is
                        // fetched again instead of removing the single row locally.
                        dataList.clear();
                        initCartData();
                    } else {
                        new ToastTool(NewReceiptActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, Params1);
    }

    @Override
    public <T> List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {

        List<T> list = null;
        // Returns null unless the response's code is the number 1; fastjson then maps each element
        // of data to clazz.
        if (response != null && response.getInt("code") == 1) {
            JSONArray list1 = response.getJSONArray("data");
            // 将data节点内容解析为实体类列表
            list = JSON.parseArray(list1.toString(), clazz);
        }
        return list;
    }

    //结算订单
    private void HttpPostJieSuan(String kx, String ltkx) {
        // Strings shorter than 10 characters are sent as empty, such as "[]" (2) when no group of
        // that type exists or "[{}]" (4); a longer array of only empty objects, such as
        // "[{},{},{}]" (10), is sent unchanged.
        if (kx.length() < 10)
            kx = "";
        if (ltkx.length() < 10)
            ltkx = "";
        String url = AppConfig.HTTP_URL + "/ShopCart/AddShopCart22018611";
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", userId),
                new OkHttpClientManager.Param("sources", "1"),
                new OkHttpClientManager.Param("orderModellistkx", kx),
                new OkHttpClientManager.Param("orderModellistlt", ltkx),
                new OkHttpClientManager.Param("remarks", "" + edit_ddbz.getText().toString())};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, NewReceiptActivity.this);
                // The busy popup is closed on network error and on both response branches.
                if (popup0.isShowing())
                    popup0.dismiss();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(NewReceiptActivity.this, code);
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        // On success the remark is cleared and CgddActivity opened; the cart here
                        // reloads through onStart when the user comes back.
                        edit_ddbz.setText("");
                        if (popup0.isShowing())
                            popup0.dismiss();
                        new ToastTool(NewReceiptActivity.this, message);
                        startActivity(new Intent(NewReceiptActivity.this, CgddActivity.class));
                    } else {
                        if (popup0.isShowing())
                            popup0.dismiss();
                        new ToastTool(NewReceiptActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    /**
     * 删除确认对话框
     */
    private void setDropDialog() {
        // The activity is both the context and the click listener, so the buttons are reported to
        // onItemClick(Object, int).
        mAlertViewExt = new AlertView("提示", "确定要删除该商品？删除后无法恢复！", "取消", null, new String[]{"确定"}, this, AlertView.Style.Alert, this);
        mAlertViewExt.show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the single entry in the other-buttons array, "确定"; only it triggers the
        // delete, using the id and type saved by DeleteItem.
        if (position == 0) {
            if (mAlertViewExt != null)
                mAlertViewExt.dismissImmediately();
            HttpDelete(shanchuID, orderType);
        }
    }

    @Override
    public void onItemClick(double Amount) {
        // Called by the adapter with the new total; formatted to two decimals, so 12.5 shows as
        // "¥12.50".
        id_tv_totalPrice.setText("¥" + String.format("%.2f", Amount));
    }

    @Override
    public void DeleteItem(String id, String morderType) {
        shanchuID = id;
        orderType = morderType;
        setDropDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(48);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here: result 48 is set before finishing and false is returned
        // without calling super for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(48);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
