/*
 * Builds a goods request order for a chosen terminal and supplier, from a paged, searchable list
 * of cart items. The user first picks a terminal in XzzdActivity (result code 2), then a supplier
 * in SelectGhdwActivity (result code 200). That second result loads page 1 of the items through
 * initCartData and the two tab counts through initCartData1. The header tabs switch the stock
 * segment between "1" (saleable) and "0" (out of stock), and scrolling to the end appends further
 * pages to listData. Rows are ticked with their checkbox and edited in showPostDivView, which sets
 * count, unit price and the ZJCL kind, after which Money recomputes the total. Submitting needs
 * every ticked row to be edited; showPostView then confirms, CreateJson serialises those rows and
 * HttpPost sends them, finishing with result 1993 on success.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.CreateYaoHuoActivityBean;
import com.example.administrator.tyjc_crm.model.DxdActivityBean1;
import com.example.administrator.tyjc_crm.model.YaoHuoPostBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.example.administrator.tyjc_crm.view.CashierInputFilter;
import com.example.administrator.tyjc_crm.view.DialogPopup8;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建要货申请（下单）
 */

public class CreateYaoHuoActivity extends BaseActivity implements View.OnClickListener {
    private ListView listview1;
    /**
     * Backing list for MyAdapter, also read by Money, CreateJson and the submit check.
     * initCartData appends each page, so every path that restarts at page 1 clears it first.
     */
    private List<CreateYaoHuoActivityBean> listData = new ArrayList<CreateYaoHuoActivityBean>();
    private RelativeLayout relativelayout_guodu;
    private RelativeLayout imageView_detale;
    private RelativeLayout image_fdj;
    private View headView;
    private View v_dibu;
    private EditText edit_search;
    private TextView textview_kssp;
    private TextView textview_kssp_1;
    private RelativeLayout relativelayout_12;
    private TextView textview_qh1;
    private TextView textview_qh_hengxian;
    private RelativeLayout linearLayout_sousuo;
    private RelativeLayout relativelayout_ghdw;
    private TextView textview_ghdw_1;
    private RelativeLayout relativelayout_1111_1;
    private LinearLayout linearLayout_scyhsq;
    /**
     * Loading popup, shown before item loads and order posts and dismissed in their callbacks.
     * Most callers check isShowing first so that a second show is skipped.
     */
    private DialogPopup8 popup0;
    /**
     * Terminal id from the XzzdActivity result. While it is empty the supplier picker is refused.
     * It is sent as buyID on submit and used in the count URLs of initCartData1.
     */
    private String DxdId = "";
    /**
     * Supplier id from the SelectGhdwActivity result, used as the seller segment of every cart
     * URL. It is cleared whenever a new terminal is chosen.
     */
    private String GhdwId = "";
    private String GhdwName = "";
    private String Zdname = "";
    /**
     * Arrives with the supplier result and is posted unchanged with the order; it is reset to
     * empty on a new terminal.
     */
    private String invoiceType="";
    /**
     * Same lifecycle as invoiceType: set by the supplier result, cleared by a new terminal, posted
     * as is.
     */
    private String isPrintSHTXD="";

