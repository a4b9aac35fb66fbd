/*
 * Shows a paged product list for a chosen supplier, lets the user tick products, set a quantity
 * and unit price for each in an edit dialog, keeps a running total and posts the edited selection
 * as a JSON array to the shopping cart endpoint. A supplier picked in another activity comes back
 * through onActivityResult, which clears the list and calls initCartData for page 1; scrolling to
 * the bottom raises num and appends the next page, and the search button reloads page 1 with a
 * keyword. listData, num, keyText and GhdwId are shared by the list adapter, the loaders and the
 * submit path. Boolean flags act as one-shot guards that the network callbacks reset. Submitting
 * runs textView5's checks, then the confirm dialog in showPostView, then CreateJson and HttpPost,
 * which reloads page 1 on success.
 */
package com.example.administrator.tyjc_crm.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.two.Ghdw1Activity;
import com.example.administrator.tyjc_crm.activity.two.GhdwActivity;
import com.example.administrator.tyjc_crm.activity.two.NewReceiptActivity;
import com.example.administrator.tyjc_crm.model.MainThreeFragment_NewBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.view.CashierInputFilter;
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

/**
 * One onClick method serves every view that initView registers, and it branches on the view id.
 */
public class MainThreeFragment_New extends Fragment implements View.OnClickListener {
    View view;
    View headerView;
    View v_dibu;
    private TitleBar titleBar;
    private ListView listview1;
    private TextView id_tv_totalPrice;
    private TextView textView5;
    private RelativeLayout relativelayout_ghdw;
    private TextView textview_ghdw;
    private RelativeLayout relativelayout_12;
    private TextView textview_ghdw_1;
    /**
     * Rows behind MyAdapter. Each loaded page is appended here, and the list is cleared before any
     * reload from page 1. The edit dialog changes these beans in place: counts, price, zjcl and
     * the two selection flags.
     */
    private List<MainThreeFragment_NewBean> listData = new ArrayList<>();
    MyAdapter mAdapter;
    /**
     * Set to the same value as ghdw_ID when result code 2 arrives, and passed to the supplier
     * picker as the "zdid" extra.
     */
    private String DxdId = "";  //已选购货单位ID
    /**
     * Supplier id used as a path segment of the list URL. It stays empty until result code 12
     * supplies it.
     */
    private String GhdwId = "";
    private String GhdwName = "";
    /**
     * Search keyword placed in the list URL. "-1" is the no-keyword value that KsspSelect and the
     * supplier result restore.
     */
    private String keyText = "-1";
    AlertDialog dialog_diy;
    /**
     * Page number sent in the list URL. onCreateView adds one to it, so a new instance starts at
     * 1. Each bottom scroll adds one more, reloads set it back to 1, and a failed request steps it
     * back.
     */
    private int num = 0;
    /**
     * Guards the confirm button. The confirm tap clears it, and HttpPost sets it back to true when
     * it starts.
     */
    private boolean zhixingTag = true;  //true/false=可执行/不可执行
    /**
     * This code only ever assigns "1". The text watcher reloads only while the value equals "1".
     */
    private String Tag_kucun = "1";
    AlertDialog dialog_cgdj;
    /**
     * Set each time the edit dialog opens: true when stock (spkc) is at least one whole case
     * (dwsl). The radio listener rewrites the quantity only while it is true.
     */
    boolean ZjCl_Tag;  //根据商品库存，赋值ZjCl_Tag的值，true/false=可整件/只能拆零

    private RelativeLayout linearLayout_sousuo;
    private EditText edit_search;
    private RelativeLayout image_fdj;
    private RelativeLayout id_rl_foot;
    private RelativeLayout imageView_detale;
    /**
     * Becomes true once the search box holds text, so that clearing the box later triggers exactly
     * one reload.
     */
    private Boolean Search_Tag = false;
    /**
     * While false, the search box watcher ignores text changes. initCartData sets it back to true.
     */
    private boolean KS_ONCLICK_TAG = true;
    /**
     * Paging guard. It is false while a page request is waiting, after a reply with a code other
     * than "1", and after pagecount "0".
     */
    private boolean ListView_TAG = true;
    private RelativeLayout relativelayout_guodu;
    private RelativeLayout relativelayout_1111_1;
    /**
     * Purchasing unit id from result code 2. The supplier picker will not open until it is set,
     * and CreateJson sends it as buyPFQYID on every row.
     */
    private String ghdw_ID = "";
    /**
     * This code only assigns false to this flag, and the relativelayout_youhuo branch runs only
     * while it is true.
     */
    private boolean KS_BUTTON_TAG = false;
    private DialogPopup8 popup0;
    /**
     * Search button guard. It is cleared when a search starts, and both callbacks of initCartData
     * set it back to true.
     */
    private boolean SOUSUO_TAG = true;

    public static Fragment newInstance() {
        return new MainThreeFragment_New();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it has no layout params from the container.
        view = View.inflate(getActivity(), R.layout.mainthreefragment_new, null);
        // The adapter must exist before addView hands it to the list.
        mAdapter = new MyAdapter();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Creates an empty dialog so that the isShowing checks on dialog_diy have an object before
        // the first edit. showPostDivView replaces it with the real edit dialog each time.
        dialog_diy = builder.create();
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"), true); //设置状态栏颜色
        num = num + 1;
        // popup0 is the loading popup. It is shown before requests and dismissed in their
        // callbacks.
        popup0 = new DialogPopup8(getActivity());
        // initView must run first, because addView uses the views it finds.
        initView();
        addView();
        return view;
    }

    private void initView() {
        textView5 = (TextView) view.findViewById(R.id.textView5);
        textView5.setOnClickListener(this);
        // The search box and the unit and supplier rows live in this header, which is added to the
        // list, so their ids are looked up on headerView and not on view.
        headerView = View.inflate(getActivity(), R.layout.a_three_headview, null);
        v_dibu = View.inflate(getActivity(), R.layout.footermore, null);
        // The footer stays hidden until a next-page request is scheduled, and both load callbacks
        // hide it again.
        v_dibu.setVisibility(View.GONE);
        listview1 = (ListView) view.findViewById(R.id.listview1);
        relativelayout_guodu = (RelativeLayout) headerView.findViewById(R.id.relativelayout_guodu);
        imageView_detale = (RelativeLayout) headerView.findViewById(R.id.imageView_detale);
        imageView_detale.setOnClickListener(this);
        relativelayout_12 = (RelativeLayout) view.findViewById(R.id.relativelayout_12);
        relativelayout_12.setOnClickListener(this);
        image_fdj = (RelativeLayout) headerView.findViewById(R.id.image_fdj);
        image_fdj.setOnClickListener(this);
        linearLayout_sousuo = (RelativeLayout) headerView.findViewById(R.id.linearLayout_sousuo);
        textview_ghdw_1 = (TextView) headerView.findViewById(R.id.textview_ghdw_1);
        relativelayout_1111_1 = (RelativeLayout) headerView.findViewById(R.id.relativelayout_1111_1);
        relativelayout_1111_1.setOnClickListener(this);
        id_rl_foot = (RelativeLayout) view.findViewById(R.id.dxd_foot);
        relativelayout_ghdw = (RelativeLayout) headerView.findViewById(R.id.relativelayout_ghdw);
        relativelayout_ghdw.setOnClickListener(this);
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        id_tv_totalPrice = (TextView) view.findViewById(R.id.id_tv_totalPrice);
        textview_ghdw = (TextView) headerView.findViewById(R.id.textview_ghdw);
        titleBar.setTitle("快速采购");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftTextColor(Color.WHITE);
        edit_search = (EditText) headerView.findViewById(R.id.edit_search);
    }