    private RelativeLayout relativelayout_youhuo;
    private RelativeLayout relativelayout_quehuo;
    /**
     * Created empty in onCreate so that the isShowing checks in getView and showPostDivView have a
     * dialog to ask before the first edit; each edit replaces it with a new dialog.
     */
    AlertDialog dialog_diy;
    private RelativeLayout id_rl_foot;
    private TextView id_tv_totalPrice;//商品金额
    private RelativeLayout relativelayout_tab_list;//可售商品和缺货tab
    private TextView textview_ghdw;//顶部终端名称
    private TitleBar titleBar;//顶部标题栏
    /**
     * Fills the key segment of the cart URLs, so it must never be left empty; every tab switch and
     * every new supplier puts "-1" back, and only the search button sets a real keyword.
     */
    private String keyText = "-1";//搜索关键词(-1时，为无关键词)
    /**
     * Built fresh in the submit branch of onClick so that its isShowing check passes, then
     * replaced inside showPostView by the dialog actually shown.
     */
    AlertDialog dialog_cgdj;
    /**
     * Page index for GetProxyShoppingCarNew. onCreate raises it to 1, load-more raises it before
     * each request, onError lowers it again, and every restart sets it to 1.
     */
    private int num = 0;//初始化页面，第几页
    /**
     * Cleared when the confirm button sends the order and set again by either HttpPost callback,
     * so a second tap while the post is pending does nothing.
     */
    private boolean zhixingTag = true;//执行标志位，防止二次点击
    /**
     * Stock segment of the item URL: "1" on the saleable tab, "0" on the out-of-stock tab. The
     * search-clear path reads it to reload whichever tab is active.
     */
    private String Tag_kucun = "1";//库存标志位
    /**
     * Becomes true as soon as the search box holds text. When the box is emptied while it is true,
     * the current tab is reloaded once and the flag drops back to false.
     */
    private Boolean Search_Tag = false;//是否进行了搜索
    /**
     * Turned off by the tab clicks so that the setText("") inside KsspSelect and QhSelect cannot
     * start a second reload through the text watcher; initCartData turns it back on.
     */
    private boolean KS_ONCLICK_TAG = true;//搜索框文本监听开关
    /**
     * Comes back from the terminal picker as "FPID" and is posted as fpshid.
     */
    private String FPID;//发票ID
    /**
     * Comes back from the terminal picker as "SHID" and is posted as shdzid.
     */
    private String SHID;//收货地址ID
    private List<YaoHuoPostBean> postBean = new ArrayList<>();
    /**
     * Load-more gate: the scroll listener needs it true and clears it before requesting a page. A
     * successful page response that returns rows, or any failed request, sets it true again.
     */
    private boolean ListView_TAG = true;
    /**
     * Comes with the supplier result and is posted as payTypeID.
     */
    private String payType = "";//支付方式
    /**
     * Comes with the supplier result; it fills the segment after the page index in the
     * GetProxyShoppingCarNew URL, while the count URLs use DxdId there.
     */
    private String mjid = "";//商家ID
    /**
     * The two tab flags are kept opposite. The active tab's flag is false, so tapping the active
     * tab does nothing; a new supplier or terminal makes the saleable tab the active one.
     */
    private boolean KS_BUTTON_TAG = false;//防止連續點擊
    private boolean QH_BUTTON_TAG = true;//防止連續點擊
    /**
     * Set each time the edit dialog opens: true when the stock spkc covers at least one full case
     * of dwsl units. When it is false, the radio listener leaves the count field alone.
     */
    boolean ZjCl_Tag;//整件库存是否充足
    /**
     * Cleared by the search button and set again by both initCartData callbacks, so repeated taps
     * while a search is loading are ignored.
     */
    private boolean SUOSUO_TAG = true;//防止連續點擊
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createyaohuoactivity);
        // An empty dialog is enough here; it only has to answer isShowing until showPostDivView
        // replaces it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog_diy = builder.create();
        mAdapter = new MyAdapter();
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        // The first page is 1, but nothing is loaded yet; items load only after a supplier is
        // chosen.
        num++;
        popup0 = new DialogPopup8(CreateYaoHuoActivity.this);
        // initView must run first because addView uses headView, edit_search and listview1, which
        // initView assigns.
        initView();
        addView();
    }

    /**
     * Looks up every view and wires the click listeners. Views that scroll with the list come from
     * the inflated header, while the footer bar, the submit button and the title bar come from the
     * activity layout.
     */
    private void initView() {
        {//初始化
            // The header holds the search box, terminal and supplier rows and the tabs, so those
            // views are looked up in headView rather than in the activity.
            headView = View.inflate(this, R.layout.a_headview, null);
            // The "loading more" footer stays hidden until a load-more is scheduled, and both
            // initCartData callbacks hide it again.
            v_dibu = View.inflate(this, R.layout.footermore, null);
            v_dibu.setVisibility(View.GONE);
            listview1 = (ListView) findViewById(R.id.listview1);
            relativelayout_guodu = (RelativeLayout) headView.findViewById(R.id.relativelayout_guodu);
            imageView_detale = (RelativeLayout) headView.findViewById(R.id.imageView_detale);
            imageView_detale.setOnClickListener(this);
            // relativelayout_12, id_rl_foot and linearLayout_scyhsq sit outside the list, so they
            // stay fixed; only the saleable tab shows them.
            relativelayout_12 = (RelativeLayout) findViewById(R.id.relativelayout_12);
            textview_qh1 = (TextView) headView.findViewById(R.id.textview_qh1);
            textview_qh_hengxian = (TextView) headView.findViewById(R.id.textview_qh_hengxian);
            relativelayout_youhuo = (RelativeLayout) headView.findViewById(R.id.relativelayout_youhuo);
            relativelayout_youhuo.setOnClickListener(this);
            relativelayout_quehuo = (RelativeLayout) headView.findViewById(R.id.relativelayout_quehuo);
            relativelayout_quehuo.setOnClickListener(this);
            image_fdj = (RelativeLayout) headView.findViewById(R.id.image_fdj);
            image_fdj.setOnClickListener(this);
            textview_kssp = (TextView) headView.findViewById(R.id.textview_kssp);
            textview_kssp_1 = (TextView) headView.findViewById(R.id.textview_kssp_1);
            relativelayout_tab_list = (RelativeLayout) headView.findViewById(R.id.relativelayout_tab_list);
            linearLayout_sousuo = (RelativeLayout) headView.findViewById(R.id.linearLayout_sousuo);
            textview_ghdw_1 = (TextView) headView.findViewById(R.id.textview_ghdw_1);
            relativelayout_1111_1 = (RelativeLayout) headView.findViewById(R.id.relativelayout_1111_1);
            relativelayout_1111_1.setOnClickListener(this);
            id_rl_foot = (RelativeLayout) findViewById(R.id.dxd_foot);
            relativelayout_ghdw = (RelativeLayout) headView.findViewById(R.id.relativelayout_ghdw);
            relativelayout_ghdw.setOnClickListener(this);
            linearLayout_scyhsq = (LinearLayout) findViewById(R.id.linearLayout_scyhsq);
            linearLayout_scyhsq.setOnClickListener(this);
            titleBar = (TitleBar) findViewById(R.id.titleBar);
            id_tv_totalPrice = (TextView) findViewById(R.id.id_tv_totalPrice);
            textview_ghdw = (TextView) headView.findViewById(R.id.textview_ghdw);

            titleBar.setTitle("新建要货申请");
            titleBar.setTitleColor(Color.WHITE);
            titleBar.setLeftImageResource(R.mipmap.arrow_left);
            titleBar.setLeftTextColor(Color.WHITE);
            // The back arrow finishes without setting a result, so the caller gets none of the
            // 1993 result used after a successful order.
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            edit_search = (EditText) headView.findViewById(R.id.edit_search);
        }
    }

    private void addView() {
        // Watches the search box to undo a finished search: emptying the box after any typing
        // reloads the current tab without a keyword.
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // False while a tab switch clears the box, so that clearing cannot start a second
                // reload.
                if (KS_ONCLICK_TAG) {
                    if (s.length() == 0) {
                        imageView_detale.setVisibility(View.INVISIBLE);
                        //进行了搜索之后再执行这段代码否则每次输入文字都会进行一次条目更新数据请求
                        if (Search_Tag) {
                            Search_Tag = false;
                            // Setting "" fires this watcher again, but Search_Tag is already
                            // false, so the nested call only hides the clear icon and the tab is
                            // reloaded once.
                            edit_search.setText("");
                            // KsspSelect and QhSelect both reset keyText to "-1" and restart at
                            // page 1, so the reload drops the old keyword.
                            if (Tag_kucun.equals("1")) {
                                KsspSelect();
                            } else {
                                QhSelect();
                            }
                        }
                    } else {
                        // Typing only arms the flag; the keyword is not sent until the search
                        // button is pressed.
                        Search_Tag = true;
                        imageView_detale.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Header and footer are added before setAdapter, as older ListView versions require;
        // because of them totalItemCount is the row count plus two.
        listview1.addHeaderView(headView);
        listview1.addFooterView(v_dibu);
        listview1.setAdapter(mAdapter);
        // Loads the next page when the last item's bottom edge reaches the bottom of the list.
        listview1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the top of the list triggers nothing.
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = listview1.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Example: 10 rows give totalItemCount 12; with firstVisibleItem 5 and
                    // visibleItemCount 7 the sum is 12, so the last child is checked against the
                    // list height.
                    View lastVisibleItemView = listview1.getChildAt(listview1.getChildCount() - 1);
                    // Requiring an exact bottom match means a partly visible footer does not
                    // trigger a load; ListView_TAG stops repeated scroll events from stacking
                    // requests.
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == listview1.getHeight() && ListView_TAG) {
                        // One page at a time: the reply (or the failure) of this page allows the next.
                        ListView_TAG = false;
                        // Handler is created on the UI thread, so the delayed run can touch views.
                        // The 500 ms delay lets the footer show before the request.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v_dibu.setVisibility(View.VISIBLE);
                                num++;
                                initCartData();
                            }
                        }, 500);
                    }
                }
            }
        });

    }

    /**
     * Fetches only the tab counts: two requests with page size 1 and page 1, stock "1" for the
     * saleable label and "0" for the out-of-stock label, each reading "total" from the reply.
     */
    private void initCartData1() {
        //可供和缺货的商品条目
        String url = AppConfig.HTTP_URL + "/ShopCart/" + r_l_config.getUserID() + "/1/1/" + DxdId + "/" + "" + GhdwId + "/1/" + keyText + "/GetProxyShoppingCar";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            // A failed count request leaves the tab label with its previous text.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without "total" throws JSONException, which is only logged, and the
                    // labels are left unchanged.
                    String total = jsonObject.getString("total");
                    textview_kssp.setText("可售商品(" + total + ")");
                    textview_kssp_1.setText("可售商品(" + total + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        String url2 = AppConfig.HTTP_URL + "/ShopCart/" + r_l_config.getUserID() + "/1/1/" + DxdId + "/" + "" + GhdwId + "/0/" + keyText + "/GetProxyShoppingCar";
        OkHttpClientManager.getAsyn(url2, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String total = jsonObject.getString("total");
                    textview_qh_hengxian.setText("缺货(" + total + ")");
                    textview_qh1.setText("缺货(" + total + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Requests one page of 10 items for the current supplier, tab and keyword, and appends it to
     * listData. Callers that restart set num to 1 and clear listData first.
     */
    private void initCartData() {
        // Re-arms the search-box watcher that a tab click switched off, now that the tab's
        // setText("") has already run.
        KS_ONCLICK_TAG = true;
        //要货申请页面的可售商品和缺货商品条目
        ///ShopCart/{userid}/{pageSize}/{pageIndex}/{buyID}/{sellerID}/{stock}/{key}/GetProxyShoppingCarNew
        String url = AppConfig.HTTP_URL + "/ShopCart/" + r_l_config.getUserID() + "/" + 10 + "/" + num + "/" + mjid + "/" + GhdwId + "/" + Tag_kucun + "/" + keyText + "/GetProxyShoppingCarNew";
        r_l_config.Out("要货申请地址==", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The shared error handler reports the failed request, then this callback restores
                // the load state.
                r_l_config.HandlingErrors(request, CreateYaoHuoActivity.this);
                // The page was not loaded: paging and the search button are re-armed, the page
                // counter steps back, and the loading popup and footer are hidden.
                SUOSUO_TAG = true;
                ListView_TAG = true;
                // Pairs with the num++ of load-more: a failed page 3 puts num back to 2, so the
                // next scroll asks for page 3 again.
                num--;
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
                v_dibu.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                r_l_config.Out("要货申请反馈==", response);
                // The search button is re-armed when a page response arrives, and in onError.
                SUOSUO_TAG = true;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both "code" and "message" are required; if either is missing the reply
                    // counts as unparsable and the list is left unchanged.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        ListView_TAG = true;
                        //JsonObject → 泛型转换
                        List<CreateYaoHuoActivityBean> pageData = parseJsonObject(jsonObject, CreateYaoHuoActivityBean.class);
                        // Pages are appended, so every caller that starts again from page 1 must
                        // clear listData first. An empty page leaves the adapter untouched and
                        // ends the paging until the list starts again from page 1.
                        listData.addAll(pageData);
                        if (pageData.size() > 0) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ListView_TAG = false;
                        }
                    } else {
                        // Any code other than "1" stops further paging. Only the next successful
                        // page response with rows (or a failed request) sets ListView_TAG back to true.
                        ListView_TAG = false;
                        new ToastTool(CreateYaoHuoActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the popup and footer are hidden whether the reply
                // parsed or not.
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
                v_dibu.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Posts the order as form fields: the serialised rows as "data", the terminal as buyID, the
     * address and invoice ids from the terminal result, and the invoice, print and payment values
     * from the supplier result.
     */
    private void HttpPost(String kx) {
        r_l_config.Out("新建要货构造字符串", kx);
        r_l_config.Out("支付方式是", payType);
        // The user id comes from shared preferences under "userId", while the list URLs use
        // r_l_config.getUserID().
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/ShopCart/SimplifySubmitOrder2";
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", userId),
                new OkHttpClientManager.Param("data", kx),
                new OkHttpClientManager.Param("remark", ""),
                new OkHttpClientManager.Param("buyID", DxdId),
                new OkHttpClientManager.Param("shdzid", SHID),
                new OkHttpClientManager.Param("fpshid", FPID),
                new OkHttpClientManager.Param("invoiceType", invoiceType),
                new OkHttpClientManager.Param("isPrintSHTXD", isPrintSHTXD),
                new OkHttpClientManager.Param("payTypeID", payType),
        };
        // Both callbacks set zhixingTag true again, so the confirm button works after either
        // outcome.
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The order was not placed: the confirm button is re-armed and the popup closed.
                zhixingTag = true;
                r_l_config.HandlingErrors(request, CreateYaoHuoActivity.this);
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                // The confirm button is re-armed only once the reply is in.
                zhixingTag = true;
                r_l_config.Out("新建要货申请反馈", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(CreateYaoHuoActivity.this, code);
                    String message = jsonObject.getString("message");
                    // Only code "1" counts as placed: the list and total are reset, the caller
                    // gets result 1993 and the activity finishes; any other code shows the server
                    // message and keeps the selection.
                    if (code.equals("1")) {
                        listData.clear();
                        mAdapter.notifyDataSetChanged();
                        // Page 1 is requested again, but finish() follows immediately in the same
                        // callback.
                        num = 1;
                        initCartData();
                        id_tv_totalPrice.setText("¥0.00");
                        new ToastTool(CreateYaoHuoActivity.this, "下单成功!");
                        setResult(1993);
                        finish();
                    } else {
                        new ToastTool(CreateYaoHuoActivity.this, message);
                    }
                    // The popup is dismissed for both codes; a reply that does not parse skips
                    // this step.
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
    public void onClick(View view) {
        switch (view.getId()) {
            // Before the terminal picker opens, the tab flags go back to the saleable-active state
            // that the later supplier result also sets.
            case R.id.relativelayout_ghdw://顶部选择终端(进去页面)
                KS_BUTTON_TAG = false;
                QH_BUTTON_TAG = true;
                Intent intent = new Intent();
                intent.setClass(this, XzzdActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.relativelayout_1111_1://选择供货单位（进去页面）
                // A supplier can only be chosen for a terminal, so an empty DxdId shows a toast
                // instead of opening the picker.
                if (DxdId.length() > 0) {
                    Intent intent1 = new Intent(this, SelectGhdwActivity.class);
                    intent1.putExtra("zdid", DxdId);
                    startActivityForResult(intent1, 0);
                } else {
                    new ToastTool(this, "请选择终端");
                }
                break;
            case R.id.imageView_detale:
                // Clearing the text goes through the watcher: if a search was typed, the active
                // tab reloads without a keyword; otherwise only the icon is hidden.
                edit_search.setText("");
                //搜索条件恢复默认(暂时恢复默认，直接点击清除按钮)
                break;
            case R.id.image_fdj:
                // An empty box shows a toast; otherwise the trimmed text becomes the keyword and
                // the list restarts at page 1 of the current tab.
                if (edit_search.getText().toString().length() > 0) {
                    // Stays false until initCartData answers, so repeated taps send one search.
                    if (SUOSUO_TAG) {
                        SUOSUO_TAG = false;
                        r_l_config.closeKeyboard(CreateYaoHuoActivity.this);
                        keyText = edit_search.getText().toString().trim();
                        // Page 1, an empty list and a refreshed adapter come before the request,
                        // because initCartData only appends.
                        num = 1;
                        listData.clear();
                        mAdapter.notifyDataSetChanged();
                        //开启动画
                        if (popup0 != null && !popup0.isShowing()) {
                            popup0.showPopupWindow();
                        }
                        initCartData();
                    }
                } else {
                    new ToastTool(this, "请输入搜索内容");
                }
                break;
            // Saleable tab, enabled only while the out-of-stock tab is active.
            case R.id.relativelayout_youhuo://有货
                if (KS_BUTTON_TAG) {
                    KS_BUTTON_TAG = false;
                    QH_BUTTON_TAG = true;
                    imageView_detale.setVisibility(View.INVISIBLE);
                    // Stops the watcher from reloading when KsspSelect clears the search box;
                    // initCartData turns it back on.
                    KS_ONCLICK_TAG = false;
                    KsspSelect();
                }
                break;
            // Out-of-stock tab; it mirrors the saleable branch with the flags the other way round.
            case R.id.relativelayout_quehuo://缺货
                if (QH_BUTTON_TAG) {
                    KS_BUTTON_TAG = true;
                    QH_BUTTON_TAG = false;
                    imageView_detale.setVisibility(View.INVISIBLE);
                    KS_ONCLICK_TAG = false;
                    QhSelect();
                }
                break;

            // Submits only when at least one row is ticked and every ticked row has been edited.
            case R.id.linearLayout_scyhsq://生成要货申请
                boolean AllOnclick = false;
                boolean EditOnclick = false;
                // AllOnclick becomes true if any row is ticked.
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).isItemOnclickTag()) {
                        AllOnclick = true;
                    }
                }
                // EditOnclick ends true only if every ticked row was edited: the first ticked row
                // that was not edited sets it false and stops the loop. Example: ticked A edited,
                // ticked B not edited gives false and the "edit the selected items" toast.
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).isItemOnclickTag()) {
                        if (listData.get(i).isOnclickTag()) {
                            //进行过编辑的
                            EditOnclick = true;
                        } else {
                            EditOnclick = false;
                            break;
                        }
                    }
                }
                if (AllOnclick) {
                    if (EditOnclick) {
                        // The fresh dialog is never showing, so showPostView always runs here, and
                        // showPostView replaces dialog_cgdj with the dialog it builds.
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateYaoHuoActivity.this);
                        dialog_cgdj = builder.create();
                        if (!dialog_cgdj.isShowing()) {
                            showPostView();
                        }
                    } else {
                        new ToastTool(this, "请编辑已选择的商品");
                    }
                } else {
                    new ToastTool(this, "请选择商品");
                }
                // Logs the whole list after every submit attempt, whatever the outcome.
                r_l_config.Out("假如进货单反馈", listData.toString());
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New terminal: hides the footer, tabs and search until a supplier is picked, and resets
        // the total to ¥0.00.
        if (resultCode == 2) {//选择终端回来
            Search_Tag = false;
            id_rl_foot.setVisibility(View.GONE);
            relativelayout_tab_list.setVisibility(View.GONE);
            linearLayout_sousuo.setVisibility(View.GONE);
            id_tv_totalPrice.setText("¥0.00");
            // The address and invoice ids taken here are posted later with the order.
            DxdId = data.getStringExtra("id");
            Zdname = data.getStringExtra("name");
            SHID = data.getStringExtra("SHID");
            FPID = data.getStringExtra("FPID");
            textview_ghdw.setText(Zdname);
            textview_ghdw_1.setText("请选择供货单位");
            // Supplier-derived values are cleared so that a supplier chosen for the previous
            // terminal is never reused.
            invoiceType="";
            isPrintSHTXD="";
            GhdwId = "";
            GhdwName = "";
            // Rows belonged to the old terminal and supplier, so they are dropped together with
            // any selections.
            listData.clear();
            mAdapter.notifyDataSetChanged();
        }
        // New supplier: the saleable tab becomes active and page 1 of its items is loaded,
        // together with both tab counts.
        if (resultCode == 200) {//选择供货单位回来
            // Saleable tab active: tapping it is ignored and the out-of-stock tab can be tapped.
            KS_BUTTON_TAG = false;
            QH_BUTTON_TAG = true;
            // Cleared before the setText("") below, so clearing the search box does not start its
            // own reload in the watcher.
            Search_Tag = false;
            id_rl_foot.setVisibility(View.VISIBLE);
            relativelayout_12.setVisibility(View.VISIBLE);
            linearLayout_scyhsq.setVisibility(View.VISIBLE);
            textview_qh_hengxian.setVisibility(View.INVISIBLE);
            textview_kssp_1.setVisibility(View.VISIBLE);
            // Starts on the saleable tab, with its label highlighted and the out-of-stock
            // underline hidden.
            Tag_kucun = "1";
            edit_search.setText("");
            id_tv_totalPrice.setText("¥0.00");
            textview_kssp.setTextColor(Color.parseColor("#3c9efc"));
            textview_qh1.setTextColor(Color.parseColor("#6b6c6d"));
            //开启动画
            if (popup0 != null && !popup0.isShowing()) {
                popup0.showPopupWindow();
            }
            {
                id_rl_foot.setVisibility(View.VISIBLE);
                relativelayout_tab_list.setVisibility(View.VISIBLE);
                linearLayout_sousuo.setVisibility(View.VISIBLE);
                edit_search.setText("");
                // Keyword and page go back to defaults because the new supplier's list starts from
                // scratch.
                keyText = "-1";
                num = 1;
                // Extras read here feed the item URL (ghdwid, mjid), the labels (ghdwname) and the
                // order post (invoiceType, isPrintSHTXD, payType).
                GhdwId = data.getStringExtra("ghdwid");
                GhdwName = data.getStringExtra("ghdwname");
                invoiceType=data.getStringExtra("invoiceType");
                isPrintSHTXD=data.getStringExtra("isPrintSHTXD");
                payType = data.getStringExtra("payType");
                mjid = data.getStringExtra("mjid");
                textview_ghdw_1.setText(GhdwName);
                // The list is cleared before the request because initCartData appends its page.
                listData.clear();
                mAdapter.notifyDataSetChanged();
                {
                    // The two calls are independent asynchronous requests: page 1 of saleable
                    // items and the two tab totals.
                    initCartData();
                    initCartData1();
                    id_tv_totalPrice.setText("¥" + String.format("%.2f", 0.00));
                }
            }
            // relativelayout_guodu is hidden from the first supplier choice on; nothing shown here
            // makes it visible again.
            relativelayout_guodu.setVisibility(View.GONE);
        }

    }

    /**
     * Switches to the saleable tab: shows the footer bar and submit button, moves the underline
     * and highlight, clears the keyword and reloads from page 1.
     */
    private void KsspSelect() {
        //开启动画
        if (popup0 != null && !popup0.isShowing()) {
            popup0.showPopupWindow();
        }
        id_rl_foot.setVisibility(View.VISIBLE);
        relativelayout_12.setVisibility(View.VISIBLE);
        linearLayout_scyhsq.setVisibility(View.VISIBLE);
        textview_qh_hengxian.setVisibility(View.INVISIBLE);
        textview_kssp_1.setVisibility(View.VISIBLE);
        keyText = "-1";
        Tag_kucun = "1";
        // When this runs from the watcher, Search_Tag is already false, so this setText("") does
        // not reload a second time.
        edit_search.setText("");
        // The total is reset because clearing the list also drops every selection and edit.
        id_tv_totalPrice.setText("¥0.00");
        textview_kssp.setTextColor(Color.parseColor("#3c9efc"));
        textview_qh1.setTextColor(Color.parseColor("#6b6c6d"));
        listData.clear();
        mAdapter.notifyDataSetChanged();
        num = 1;
        initCartData();
    }

    /**
     * Switches to the out-of-stock tab: hides the footer bar and the submit button, so nothing can
     * be submitted from this tab, then reloads page 1 with stock "0".
     */
    private void QhSelect() {
        //开启动画
        if (popup0 != null && !popup0.isShowing()) {
            popup0.showPopupWindow();
        }
        // Unlike KsspSelect, the total text is not reset here; it is hidden together with the
        // footer bar.
        id_rl_foot.setVisibility(View.GONE);
        relativelayout_12.setVisibility(View.GONE);
        linearLayout_scyhsq.setVisibility(View.GONE);
        textview_qh_hengxian.setVisibility(View.VISIBLE);
        textview_kssp_1.setVisibility(View.INVISIBLE);
        keyText = "-1";
        Tag_kucun = "0";
        edit_search.setText("");
        textview_kssp.setTextColor(Color.parseColor("#6b6c6d"));
        textview_qh1.setTextColor(Color.parseColor("#3c9efc"));
        listData.clear();
        mAdapter.notifyDataSetChanged();
        num = 1;
        initCartData();
    }

    //生成要货申请点击按钮（弹出框1）
    public void showPostView() {
        // The dialog passed in by onClick is never showing, so the dialog is always built;
        // dialog_cgdj is then pointed at the new one, which the button listeners dismiss.
        if (!dialog_cgdj.isShowing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(CreateYaoHuoActivity.this);
            final View view = View.inflate(this, R.layout.dxdactivity_post, null);
            TextView textview_qx = (TextView) view.findViewById(R.id.textview_qx);
            TextView textview_qd = (TextView) view.findViewById(R.id.textview_qd);
            textview_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_cgdj.dismiss();
                }
            });
            // The confirm dialog closes before the post starts, and zhixingTag blocks a second
            // post until HttpPost answers.
            textview_qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_cgdj.dismiss();
                    if (zhixingTag) {
                        zhixingTag = false;
                        // Unlike other callers, the popup is shown without an isShowing check.
                        popup0.showPopupWindow();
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

    //弹出框2
    public void showPostDivView(final CreateYaoHuoActivityBean mBean) {
        // Only one edit dialog at a time; getView checks the same condition before calling.
        if (!dialog_diy.isShowing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(CreateYaoHuoActivity.this);
            final View view = View.inflate(this, R.layout.dialog_diy, null);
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
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.linearLayout_kpxj);

            RelativeLayout relativelayout_jian = (RelativeLayout) view.findViewById(R.id.relativelayout_jian);
            RelativeLayout relativelayout_jia = (RelativeLayout) view.findViewById(R.id.relativelayout_jia);
            // Example: spkc "30" and dwsl 12 give true, so whole cases are allowed; spkc "5" gives
            // false.
            if (Integer.parseInt(mBean.getSpkc()) < mBean.getDwsl()) {
                ZjCl_Tag = false;
            } else {
                ZjCl_Tag = true;
            }
            // Switching modes resets the count to one case (dwsl) or to 1, but only when full
            // cases are in stock.
            radiogroup_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    switch (i) {
                        case R.id.radioButton:
                            if (ZjCl_Tag) {
                                Edit_cgsl.setText("" + mBean.getDwsl());
                            }
                            break;
                        case R.id.radioButton2:
                            if (ZjCl_Tag) {
                                Edit_cgsl.setText("1");
                            }
                            break;
                    }
                }
            });
            // The count starts at one case, whatever the row's current count is.
            Edit_cgsl.setText("" + mBean.getDwsl());
            // When stock is below one case, single units are forced with count 1, and tapping the
            // whole-case button switches back with a "not enough whole-case stock" toast. The
            // setChecked calls reach the radio listener, but ZjCl_Tag is false there, so the count
            // is set only by the next line.
            if (Integer.parseInt(mBean.getSpkc()) < (mBean.getDwsl())) {
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        radioButton.setChecked(false);
                        radioButton2.setChecked(true);
                        new ToastTool(CreateYaoHuoActivity.this, "整件库存不足！");
                    }
                });
                radioButton.setChecked(false);
                radioButton2.setChecked(true);
                Edit_cgsl.setText("1");
            }
            // Minus: an empty field counts as 0 and non-integer text stops with a toast. In
            // whole-case mode one case is removed only if the count holds at least one: dwsl 12
            // turns 30 into 18 but leaves 5. In single mode it steps down by 1 and stops at 0.
            relativelayout_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Edit_cgsl.getText().toString().length() == 0) {
                        Edit_cgsl.setText("0");
                    }
                    try {
                        Integer.parseInt(Edit_cgsl.getText().toString());
                    } catch (NumberFormatException e) {
                        new ToastTool(CreateYaoHuoActivity.this, "请输入正确的数量");
                        return;
                    }
                    if (radioButton.isChecked()) {
                        if (Integer.parseInt(Edit_cgsl.getText().toString()) >= (mBean.getDwsl())) {
                            Edit_cgsl.setText("" + (Integer.parseInt(Edit_cgsl.getText().toString()) - mBean.getDwsl()));
                        }
                    } else {
                        if (Integer.parseInt(Edit_cgsl.getText().toString()) >= 1) {
                            Edit_cgsl.setText("" + (Integer.parseInt(Edit_cgsl.getText().toString()) - 1));
                        }
                    }
                }
            });
            // Plus: it adds one case or one unit while the current count is not above spkc,
            // otherwise it shows the stock in a toast. Example: whole mode, dwsl 12, count 12,
            // spkc "30" gives 24.
            relativelayout_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Edit_cgsl.getText().toString().length() == 0) {
                        Edit_cgsl.setText("0");
                    }
                    try {
                        Integer.parseInt(Edit_cgsl.getText().toString());
                    } catch (NumberFormatException e) {
                        new ToastTool(CreateYaoHuoActivity.this, "请输入正确的数量");
                        return;
                    }
                    if (radioButton.isChecked()) {
                        if (Integer.parseInt(Edit_cgsl.getText().toString()) <= (Integer.parseInt(mBean.getSpkc()))) {
                            Edit_cgsl.setText("" + (Integer.parseInt(Edit_cgsl.getText().toString()) + mBean.getDwsl()));
                        } else {
                            new ToastTool(CreateYaoHuoActivity.this, "采购数量不能超出可售库存" + mBean.getSpkc() + "盒");
                        }
                    } else {
                        if (Integer.parseInt(Edit_cgsl.getText().toString()) <= (Integer.parseInt(mBean.getSpkc()))) {
                            Edit_cgsl.setText("" + (Integer.parseInt(Edit_cgsl.getText().toString()) + 1));
                        } else {
                            new ToastTool(CreateYaoHuoActivity.this, "采购数量不能超出可售库存" + mBean.getSpkc() + "盒");
                        }
                    }
                }
            });
            //设置价格输入规则(数字或者小数点或者没有)
            InputFilter[] inputFilter = new InputFilter[]{new CashierInputFilter()};
            // CashierInputFilter limits what can be typed into the price field; the confirm button
            // still checks that the text parses.
            Edit_cgdj.setFilters(inputFilter);
            textview_spmc.setText(mBean.getSpmc());
            textview_kskc.setText(mBean.getSpkc());//可售数量
            // Shows the allowed price range xx ~ sx; when both limits are 0, the label reads "no
            // price limit" instead.
            text_kpxj.setText("¥" + String.format("%.2f", mBean.getCgdjxx()) + " ~ " + String.format("%.2f", mBean.getCgdjsx()));
            if (mBean.getCgdjxx() == 0 && mBean.getCgdjsx() == 0) {
                text_kpxj.setText("暂无限价");
            }
            // The price field starts at the row's current price, with two decimals.
            Edit_cgdj.setText(String.format("%.2f", mBean.getCgdj()));
            // Confirm checks in this order: count present and an integer, count below spkc, price
            // present and parsable, price inside the range when the upper limit is not 0, a whole
            // number of cases in whole mode, and price equal to the current price when both limits
            // are 0. Each failure shows a toast and keeps the dialog open.
            textview_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Edit_cgsl.getText().toString().length() > 0) {
                        try {
                            Integer.parseInt(Edit_cgsl.getText().toString());
                        } catch (NumberFormatException e) {
                            new ToastTool(CreateYaoHuoActivity.this, "请输入正确的数量");
                            return;
                        }
                        // The count must be strictly below spkc: with spkc "30", 29 passes and 30
                        // is refused.
                        if (Integer.parseInt(Edit_cgsl.getText().toString()) < (Integer.parseInt(mBean.getSpkc()))) {
                            if (Edit_cgdj.getText().toString().length() > 0) {
                                try {
                                    Double.parseDouble(Edit_cgdj.getText().toString());
                                } catch (NumberFormatException e) {
                                    new ToastTool(CreateYaoHuoActivity.this, "请输入正确的单价");
                                    return;
                                }
                                // The range check applies only when the upper limit is not 0.
                                // Example: limits 10.00 and 12.00 refuse 12.50 and accept 11.00.
                                if (mBean.getCgdjsx() != 0 &&
                                        (!(Double.parseDouble(Edit_cgdj.getText().toString()) <= mBean.getCgdjsx())
                                        || !(Double.parseDouble(Edit_cgdj.getText().toString()) >= mBean.getCgdjxx()))) {
                                    Toast.makeText(CreateYaoHuoActivity.this, "采购单价请大于等于" + String.format("%.2f", mBean.getCgdjxx()) + "并小于等于" + String.format("%.2f", mBean.getCgdjsx()), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (radioButton.isChecked()) {
                                        // Whole mode needs a multiple of dwsl: with 12, 24 passes
                                        // and 18 is refused with a toast.
                                        if (Integer.parseInt(Edit_cgsl.getText().toString()) % mBean.getDwsl() == 0) {
                                            // With no limits set, the price cannot be changed: the
                                            // entered value must equal getCgdj exactly as a
                                            // double.
                                            if (mBean.getCgdjsx() == 0 && mBean.getCgdjxx() == 0) {
                                                if (Double.parseDouble(Edit_cgdj.getText().toString()) != mBean.getCgdj()) {
                                                    new ToastTool(CreateYaoHuoActivity.this, "商品" + mBean.getSpmc() + "限价¥" + String.format("%.2f", mBean.getCgdj()));
                                                } else {
                                                    // ZJCL "4" marks a whole-case row and "2" a
                                                    // single-unit row; CreateJson sends the same value.
                                                    mBean.setZjcl("4");
                                                    mBean.setCounts(Integer.parseInt(Edit_cgsl.getText().toString()));
                                                    mBean.setCgdj(Double.parseDouble((Edit_cgdj.getText().toString())));
                                                    dialog_diy.dismiss();
                                                    // Marking the row edited is what lets submit accept
                                                    // it and lets Money include it.
                                                    mBean.setOnclickTag(true);
                                                    mAdapter.notifyDataSetChanged();
                                                    Money();
                                                }
                                            } else {
                                                mBean.setZjcl("4");
                                                mBean.setCounts(Integer.parseInt(Edit_cgsl.getText().toString()));
                                                mBean.setCgdj(Double.parseDouble((Edit_cgdj.getText().toString())));
                                                dialog_diy.dismiss();
                                                mBean.setOnclickTag(true);
                                                mAdapter.notifyDataSetChanged();
                                                Money();
                                            }
                                        } else {
                                            new ToastTool(CreateYaoHuoActivity.this, "采购数量请输入整箱数量" + mBean.getDwsl() + "的倍数");
                                        }
                                    } else {
                                        // Single-unit mode skips the multiple-of-dwsl check but
                                        // keeps the same price rule.
                                        if (mBean.getCgdjsx() == 0 && mBean.getCgdjxx() == 0) {
                                            if (Double.parseDouble(Edit_cgdj.getText().toString()) != mBean.getCgdj()) {
                                                new ToastTool(CreateYaoHuoActivity.this, "商品" + mBean.getSpmc() + "限价¥" + String.format("%.2f", mBean.getCgdj()));
                                            } else {
                                                // Single-unit rows get ZJCL "2" and otherwise store
                                                // the same fields as whole-case rows.
                                                mBean.setZjcl("2");
                                                mBean.setCounts(Integer.parseInt(Edit_cgsl.getText().toString()));
                                                mBean.setCgdj(Double.parseDouble((Edit_cgdj.getText().toString())));
                                                dialog_diy.dismiss();
                                                mBean.setOnclickTag(true);
                                                mAdapter.notifyDataSetChanged();
                                                Money();
                                            }
                                        } else {
                                            mBean.setZjcl("2");
                                            mBean.setCounts(Integer.parseInt(Edit_cgsl.getText().toString()));
                                            mBean.setCgdj(Double.parseDouble((Edit_cgdj.getText().toString())));
                                            dialog_diy.dismiss();
                                            mBean.setOnclickTag(true);
                                            mAdapter.notifyDataSetChanged();
                                            Money();
                                        }
                                    }
                                }
                            } else {
                                new ToastTool(CreateYaoHuoActivity.this, "请输入采购单价");
                            }
                        } else {
                            new ToastTool(CreateYaoHuoActivity.this, "采购数量请小于库存数量" + mBean.getSpkc());
                        }
                    } else {
                        new ToastTool(CreateYaoHuoActivity.this, "请输入采购数量");
                    }
                }
            });
            textview_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel closes the dialog and leaves mBean unchanged. The listeners read
                    // dialog_diy when tapped, and by then it holds the dialog created below.
                    dialog_diy.dismiss();
                }
            });
            builder.setView(view);
            builder.setCancelable(true);
            // Replaces the placeholder or previous dialog, so later isShowing checks see this one.
            dialog_diy = builder.create();
            dialog_diy.show();
        }
    }

    //进货单底部价格计算
    private void Money() {
        double money = 0;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isItemOnclickTag()) {
                if (listData.get(i).isOnclickTag()) {
                    money += (listData.get(i).getCounts() * listData.get(i).getCgdj());
                }
            }
        }
        //底部价格
        id_tv_totalPrice.setText("¥" + String.format("%.2f", money));
    }

    //要货申请提交数据（已选择并已编辑的商品）
    private String CreateJson() {
        // Picks rows with the same ticked-and-edited filter as Money, so the posted rows match the
        // total shown.
        List<DxdActivityBean1> postJson = new ArrayList<DxdActivityBean1>();
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isItemOnclickTag()) {//false未选择
                if (listData.get(i).isOnclickTag()) {
                    DxdActivityBean1 jsonBean1 = new DxdActivityBean1();
                    jsonBean1.setCounts(listData.get(i).getCounts());
                    // JE is the row amount, price × count: 24 × 11.50 gives 276.0.
                    jsonBean1.setJE((listData.get(i).getCgdj()) * listData.get(i).getCounts());
                    // Any ZJCL other than "4" is sent as "2".
                    if (listData.get(i).getZjcl().equals("4")) {
                        jsonBean1.setZJCL("4");
                    } else {
                        jsonBean1.setZJCL("2");
                    }
                    jsonBean1.setID(listData.get(i).getId());
                    jsonBean1.setSPID(listData.get(i).getSpid());
                    jsonBean1.setSPBM(listData.get(i).getSpbm());
                    jsonBean1.setSPMC(listData.get(i).getSpmc());
                    jsonBean1.setGG(listData.get(i).getGg());
                    jsonBean1.setSCQY(listData.get(i).getScqy());
                    jsonBean1.setCGDJ(listData.get(i).getCgdj());
                    jsonBean1.setDWSL(listData.get(i).getDwsl());
                    jsonBean1.setSellerID(listData.get(i).getSellerID());
                    jsonBean1.setSeller(listData.get(i).getSeller());
                    jsonBean1.setSellerPFQYID(listData.get(i).getSellerPFQYID());
                    jsonBean1.setKxgxUserID(listData.get(i).getKxgxUserID());
                    jsonBean1.setKxgxID(listData.get(i).getKxgxID());
                    postJson.add(jsonBean1);
                }
            }
        }
        // Gson turns the list into a JSON array. Submit reaches here only after the
        // ticked-and-edited check, so the array has at least one row.
        return new Gson().toJson(postJson);
    }

    /**
     * Assigned in onCreate before addView passes it to the list.
     */
    MyAdapter mAdapter;

    /**
     * Adapter over listData; each row shows one item, its tick state and, once edited, its price
     * and count.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; positions come from the closures in getView instead.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            r_l_config.Out("执行适配", i + "");
            // Rows whose getMinyxqz is "0" use the out-of-stock layout.
            if (listData.get(i).getMinyxqz().equals("0")) {
                view = View.inflate(CreateYaoHuoActivity.this, R.layout.createyaohuoactivity_item_wuhuo, null);
            } else {
                view = View.inflate(CreateYaoHuoActivity.this, R.layout.createyaohuoactivity_item1, null);
            }
            TextView textview_name = (TextView) view.findViewById(R.id.textview_name);
            TextView textview_gg = (TextView) view.findViewById(R.id.textview_gg);
            TextView textview_scqy = (TextView) view.findViewById(R.id.textview_scqy);
            TextView textview_yxq = (TextView) view.findViewById(R.id.textview_yxq);
            TextView textview_cgdj = (TextView) view.findViewById(R.id.textview_cgdj);
            TextView textview_cgsl = (TextView) view.findViewById(R.id.textview_cgsl);
            ImageView imageView_edit = (ImageView) view.findViewById(R.id.imageView_edit);
            final ImageView image_checkbox = (ImageView) view.findViewById(R.id.image_checkbox);
            RelativeLayout relativelayout_yxq = (RelativeLayout) view.findViewById(R.id.relativelayout_yxq);
            LinearLayout linearLayout_onclick_jia = (LinearLayout) view.findViewById(R.id.linearLayout_onclick_jia);
            final LinearLayout linearLayout_check_zengda = (LinearLayout) view.findViewById(R.id.linearLayout_check_zengda);

            textview_name.setText(listData.get(i).getSpmc());
            textview_gg.setText(listData.get(i).getGg());
            textview_scqy.setText(listData.get(i).getScqy());
            // Equal min and max dates show a single date, otherwise a min~max range.
            if (listData.get(i).getMinyxqz().equals(listData.get(i).getMaxyxqz())) {
                textview_yxq.setText("效期:" + listData.get(i).getMinyxqz());
            } else {
                textview_yxq.setText("效期:" + listData.get(i).getMinyxqz() + "~" + listData.get(i).getMaxyxqz());
            }
            textview_cgdj.setText("¥" + String.format("%.2f", listData.get(i).getCgdj()) + "/盒");
            textview_cgsl.setText(listData.get(i).getCounts() + "盒");
            if (listData.get(i).isItemOnclickTag()) {
                image_checkbox.setBackgroundResource(R.mipmap.wei1);
            } else {
                image_checkbox.setBackgroundResource(R.mipmap.wei0);
            }
            // For these rows the checkbox, the edit icon and the date block are hidden, and the
            // edit area is disabled, so no edit dialog opens.
            if (listData.get(i).getMinyxqz().equals("0")) {
                image_checkbox.setVisibility(View.INVISIBLE);
                imageView_edit.setVisibility(View.INVISIBLE);
                relativelayout_yxq.setVisibility(View.GONE);
                linearLayout_onclick_jia.setEnabled(false);
            }
            // Ticking flips the flag and swaps the icon directly without notifyDataSetChanged,
            // then updates the total.
            linearLayout_check_zengda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position i is captured, and the row is looked up in listData when the
                    // tap happens.
                    listData.get(i).setItemOnclickTag(!listData.get(i).isItemOnclickTag());
                    if (listData.get(i).isItemOnclickTag()) {
                        image_checkbox.setBackgroundResource(R.mipmap.wei1);
                    } else {
                        image_checkbox.setBackgroundResource(R.mipmap.wei0);
                    }
                    Money();
                }
            });
            // Only edited rows switch to the edited icon and show price and count; other rows keep
            // the layout's defaults.
            if (listData.get(i).isOnclickTag()) {
                imageView_edit.setBackgroundResource(R.mipmap.edit_yes);
                textview_cgdj.setVisibility(View.VISIBLE);
                textview_cgsl.setVisibility(View.VISIBLE);
            }
            // Opens the edit dialog for this row unless one is already showing.
            linearLayout_onclick_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!dialog_diy.isShowing()) {
                        showPostDivView(listData.get(i));
                    }
                }
            });
            // The returned view is always newly inflated, so state set by the click listeners
            // lasts only until the row is rebuilt from listData.
            return view;
        }
    }
}