    private void addView() {
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When KsspSelect has cleared KS_ONCLICK_TAG, its own setText("") passes through
                // here without side effects.
                if (KS_ONCLICK_TAG) {
                    // Example: typing "abc" sets Search_Tag and shows the clear button. Deleting
                    // back to empty hides the button and reloads the unfiltered list through
                    // KsspSelect.
                    if (s.length() == 0) {
                        imageView_detale.setVisibility(View.INVISIBLE);
                        if (Search_Tag) {
                            // Search_Tag is cleared before setText(""), so the nested
                            // onTextChanged that this call raises sees false and does not reload a
                            // second time.
                            Search_Tag = false;
                            edit_search.setText("");
                            if (Tag_kucun.equals("1")) {
                                KsspSelect();
                            }
                        }
                    } else {
                        Search_Tag = true;
                        imageView_detale.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Header and footer count as list positions, so totalItemCount in onScroll includes them
        // along with the loaded rows.
        listview1.addHeaderView(headerView);  //添加listview头部和尾部，需在 setAdapter 之前
        listview1.addFooterView(v_dibu);
        listview1.setAdapter(mAdapter);
        listview1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the top triggers nothing; only the bottom branch below does work.
                if (firstVisibleItem == 0) {
                    // 判断滚动到顶部
                    View firstVisibleItemView = listview1.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {

                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // 滚动到底部时加载下一页
                    View lastVisibleItemView = listview1.getChildAt(listview1.getChildCount() - 1);
                    // The bottom counts as reached only when the last child's bottom edge lines up
                    // exactly with the list's height, and not merely when it is visible.
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == listview1.getHeight()) {
                        if (ListView_TAG) {
                            // One page at a time: the reply turns paging on again.
                            ListView_TAG = false;
                            // The Handler is created on the UI thread, so the delayed task runs
                            // there half a second later and can touch views.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    v_dibu.setVisibility(View.VISIBLE);
                                    // Example: with num at 1, this requests page 2, and its rows
                                    // are appended after the first page.
                                    num += 1;
                                    initCartData();
                                }
                            }, 500);
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新商品数据集合
     */
    private void initCartData() {
        // Restores the text watcher that KsspSelect may have turned off. By this point
        // KsspSelect's setText("") has already run.
        KS_ONCLICK_TAG = true;
        // Path segments in order: user id, the fixed 10, page num, supplier GhdwId, keyText, and
        // the fixed 1. Example: num 2 with no keyword gives
        // ".../10/2/<GhdwId>/-1/1/GetBindSupplierProductList2".
        String url = AppConfig.HTTP_URL + "/ShopCart/" + r_l_config.getUserID() + "/10/" + num + "/" + GhdwId + "/" + keyText + "/1/GetBindSupplierProductList2";
        r_l_config.Out("快速采购地址", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed page is asked for again on the next scroll to the bottom.
                SOUSUO_TAG = true;
                ListView_TAG = true;
                // Page 1 is never stepped below 1. Example: if page 3 fails, num goes back to 2,
                // and the next bottom scroll asks for page 3 again.
                if (num > 1) {
                    num -= 1;
                }
                r_l_config.HandlingErrors(request, getActivity());
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
                v_dibu.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                r_l_config.Out("快速采购反馈", response);
                SOUSUO_TAG = true;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If "code", "message" or "pagecount" is missing, getString throws, and the
                    // rest of the try is skipped. The popup and footer are still cleared after the
                    // catch.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String pagecount = jsonObject.getString("pagecount");
                    if (code.equals("1")) {
                        ListView_TAG = true;
                        // parseJsonObject checks "code" again as an int and maps the "data" array
                        // to beans through fastjson.
                        List<MainThreeFragment_NewBean> listData_old = parseJsonObject(jsonObject, MainThreeFragment_NewBean.class);
                        listData.addAll(listData_old); //刷新数据
                        // The list is redrawn only when the page brought rows.
                        if (listData_old.size() > 0) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A reply with a code other than "1" stops further paging and shows the
                        // server's message.
                        ListView_TAG = false;
                        new ToastTool(getActivity(), message);
                    }
                    // pagecount "0" stops paging even after a successful reply.
                    if (pagecount.equals("0")) {
                        ListView_TAG = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
                v_dibu.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 提交选中的商品
     */
    private void HttpPost(String kx) {
        // The guard is restored as soon as the post starts, before any reply arrives.
        zhixingTag = true;
        r_l_config.Out("新建要货构造字符串", kx);
        // The user id is read from shared preferences under "userId", with "" when it is absent.
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        final String url = AppConfig.HTTP_URL + "/ShopCart/AddQDShopCart";
        // Three form fields are posted. controllerShopCartList carries the JSON array that
        // CreateJson built.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[3];
        Params[0] = new OkHttpClientManager.Param("userid", userId);
        Params[1] = new OkHttpClientManager.Param("sources", "1");
        Params[2] = new OkHttpClientManager.Param("controllerShopCartList", kx);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, getActivity());
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                r_l_config.Out("快速采购提交反馈", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // On success the list is emptied and reloaded from page 1 with the current
                    // supplier and keyword, so all ticks and edits are gone and the total is
                    // reset.
                    if (code.equals("1")) {
                        listData.clear();
                        mAdapter.notifyDataSetChanged();
                        num = 1;
                        initCartData();
                        id_tv_totalPrice.setText("¥0.00");
                        new ToastTool(getActivity(), "添加成功！");
                    } else {
                        new ToastTool(getActivity(), message);
                    }
                    if (popup0 != null && popup0.isShowing()) {
                        popup0.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // GhdwActivity is expected to reply with result code 2, which onActivityResult
            // handles.
            case R.id.relativelayout_ghdw: //采购单位
                Intent intent = new Intent();
                intent.setClass(getActivity(), GhdwActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.relativelayout_1111_1: //供货单位
                // A purchasing unit must be chosen before suppliers can be picked. DxdId holds the
                // same id as ghdw_ID.
                if (ghdw_ID.length() > 0) {
                    Intent intent1 = new Intent(getActivity(), Ghdw1Activity.class);
                    intent1.putExtra("zdid", DxdId);
                    startActivityForResult(intent1, 0);
                } else {
                    new ToastTool(getActivity(), "请选择购货单位");
                }
                break;
            case R.id.imageView_detale:  //搜索删除
                // Clearing the box fires the text watcher, which reloads the unfiltered list if a
                // search had been typed.
                edit_search.setText("");
                break;
            case R.id.image_fdj: //放大镜
                // The emptiness test uses the raw text, while keyText receives the trimmed text.
                // Example: " abc " is searched as "abc".
                if (edit_search.getText().toString().length() > 0) {
                    // Blocks repeated taps until one of initCartData's callbacks sets SOUSUO_TAG
                    // back to true.
                    if (SOUSUO_TAG) {
                        SOUSUO_TAG = false;
                        r_l_config.closeKeyboard(getActivity());
                        keyText = edit_search.getText().toString().trim();
                        num = 1;
                        listData.clear();
                        mAdapter.notifyDataSetChanged();
                        if (popup0 != null && !popup0.isShowing()) {
                            popup0.showPopupWindow();
                        }
                        initCartData();
                    }
                } else {
                    new ToastTool(getActivity(), "请输入搜索内容");
                }
                break;
            case R.id.relativelayout_youhuo:
                // KS_ONCLICK_TAG is cleared so that the setText("") inside KsspSelect does not
                // also trigger the watcher's reload.
                if (KS_BUTTON_TAG) {
                    KS_BUTTON_TAG = false;
                    imageView_detale.setVisibility(View.INVISIBLE);
                    KS_ONCLICK_TAG = false; //文本监听中不执行
                    KsspSelect();
                }
                break;
            case R.id.relativelayout_12:
                // onActivityResult dispatches on resultCode and does not check requestCode, so
                // this request code does not pick the handler.
                Intent intent1 = new Intent(getActivity(), NewReceiptActivity.class);
                startActivityForResult(intent1, 1);
                break;
            case R.id.textView5: //生成采购单
                // Two passes are made. The first finds whether any row is ticked; the second
                // requires every ticked row to be edited and stops at the first one that is not.
                // Example: ticked rows edited [yes, no] leave EditOnclick false, and the "edit the
                // selected items" toast appears.
                boolean AllOnclick = false;
                boolean EditOnclick = false;
                for (int i = 0; i < listData.size(); i++) {  //检索商品数据是否有选中的
                    if (listData.get(i).isItemOnclickTag()) {
                        AllOnclick = true;
                    }
                }
                for (int i = 0; i < listData.size(); i++) {  //检索选中的商品是否全部已编辑
                    if (listData.get(i).isItemOnclickTag()) {
                        if (listData.get(i).isOnclickTag()) {
                            EditOnclick = true;
                        } else {
                            EditOnclick = false;
                            break;
                        }
                    }
                }
                if (AllOnclick) {
                    if (EditOnclick) {
                        // A fresh, unshown dialog_cgdj is created here so that the isShowing check
                        // in showPostView passes; showPostView then replaces it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        dialog_cgdj = builder.create();
                        if (!dialog_cgdj.isShowing()) {
                            showPostView();
                        }
                    } else {
                        new ToastTool(getActivity(), "请编辑已选择的商品");
                    }
                } else {
                    new ToastTool(getActivity(), "请选择商品");
                }
                r_l_config.Out("假如进货单反馈", listData.toString());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart only by resultCode. Branches 2, 12 and 48 read or use data, so
        // those replies must carry an Intent.
        if (resultCode == 2) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            // The label ends up showing the returned name, because the second setText replaces the
            // first.
            textview_ghdw.setText("更改购货单位");
            textview_ghdw.setText(name);
            ghdw_ID = id;
            DxdId = id;
        }
        if (resultCode == 12) { //供货单位返回
            // Changing the supplier resets the search, the total and paging, then loads page 1 for
            // the new GhdwId. The relativelayout_guodu area is hidden once a supplier has been
            // chosen.
            KS_BUTTON_TAG = false;
            Search_Tag = false;
            id_rl_foot.setVisibility(View.VISIBLE);
            Tag_kucun = "1";
            edit_search.setText("");
            id_tv_totalPrice.setText("¥0.00");
            if (popup0 != null && !popup0.isShowing()) {
                popup0.showPopupWindow();
            }
            id_rl_foot.setVisibility(View.VISIBLE);
            linearLayout_sousuo.setVisibility(View.VISIBLE);
            edit_search.setText("");
            keyText = "-1";
            num = 1;
            GhdwId = data.getStringExtra("id");
            GhdwName = data.getStringExtra("name");
            textview_ghdw_1.setText(GhdwName);
            listData.clear();
            mAdapter.notifyDataSetChanged();
            initCartData();
            // Produces the same "¥0.00" text as the earlier reset.
            id_tv_totalPrice.setText("¥" + String.format("%.2f", 0.00));
            relativelayout_guodu.setVisibility(View.GONE);
        }
        // Result 48 reloads the current supplier from page 1. keyText is left as it is, so an
        // active search keeps its filter.
        if (resultCode == 48) {
            if (popup0 != null && !popup0.isShowing()) {
                popup0.showPopupWindow();
            }
            listData.clear();
            mAdapter.notifyDataSetChanged();
            num = 1;
            initCartData();
            id_tv_totalPrice.setText("¥0.00");
        }
    }


    //解析json
    public <T> List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {
        // Returns null when response is null or its int "code" is not 1. In this code it is called
        // only after code "1" has been checked.
        List<T> list = null;
        if (response != null && response.getInt("code") == 1) {
            JSONArray list1 = response.getJSONArray("data");
            list = JSON.parseArray(list1.toString(), clazz);
        }
        return list;
    }

    /**
     * The adapter reads listData directly. getView inflates a new row on each call and does not
     * reuse convertView, and its listeners capture the row position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            r_l_config.Out("执行适配", position + "");
            View v;
            // A minyxqz of "0" selects the no-stock row layout. Further down, the same test hides
            // the checkbox, edit icon and expiry row and disables editing.
            if (listData.get(position).getMinyxqz().equals("0")) { //无货
                v = View.inflate(getActivity(), R.layout.createyaohuoactivity_item_wuhuo, null);
            } else {
                v = View.inflate(getActivity(), R.layout.createyaohuoactivity_item1, null);
            }
            final TextView textview_name = (TextView) v.findViewById(R.id.textview_name);
            final TextView textview_gg = (TextView) v.findViewById(R.id.textview_gg);
            final TextView textview_scqy = (TextView) v.findViewById(R.id.textview_scqy);
            TextView textview_yxq = (TextView) v.findViewById(R.id.textview_yxq);
            final TextView textview_cgdj = (TextView) v.findViewById(R.id.textview_cgdj);
            final TextView textview_cgsl = (TextView) v.findViewById(R.id.textview_cgsl);
            final ImageView imageView_edit = (ImageView) v.findViewById(R.id.imageView_edit);
            final ImageView image_checkbox = (ImageView) v.findViewById(R.id.image_checkbox);
            RelativeLayout relativelayout_yxq = (RelativeLayout) v.findViewById(R.id.relativelayout_yxq); //效期RL
            LinearLayout linearLayout_onclick_jia = (LinearLayout) v.findViewById(R.id.linearLayout_onclick_jia);//编辑
            LinearLayout linearLayout_check_zengda = (LinearLayout) v.findViewById(R.id.linearLayout_check_zengda);//选择
            textview_name.setText(listData.get(position).getCymc());
            textview_gg.setText(listData.get(position).getSpgg());
            textview_scqy.setText(listData.get(position).getScqy());
            // The expiry shows one value when min and max are equal, and a "min~max" range
            // otherwise.
            if (listData.get(position).getMinyxqz().equals(listData.get(position).getMaxyxqz())) {
                textview_yxq.setText("效期:" + listData.get(position).getMinyxqz());
            } else {
                textview_yxq.setText("效期:" + listData.get(position).getMinyxqz() + "~" + listData.get(position).getMaxyxqz());
            }
            // The price is shown with two decimals per box, for example 12.5 becomes "¥12.50/盒".
            textview_cgdj.setText("¥" + String.format("%.2f", listData.get(position).getkXJSPrice()) + "/盒");
            textview_cgsl.setText(listData.get(position).getCounts() + "盒");
            if (listData.get(position).isItemOnclickTag()) {
                image_checkbox.setBackgroundResource(R.mipmap.select_yellow);
            } else {
                image_checkbox.setBackgroundResource(R.mipmap.wei0);
            }
            if (listData.get(position).getMinyxqz().equals("0")) {//根据效期判断商品是否有效
                image_checkbox.setVisibility(View.INVISIBLE);
                imageView_edit.setVisibility(View.INVISIBLE);
                relativelayout_yxq.setVisibility(View.GONE);
                linearLayout_onclick_jia.setEnabled(false);
            }
            linearLayout_check_zengda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles only the tick, then recomputes the total. The row's edited state
                    // stays as it is.
                    listData.get(position).setItemOnclickTag(!listData.get(position).isItemOnclickTag());
                    if (listData.get(position).isItemOnclickTag()) {
                        image_checkbox.setBackgroundResource(R.mipmap.select_yellow);
                    } else {
                        image_checkbox.setBackgroundResource(R.mipmap.wei0);
                    }
                    Money();
                }
            });
            // Rows already confirmed in the edit dialog show the edit_yes icon and make the price
            // and quantity visible. Other rows keep the layout's defaults.
            if (listData.get(position).isOnclickTag()) {
                imageView_edit.setBackgroundResource(R.mipmap.edit_yes);
                textview_cgdj.setVisibility(View.VISIBLE);
                textview_cgsl.setVisibility(View.VISIBLE);
            }
            linearLayout_onclick_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the edit dialog only when no edit dialog is already showing.
                    if (!dialog_diy.isShowing()) {
                        showPostDivView(listData.get(position));
                    }
                }
            });
            return v;
        }
    }

    /**
     * 弹窗 diy弹窗---编辑
     */
    public void showPostDivView(final MainThreeFragment_NewBean mBean) {
        // All checks and changes below work on mBean, the same object stored in listData, so
        // accepting the dialog updates that row directly.
        if (!dialog_diy.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.dialog_diy_kscg, null);
            final RadioGroup radiogroup_1 = (RadioGroup) view.findViewById(R.id.radiogroup_1);
            final RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioButton);
            final RadioButton radioButton2 = (RadioButton) view.findViewById(R.id.radioButton2);
            TextView textview_spmc = (TextView) view.findViewById(R.id.textview_spmc);
            TextView textview_kskc = (TextView) view.findViewById(R.id.textview_kskc);
            TextView textview_yes = (TextView) view.findViewById(R.id.textview_yes);
            TextView textview_no = (TextView) view.findViewById(R.id.textview_no);
            final EditText Edit_cgsl = (EditText) view.findViewById(R.id.Edit_cgsl);
            final EditText Edit_cgdj = (EditText) view.findViewById(R.id.Edit_cgdj);
            TextView text_kpxj = (TextView) view.findViewById(R.id.text_kpxj);
            LinearLayout linearLayout_kpxj = (LinearLayout) view.findViewById(R.id.linearLayout_kpxj);
            RelativeLayout relativelayout_jian = (RelativeLayout) view.findViewById(R.id.relativelayout_jian);
            RelativeLayout relativelayout_jia = (RelativeLayout) view.findViewById(R.id.relativelayout_jia);
            // Example: spkc 5 and dwsl 10 make ZjCl_Tag false. The whole-case radio is then forced
            // off, and the quantity starts at 1.
            if (mBean.getSpkc() < mBean.getDwsl()) {//如果库存小于整箱数量 整箱的选择按钮无效
                ZjCl_Tag = false; //拆零
            } else {
                ZjCl_Tag = true;  //整件
            }
            radiogroup_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.radioButton://整件   ！！！！！库存大于等于整箱时,
                            if (ZjCl_Tag) {
                                Edit_cgsl.setText((mBean.getDwsl()) + "");
                            }
                            break;
                        case R.id.radioButton2://拆零
                            if (ZjCl_Tag) {
                                Edit_cgsl.setText(1 + "");
                            }
                            break;
                    }
                }
            });
            // The default quantity is one whole case. The low-stock branch below can replace it
            // with 1.
            Edit_cgsl.setText(mBean.getDwsl() + "");
            if (mBean.getSpkc() < mBean.getDwsl()) {//如果库存小于整箱数量 整箱的选择按钮无效
                // When stock is below one case, tapping the whole-case radio switches the
                // selection back to the split radio and shows a toast.
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radioButton.setChecked(false);
                        radioButton2.setChecked(true);
                        new ToastTool(getActivity(), "整件库存不足！");
                    }
                });
                radioButton.setChecked(false);
                radioButton2.setChecked(true);
                Edit_cgsl.setText("1");
            }
            relativelayout_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty quantity is treated as 0 before the step is applied.
                    if (Edit_cgsl.getText().toString().length() == 0) {
                        Edit_cgsl.setText("0");
                    }
                    // The minus step never goes below zero. Example: with dwsl 10, a whole-case
                    // quantity of 10 becomes 0, while 5 is left unchanged. In split mode the step
                    // is 1.
                    if (radioButton.isChecked()) { //整件
                        if (Integer.parseInt(Edit_cgsl.getText().toString()) >= mBean.getDwsl()) {
                            Edit_cgsl.setText((Integer.parseInt(Edit_cgsl.getText().toString()) - mBean.getDwsl()) + "");
                        }
                    } else {  //拆零1个
                        if (Integer.parseInt(Edit_cgsl.getText().toString()) >= 1) {
                            Edit_cgsl.setText((Integer.parseInt(Edit_cgsl.getText().toString()) - 1) + "");
                        }
                    }
                }
            });
            relativelayout_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Edit_cgsl.getText().toString().length() == 0) {
                        Edit_cgsl.setText("0");
                    }
                    if (radioButton.isChecked()) { //整件
                        // The stock test compares the current value before the step is added.
                        // Example: with spkc 100 and dwsl 10, a quantity of 10 becomes 20.
                        if (Integer.parseInt(Edit_cgsl.getText().toString()) <= mBean.getSpkc()) {
                            Edit_cgsl.setText((Integer.parseInt(Edit_cgsl.getText().toString()) + mBean.getDwsl()) + "");
                        } else {
                            new ToastTool(getActivity(), "采购数量不能超出可售库存" + mBean.getSpkc() + "盒");
                        }
                    } else { //拆零
                        if (Integer.parseInt(Edit_cgsl.getText().toString()) <= mBean.getSpkc()) {
                            Edit_cgsl.setText((Integer.parseInt(Edit_cgsl.getText().toString()) + 1) + "");
                        } else {
                            new ToastTool(getActivity(), "采购数量不能超出可售库存" + mBean.getSpkc() + "盒");
                        }
                    }
                }
            });
            // CashierInputFilter limits what can be typed into the price field.
            InputFilter[] inputFilter = new InputFilter[]{new CashierInputFilter()}; //金额输入框输入限制
            Edit_cgdj.setFilters(inputFilter);
            textview_spmc.setText(mBean.getCymc());
            textview_kskc.setText(mBean.getSpkc() + "");
            text_kpxj.setText("¥" + String.format("%.2f", mBean.getMinPrice()) + " ~ " + String.format("%.2f", mBean.getMaxPrice()));
            // isput_cgdj "0" hides the price range and makes the price field unfocusable, so the
            // price stays at kXJSPrice.
            if (mBean.getIsput_cgdj().equals("0")) {  //0= 不限价格
                linearLayout_kpxj.setVisibility(View.GONE);
                Edit_cgdj.setFocusable(false);
            } else {
                // When both limits are 0, the range text is replaced by a no-limit label.
                if (mBean.getMinPrice() == 0 && mBean.getMaxPrice() == 0) {
                    text_kpxj.setText("暂无限价");
                }
            }
            Edit_cgdj.setText(String.format("%.2f", mBean.getkXJSPrice()));
            textview_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //限制;1=采购数量必须小于库存；2=采购单价必须大于限价最小值，小于限价最大值
                    if (Edit_cgsl.getText().toString().length() > 0) {//采购数量限制
                        // The quantity must be strictly below stock. Example: with spkc 50, a
                        // quantity of 50 is rejected and 49 passes.
                        if (Integer.parseInt(Edit_cgsl.getText().toString()) < mBean.getSpkc()) { //采购数量必须小于库存
                            if (Edit_cgdj.getText().toString().length() > 0) { //采购单价
                                //采购单价限制 采购单价必须大于限价最小值，小于限价最大值
                                if (mBean.getMaxPrice() == 0 || mBean.getIsput_cgdj().equals("0")) {//不限价
                                    if (radioButton.isChecked()) { //整件  必须是整箱倍数
                                        // Example: with dwsl 10, a quantity of 25 leaves 5 and is
                                        // rejected with a toast, while 20 leaves 0 and is
                                        // accepted.
                                        if (Integer.parseInt(Edit_cgsl.getText().toString()) % mBean.getDwsl() == 0) {//必须是整箱倍数
                                            if (mBean.getMinPrice() == 0 && mBean.getMaxPrice() == 0 && Double.parseDouble(Edit_cgdj.getText().toString()) != mBean.getkXJSPrice()) {
                                                new ToastTool(getContext(), "商品" + mBean.getCymc() + "限价¥" + String.format("%.2f", mBean.getkXJSPrice()));
                                            } else {
                                                mBean.setZjcl("4");//可以拆零的商品，通过此属性区分整件采购和拆零
                                                // On accept, the bean gets the quantity and price.
                                                // The dialog is closed, the row is marked edited,
                                                // the list is redrawn and the total is recomputed.
                                                mBean.setCounts(Integer.parseInt(Edit_cgsl.getText().toString()));
                                                mBean.setkXJSPrice(Double.parseDouble(Edit_cgdj.getText().toString()));
                                                dialog_diy.dismiss();
                                                mBean.setOnclickTag(true);
                                                mAdapter.notifyDataSetChanged();
                                                Money();
                                            }
                                        } else {
                                            new ToastTool(getActivity(), "采购数量请输入整箱数量" + mBean.getDwsl() + "的倍数");
                                        }
                                    } else {//拆零  可以任意输入
                                        if (mBean.getMinPrice() == 0 && mBean.getMaxPrice() == 0 && Double.parseDouble(Edit_cgdj.getText().toString()) != mBean.getkXJSPrice()) {
                                            new ToastTool(getContext(), "商品" + mBean.getCymc() + "限价¥" + String.format("%.2f", mBean.getkXJSPrice()));
                                        } else {
                                            // "2" marks a split purchase. CreateJson sends the
                                            // same code.
                                            mBean.setZjcl("2");
                                            mBean.setCounts(Integer.parseInt(Edit_cgsl.getText().toString()));
                                            mBean.setkXJSPrice(Double.parseDouble(Edit_cgdj.getText().toString()));
                                            dialog_diy.dismiss();
                                            mBean.setOnclickTag(true);
                                            mAdapter.notifyDataSetChanged();
                                            Money();
                                        }
                                    }
                                } else {//限价
                                    // The range is inclusive at both ends. Example: with limits
                                    // 1.00 and 3.00, a price of 3.00 passes and 3.01 brings up the
                                    // range toast below.
                                    if (Double.parseDouble(Edit_cgdj.getText().toString()) <= mBean.getMaxPrice() && Double.parseDouble(Edit_cgdj.getText().toString()) >= mBean.getMinPrice()) {
                                        if (radioButton.isChecked()) { //整件  必须是整箱倍数
                                            if (Integer.parseInt(Edit_cgsl.getText().toString()) % mBean.getDwsl() == 0) {//必须是整箱倍数
                                                if (mBean.getMinPrice() == 0 && mBean.getMaxPrice() == 0 && Double.parseDouble(Edit_cgdj.getText().toString()) != mBean.getkXJSPrice()) {
                                                    new ToastTool(getContext(), "商品" + mBean.getCymc() + "限价¥" + String.format("%.2f", mBean.getkXJSPrice()));
                                                } else {
                                                    mBean.setZjcl("4");//可以拆零的商品，通过此属性区分整件采购和拆零
                                                    mBean.setCounts(Integer.parseInt(Edit_cgsl.getText().toString()));
                                                    mBean.setkXJSPrice(Double.parseDouble(Edit_cgdj.getText().toString()));
                                                    dialog_diy.dismiss();
                                                    mBean.setOnclickTag(true);
                                                    mAdapter.notifyDataSetChanged();
                                                    Money();
                                                }
                                            } else {
                                                new ToastTool(getActivity(), "采购数量请输入整箱数量" + mBean.getDwsl() + "的倍数");
                                            }
                                        } else { //拆零
                                            if (mBean.getMinPrice() == 0 && mBean.getMaxPrice() == 0 && Double.parseDouble(Edit_cgdj.getText().toString()) != mBean.getkXJSPrice()) {
                                                new ToastTool(getContext(), "商品" + mBean.getCymc() + "限价¥" + String.format("%.2f", mBean.getkXJSPrice()));
                                            } else {
                                                mBean.setZjcl("2");
                                                mBean.setCounts(Integer.parseInt(Edit_cgsl.getText().toString()));
                                                mBean.setkXJSPrice(Double.parseDouble(Edit_cgdj.getText().toString()));
                                                dialog_diy.dismiss();
                                                mBean.setOnclickTag(true);
                                                mAdapter.notifyDataSetChanged();
                                                Money();
                                            }
                                        }
                                    } else {
                                        // This path uses a plain Toast where the rest of the
                                        // dialog uses ToastTool.
                                        Toast.makeText(getActivity(), "采购单价请大于等于" + String.format("%.2f", mBean.getMinPrice()) + "并小于等于" + String.format("%.2f", mBean.getMaxPrice()), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                new ToastTool(getActivity(), "请输入采购单价");
                            }
                        } else {
                            new ToastTool(getActivity(), "采购数量请小于库存数量" + mBean.getSpkc());
                        }
                    } else {
                        new ToastTool(getActivity(), "请输入采购数量");
                    }
                }
            });
            textview_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_diy.dismiss();
                }
            });
            // dialog_diy is replaced by the new dialog, so the accept and cancel handlers and
            // later isShowing checks all refer to the dialog being shown.
            builder.setView(view);
            builder.setCancelable(true);
            dialog_diy = builder.create();
            dialog_diy.show();
        }
    }

    /**
     * 计算金额
     */
    private void Money() {
        // Only rows that are both ticked and edited count. Example: 20 × 1.50 plus 3 × 2.00 gives
        // "¥36.00".
        double money = 0;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isItemOnclickTag()) {
                if (listData.get(i).isOnclickTag()) {
                    money += listData.get(i).getCounts() * listData.get(i).getkXJSPrice();
                }
            }
        }
        id_tv_totalPrice.setText("¥" + String.format("%.2f", money));
    }

    //创建json
    private String CreateJson() {
        // Uses the same ticked-and-edited filter as Money. Each row becomes a map of string
        // values, and Gson turns the list into a JSON array of objects.
        List<HashMap<String, String>> ListPost = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isItemOnclickTag()) {
                if (listData.get(i).isOnclickTag()) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("id", listData.get(i).getId());
                    hashMap.put("cymc", listData.get(i).getCymc());
                    hashMap.put("price", listData.get(i).getkXJSPrice() + "");
                    hashMap.put("counts", listData.get(i).getCounts() + "");
                    // Any zjcl other than "4" is sent as "2".
                    if (listData.get(i).getZjcl().equals("4")) {
                        hashMap.put("zjcl", "4");//可以拆零的商品，整件4拆零2
                    } else {
                        hashMap.put("zjcl", "2");//可以拆零的商品，整件4拆零2
                    }
                    hashMap.put("sellerID", listData.get(i).getSellerID());//供货
                    hashMap.put("seller", listData.get(i).getSeller());
                    hashMap.put("sellerPFQYID", listData.get(i).getSellerPFQYID());
                    hashMap.put("kxgxUserID", listData.get(i).getKxgxUserID());
                    hashMap.put("kxgxID", listData.get(i).getKxgxID());
                    // Every row carries the same purchasing unit id, ghdw_ID.
                    hashMap.put("buyPFQYID", ghdw_ID);
                    ListPost.add(hashMap);
                }
            }
        }
        return new Gson().toJson(ListPost);
    }

    /**
     * 快速采购查询
     */
    private void KsspSelect() {
        // Returns to the unfiltered list: it shows the loading popup, drops the keyword and the
        // loaded rows, resets the total and requests page 1.
        if (popup0 != null && !popup0.isShowing()) {
            popup0.showPopupWindow();
        }
        id_rl_foot.setVisibility(View.VISIBLE);
        keyText = "-1";
        Tag_kucun = "1";
        // This setText("") also fires the text watcher. Search_Tag or KS_ONCLICK_TAG keeps that
        // from calling KsspSelect again.
        edit_search.setText("");
        id_tv_totalPrice.setText("¥0.00");
        listData.clear();
        mAdapter.notifyDataSetChanged();
        num = 1;
        initCartData();
    }

    /**
     * 弹窗 普通的弹窗---确认提交
     */
    public void showPostView() {
        // Builds the confirm dialog only when dialog_cgdj is not showing, which the fresh dialog
        // created in onClick provides.
        if (!dialog_cgdj.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.dxdactivity_post_kscg, null);
            final TextView textview_qx = (TextView) view.findViewById(R.id.textview_qx);
            TextView textview_qd = (TextView) view.findViewById(R.id.textview_qd);
            textview_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_cgdj.dismiss();
                }
            });
            textview_qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the guard check, so a second tap cannot reach it.
                    dialog_cgdj.dismiss();
                    if (zhixingTag) {
                        zhixingTag = false;
                        popup0.showPopupWindow();
                        // The payload is built at confirm time, so it reflects the ticks and edits
                        // as they are at that moment.
                        String kx = CreateJson();
                        HttpPost(kx);
                    }
                }
            });
            builder.setView(view);
            builder.setCancelable(true);
            dialog_cgdj = builder.create();
            dialog_cgdj.show();
        }
    }
}
