/*
 * Screen for placing an order on behalf of a terminal. The user picks a terminal in one child
 * activity and then a supplier in another; pages of ten items are then fetched from the
 * GetProxyShoppingCar endpoint and shown in a checkable list. Each server row is kept twice: as a
 * raw DxdActivityBean in data_new_1 and as a display JsonsRootBean with a single Tpfqypist child
 * in data_old. Submission reads both lists at the same position, so they must stay index-aligned.
 * The tab, search and supplier reloads reset num to 1, clear both lists and call initCartData, and
 * submitting builds a JSON string from the checked rows and posts it, finishing with result 1993
 * on success.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.example.administrator.tyjc_crm.adapter.KscgAdapter1;
import com.example.administrator.tyjc_crm.model.DxdActivityBean;
import com.example.administrator.tyjc_crm.model.DxdActivityBean1;
import com.example.administrator.tyjc_crm.model.JsonsRootBean;
import com.example.administrator.tyjc_crm.model.Tpfqypist;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.example.administrator.tyjc_crm.view.CusListView;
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
 * Acts as three listeners at once: view clicks, the adapter's AmountListener (onItemClick(double))
 * and the AlertView item callback (onItemClick(Object, int)). The two onItemClick methods are told
 * apart only by their parameter types.
 */
public class DxdActivity extends BaseActivity implements View.OnClickListener,KscgAdapter1.AmountListener, OnItemClickListener {


    private TitleBar titleBar;
    private CusListView expandableListView;//展示购物车商品列表
    private TextView tvLetterTip;

    private RelativeLayout id_rl_cart_is_empty;//购物车为空时显示
    private TextView id_tv_totalPrice;//实付金额
    private RelativeLayout id_rl_foot;//底部布局


    /**
     * onClick assigns a plain, never-shown dialog here before calling showPostView, so that
     * showPostView's isShowing check has a non-null object; showPostView then replaces it with the
     * real dialog.
     */
    AlertDialog dialog_cgdj;
    private TextView textview_qh1,textview_qh_hengxian,textview_ghdw,
            textview_ghdw_1,textview_kssp,textview_kssp_1;
    private RelativeLayout relativelayout_tab_list,linearLayout_sousuo,imageView_detale,relativelayout_guodu,
            relativelayout_youhuo,relativelayout_quehuo,relativelayout_ghdw,relativelayout_1111_1,
            image_fdj,relativelayout_12;
    private LinearLayout linearLayout_scyhsq;


    /**
     * Rows handed to the adapter. Each row holds exactly one Tpfqypist child, which carries the
     * editable count, price and checked state that submission reads back.
     */
    private List<JsonsRootBean> data_old = new ArrayList<JsonsRootBean>();
    /**
     * Scratch list for one page only: it is cleared and refilled on each successful response, then
     * appended to data_old.
     */
    private List<JsonsRootBean> data_old1 = new ArrayList<JsonsRootBean>();
    /**
     * Beans parsed from the latest page; parseJsonObject replaces this list on each response.
     */
    private List<DxdActivityBean> data_new = new ArrayList<DxdActivityBean>();
    /**
     * Every raw bean loaded so far, in the same order as data_old, so that createJsonString can
     * use one index i for both lists.
     */
    private List<DxdActivityBean> data_new_1 = new ArrayList<>();
    /**
     * Rows collected by createJsonString. The method only appends, so its callers clear this list
     * right after building the string; otherwise the next submission would also carry the old
     * rows.
     */
    private List<DxdActivityBean1> data_json = new ArrayList<>();



    private KscgAdapter1 myBaseExpandableListAdapter;




    /**
     * DxdId holds the "id" extra from a resultCode 2 result and is sent as buyID and zdid. GhdwId
     * holds the "ghdwid" extra from a resultCode 200 result. Both are path segments of the cart
     * URL.
     */
    private String DxdId="",GhdwId = "",GhdwName="",Zdname="";
    /**
     * SHID and FPID come from the resultCode 2 result and are posted as shdzid and fpshid.
     * invoiceType and isPrintSHTXD come from the resultCode 200 result and are reset to empty when
     * a new terminal is picked.
     */
    private String SHID,FPID,invoiceType="",isPrintSHTXD="";
    private  EditText edit_search;
    /**
     * "-1" is the value sent in the URL when no search term is active; a search click replaces it
     * with the trimmed input.
     */
    private String keyText="-1";
    // 当前页
    private  int num =0;
    private DialogPopup8 popup0;
    private AlertView mAlertViewExt;
    /**
     * One-shot flag for submission. The submit click sets it, and whichever confirm path runs
     * first clears it before posting, so a second confirm tap sends nothing.
     */
    private boolean zhixingTag = false;
    private String Tag_kucun = "1";//数据来源  1：库存展示  0：缺货
    /**
     * True once the search box holds text. The watcher uses it to reload the unfiltered list only
     * when text that was there is cleared.
     */
    private Boolean Search_Tag = false;
    /**
     * Set to false just before a tab switch so the watcher ignores the programmatic setText("") in
     * KsspSelect and QhSelect; initCartData sets it back to true.
     */
    private boolean KS_ONCLICK_TAG = true;//控制可售功能快速响应事件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dxdactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        // Makes the first request ask for page 1.
        ++num;
        popup0 = new DialogPopup8(this);//提示框
        // Its button at position 0 is handled by onItemClick(Object, int).
        mAlertViewExt = new AlertView("提示", "您要确定代下单？", "取消", null, new String[]{"确定"}, this, AlertView.Style.Alert, this);

        // initView must bind the views before addView configures them; setupViewsShow(false) then
        // keeps the empty-state layout visible until data arrives.
        initView();
        addView();
        setupViewsShow(false);
    }

    private void initView() {

        relativelayout_guodu=(RelativeLayout)findViewById(R.id.relativelayout_guodu);
        imageView_detale=(RelativeLayout)findViewById(R.id.imageView_detale);
        imageView_detale.setOnClickListener(this);

        relativelayout_12=(RelativeLayout)findViewById(R.id.relativelayout_12);
        textview_qh1=(TextView) findViewById(R.id.textview_qh1);
        textview_qh_hengxian=(TextView) findViewById(R.id.textview_qh_hengxian);

        relativelayout_youhuo=(RelativeLayout)findViewById(R.id.relativelayout_youhuo);
        relativelayout_youhuo.setOnClickListener(this);
        relativelayout_quehuo=(RelativeLayout)findViewById(R.id.relativelayout_quehuo);
        relativelayout_quehuo.setOnClickListener(this);
        image_fdj=(RelativeLayout)findViewById(R.id.image_fdj);
        image_fdj.setOnClickListener(this);

        textview_kssp=(TextView) findViewById(R.id.textview_kssp);
        textview_kssp_1=(TextView) findViewById(R.id.textview_kssp_1);

        relativelayout_tab_list=(RelativeLayout)findViewById(R.id.relativelayout_tab_list);
        linearLayout_sousuo=(RelativeLayout)findViewById(R.id.linearLayout_sousuo);
        textview_ghdw_1=(TextView) findViewById(R.id.textview_ghdw_1);
        relativelayout_1111_1=(RelativeLayout)findViewById(R.id.relativelayout_1111_1);
        relativelayout_1111_1.setOnClickListener(this);

        id_rl_foot = (RelativeLayout) findViewById(R.id.dxd_foot);
        relativelayout_ghdw=(RelativeLayout)findViewById(R.id.relativelayout_ghdw);
        relativelayout_ghdw.setOnClickListener(this);

        linearLayout_scyhsq=(LinearLayout)findViewById(R.id.linearLayout_scyhsq);
        linearLayout_scyhsq.setOnClickListener(this);

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        id_rl_cart_is_empty = (RelativeLayout) findViewById(R.id.id_rl_cart_is_empty);
        expandableListView = (CusListView) findViewById(R.id.id_elv_listview);
        id_tv_totalPrice = (TextView) findViewById(R.id.id_tv_totalPrice);
        textview_ghdw=(TextView) findViewById(R.id.textview_ghdw);

        titleBar.setTitle("新建要货申请");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_search=(EditText) findViewById(R.id.edit_search);

    }
    private void addView() {

        // The adapter is given data_old, and later code mutates that list and calls
        // notifyDataSetChanged instead of handing over a new list.
        myBaseExpandableListAdapter = new KscgAdapter1(this,this,data_old);
        myBaseExpandableListAdapter.setAmountListener(this);
        expandableListView.setAdapter(myBaseExpandableListAdapter);
        id_tv_totalPrice.setText("¥" + String.format("%.2f", 0.00));
        // Measuring the footer with UNSPECIFIED specs yields its natural height before any layout
        // pass has run, so it can be used as a margin right away.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        id_rl_foot.measure(w, h);
        id_rl_foot.getMeasuredWidth();
        int height = id_rl_foot.getMeasuredHeight();

        RelativeLayout.LayoutParams lp=new
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, at a density of 2.0, 50 dp becomes (int)(100 + 0.5) = 100 px.
        int top=dp2px(this,50);//dp

        // The bottom margin equals the footer height so the last rows are not hidden under the
        // footer; ListHeight repeats this calculation on tab changes.
        lp.setMargins(0,top,0,height);
        expandableListView.setLayoutParams(lp);

        // data_old is still empty when this runs from onCreate, so the empty view is what shows.
        if(data_old!=null&&data_old.size()>0){
            setupViewsShow(true);
        }else {
           setupViewsShow(false);
        }
        expandableListView.setDivider(null);
        expandableListView.setGroupIndicator(null);

        expandableListView.setonLoadMoreListener(new CusListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more request goes through GetDataTask, which advances num and fetches
                // the next page.
                new GetDataTask().execute();
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text becomes empty after a search, the delete icon is hidden and the
                // list for the current tab is reloaded without a keyword.
                if (KS_ONCLICK_TAG) {
                    if (s.length() == 0) {
                        imageView_detale.setVisibility(View.INVISIBLE);
                        if (Search_Tag) {
                            // Search_Tag is cleared before setText("") and before the reload, so
                            // the nested watcher calls those trigger see it false and do not start
                            // another reload.
                            Search_Tag = false;
                            edit_search.setText("");
                            if (Tag_kucun.equals("1")) {
                                KsspSelect();
                            } else
                                QhSelect();
                        }
                    } else {
                        Search_Tag = true;
                        imageView_detale.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

    }

    /**
     * Waits 100 ms on a background thread, then on the UI thread advances the page and requests
     * it. An interrupted sleep is ignored and the load still happens.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(100); // 短暂停顿后加载下一页
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Paired with the decrement in initCartData's onError, so a failed page is requested
            // again on the next load-more.
            ++num;
            initCartData();
        }
    }
    /**
     * Toggles between the list and the empty-cart layout; exactly one of the two is visible after
     * each call.
     */
    private void setupViewsShow(boolean isHasGoods) {
        if(isHasGoods){
            expandableListView.setVisibility(View.VISIBLE);
            id_rl_cart_is_empty.setVisibility(View.GONE);
        }else {
            expandableListView.setVisibility(View.GONE);
            id_rl_cart_is_empty.setVisibility(View.VISIBLE);
        }
    }
    //解析JSONObject
    @Override
    public <T> List<T> parseJsonObject(JSONObject response,Class<T>clazz) throws JSONException {
        // Returns null when the response is null or its code is not 1. For code 1 it converts the
        // "data" array with fastjson into a list of clazz; a missing "data" key throws
        // JSONException to the caller.
        List<T> list=null;
        if(response!=null){
            int  code  = response.getInt("code");
            if(code==1){
                JSONArray list1= response.getJSONArray("data");
                list=JSON.parseArray(list1.toString(),clazz);
                return list;
            }
        }
        return list;
    }
    /**
     * Requests page num of the current tab and search and appends the rows to both lists. Each
     * call sends one request; overlapping calls append in whatever order their responses arrive.
     */
    private void initCartData() {
        KS_ONCLICK_TAG = true;
        // For example, page 2 of the in-stock tab with no search gives
        // .../ShopCart/{userId}/10/2/{DxdId}/{GhdwId}/1/-1/GetProxyShoppingCar, where 10 is the
        // page size that the scroll runnable also assumes.
        String url = AppConfig.HTTP_URL + "/ShopCart/" + r_l_config.getUserID() + "/10/" + (num) + "/" + DxdId + "/" + GhdwId + "/"+Tag_kucun+"/"+keyText+"/GetProxyShoppingCar";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception exception) {
                r_l_config.HandlingErrors(request, DxdActivity.this);
                // The page was not loaded: the counter steps back so the next load asks for it again.
                --num;
                // The load-more footer is only reset when rows exist, because the list view is
                // hidden while data_old is empty.
                if (data_old.size()>0){
                    expandableListView.onLoadMoreComplete();
                }
                if (popup0!=null&&popup0.isShowing()){
                    popup0.dismiss();
                }
            }
            @Override
            public void onResponse(String response) {
                r_l_config.Out("xinjian ==",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(DxdActivity.this,code);
                    jsonObject.getString("total");
                    String message = jsonObject.getString("message");
                     // The empty view is shown first when nothing is loaded yet; a code of 1 then
                     // switches to the list even if the page comes back empty.
                     if (data_old.size()==0) {
                       setupViewsShow(false);
                     }
                    if (code.equals("1")) {
                      setupViewsShow(true);
                        data_new = parseJsonObject( jsonObject, DxdActivityBean.class);
                        // Appended before the display beans are built, in the same order, to keep
                        // data_new_1 aligned with data_old.
                        data_new_1.addAll(data_new);
                       if (data_new.size() > 0) {
                              data_old1.clear();
                             for (int i = 0; i < data_new.size(); i++) {
                                List<Tpfqypist> ziList = new ArrayList<>();
                                Tpfqypist ziBean = new Tpfqypist();
                                ziBean.setIsput_cgdj(data_new.get(i).getIsput_cgdj());
                                 ziBean.setDwsl(data_new.get(i).getDwsl());
                                ziBean.setSpkc(data_new.get(i).getSpkc());
                                ziBean.setGroudbuttonchick(true);
                                 ziBean.setSeller(data_new.get(i).getSeller());
                                 ziBean.setkX_JS_Price(data_new.get(i).getCgdj());
                                 ziBean.setSpkc(data_new.get(i).getSpkc());
                                 ziBean.setCgdjsx(data_new.get(i).getCgdjsx());
                                 ziBean.setCgdjxx(data_new.get(i).getCgdjxx());
                                 // The initial count is capped by stock. For example, dwsl 5 with
                                 // spkc 3 gives a count of 1, while dwsl 2 with spkc 10 gives 2.
                                 if (data_new.get(i).getDwsl()>data_new.get(i).getSpkc()){
                                     ziBean.setCount(1);
                                 }else {
                                     ziBean.setCount(data_new.get(i).getDwsl());
                                 }
                                ziList.add(ziBean);
                                 JsonsRootBean fuBean = new JsonsRootBean();
                                 fuBean.setCymc(data_new.get(i).getSpmc());
                                 fuBean.setSpgg(data_new.get(i).getGg());
                                 fuBean.setScqy(data_new.get(i).getScqy());
                                 fuBean.setProducturl(data_new.get(i).getProductUrl());
                                 fuBean.setChecked(false);
                                 fuBean.setTpfqypist(ziList);
                                 data_old1.add(fuBean);
                            }
                           // The whole page is appended to data_old in one step, after all of its
                           // rows are built.
                           data_old.addAll(data_old1);
                           // 通知listView刷新数据
                           myBaseExpandableListAdapter.notifyDataSetChanged();
                                    // Only pages after the first scroll the list and close the
                                    // load-more footer; the delay lets the adapter lay out the new
                                    // rows first.
                                    if (num>1){
                                        Handler handler = new Handler();
                                        handler.postDelayed(runnable, 100);
                                    }
                       }
                    }else {
                        // On a non-1 code the footer is released and the server message is shown,
                        // but the rows already loaded stay in place.
                        if (data_old.size()>0){
                            expandableListView.onLoadMoreComplete();
                        }
                    Toast.makeText(DxdActivity.this,""+message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress popup is dismissed after every response, including one that fails
                // to parse.
                if (popup0!=null&&popup0.isShowing()){
                    popup0.dismiss();
                }
            }
        });
    }
    /**
     * Builds the submit payload as {"total": n, "rows": [...]} from every row whose single child
     * is checked. Count, amount, ZJCL and price come from the display child; the ids and names
     * come from the raw bean at the same index.
     */
    private String createJsonString() {
        DxdActivityBean jsonBean;
        DxdActivityBean1 jsonBean1;
        for (int i = 0; i < data_old.size(); i++) {
            // Only child 0 is examined, which matches initCartData building exactly one child per
            // row.
            if (data_old.get(i).getTpfqypist().get(0).isChecked()) {
                jsonBean1 = new DxdActivityBean1();
                // This relies on the index alignment between data_old and data_new_1; if a reload
                // cleared only one of the two lists, the row would pair with the wrong bean.
                jsonBean = data_new_1.get(i);

                jsonBean1.setCounts( data_old.get(i).getTpfqypist().get(0).getCount());
                // JE is the count times the child's kX_JS_Price, the unit price sent as CGDJ below,
                // e.g. 3 × 12.50 = 37.50.
                jsonBean1.setJE(data_old.get(i).getTpfqypist().get(0).getCount()* data_old.get(i).getTpfqypist().get(0).getkX_JS_Price());
                // A groudbuttonchick value of true (the default set in initCartData) sends ZJCL
                // "4"; false sends "2".
                if (data_old.get(i).getTpfqypist().get(0).isGroudbuttonchick()){
                    jsonBean1.setZJCL("4");
                }else {
                    jsonBean1.setZJCL("2");
                }

                jsonBean1.setID(jsonBean.getId());
                jsonBean1.setSPID(jsonBean.getSpid());
                jsonBean1.setSPBM(jsonBean.getSpbm());
                jsonBean1.setSPMC(jsonBean.getSpmc());
                jsonBean1.setGG(jsonBean.getGg());
                jsonBean1.setSCQY(jsonBean.getScqy());
                jsonBean1.setCGDJ(data_old.get(i).getTpfqypist().get(0).getkX_JS_Price());
                jsonBean1.setDWSL(jsonBean.getDwsl());
                jsonBean1.setSellerID(jsonBean.getSellerID());
                jsonBean1.setSeller(jsonBean.getSeller());
                jsonBean1.setSellerPFQYID(jsonBean.getSellerPFQYID());
                jsonBean1.setKxgxUserID(jsonBean.getKxgxUserID());
                jsonBean1.setKxgxID(jsonBean.getKxgxID());
                data_json.add(jsonBean1);
            }
        }
        HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put("total", data_json.size());
        hashmap.put("rows", data_json);
        return new Gson().toJson(hashmap);
    }
    /**
     * Posts the JSON built by createJsonString together with the terminal, address, invoice and
     * print options chosen on the child screens.
     */
    private void HttpPost(String xq) {
        r_l_config.Out("老版本假如进货单",xq);
        // The user id here is read from shared preferences under "userId", while the cart URL uses
        // r_l_config.getUserID().
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/ShopCart/SimplifySubmitOrder";
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", userId),
                new OkHttpClientManager.Param("data", xq),
                new OkHttpClientManager.Param("remark", ""),
                new OkHttpClientManager.Param("buyID", DxdId),
                new OkHttpClientManager.Param("shdzid", SHID),
                new OkHttpClientManager.Param("fpshid", FPID),
                new OkHttpClientManager.Param("invoiceType", invoiceType),
                new OkHttpClientManager.Param("isPrintSHTXD", isPrintSHTXD)
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception exception) {
                r_l_config.HandlingErrors(request, DxdActivity.this);
                if (popup0!=null&&popup0.isShowing()){
                    popup0.dismiss();
                }
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String  code  = jsonObject.getString("code");
                    r_l_tool.OutApp(DxdActivity.this,code);
                    String message = jsonObject.getString("message");
                    // On code 1 the list and total are reset, the result code 1993 is returned to
                    // the caller, and the activity finishes.
                    if (code.equals("1")) {
                        data_old.clear();
                        myBaseExpandableListAdapter.notifyDataSetChanged();
                        num = 1;
                        initCartData();
                        id_tv_totalPrice.setText("¥0.00");
                        new ToastTool(DxdActivity.this,"下单成功!");
                        setResult(1993);
                        finish();
                    }else {
                                  new ToastTool(DxdActivity.this,message);
                          }
                    if (popup0!=null&&popup0.isShowing()){
                        popup0.dismiss();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }, Params);
    }
    /**
     * Both child activities are started with request code 0, and onActivityResult tells their
     * results apart by result code only.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relativelayout_ghdw:
                            Intent intent = new Intent();
                            intent.setClass(this, XzzdActivity.class);
                            startActivityForResult(intent, 0);
                break;
            case R.id.relativelayout_1111_1:
                // A supplier can only be chosen once a terminal id exists, because
                // SelectGhdwActivity receives it as "zdid".
                if (DxdId.length()>0){
                    Intent intent1 = new Intent(DxdActivity.this, SelectGhdwActivity.class);
                    intent1.putExtra("zdid", DxdId);
                    startActivityForResult(intent1, 0);
                }else {
                    new ToastTool(this,"请选择终端");
                }
                break;
            case R.id.imageView_detale:
                // Clearing the text lets the watcher reload the unfiltered list when a search was
                // active.
                edit_search.setText("");
                break;
            case R.id.image_fdj:
                // The length check uses the raw text, but keyText stores the trimmed text.
                if (edit_search.getText().toString().length()>0){
                    r_l_config.closeKeyboard(this);
                    keyText=edit_search.getText().toString().trim();
                    // A new search restarts at page 1 with both lists emptied together, keeping
                    // them aligned.
                    num = 1;
                    data_old.clear();
                    myBaseExpandableListAdapter.notifyDataSetChanged();
                    data_new_1.clear();
                    if (popup0 != null && !popup0.isShowing()) {
                        popup0.showPopupWindow();
                    }
                    initCartData();
                }else {
                    new ToastTool(DxdActivity.this,"请输入搜索内容");
                }
                break;
            case R.id.relativelayout_youhuo:
                imageView_detale.setVisibility(View.INVISIBLE);
                // Turned off so the setText("") inside KsspSelect and QhSelect does not fire the
                // watcher's reload as well; the reload these methods start sets it back on.
                KS_ONCLICK_TAG = false;
                        KsspSelect();
                break;
            case R.id.relativelayout_quehuo:
                imageView_detale.setVisibility(View.INVISIBLE);
                KS_ONCLICK_TAG = false;
                QhSelect();

                break;
            case R.id.linearLayout_scyhsq:

                boolean TagChickDj_1 = false,TagChickDj_2 = true;
                for (int i=0;i<data_old.size();i++){
                    for (int t=0;t<data_old.get(i).getTpfqypist().size();t++){
                        if (data_old.get(i).getTpfqypist().get(t).isChecked()){
                            if (data_old.get(i).getTpfqypist().get(t).getkX_JS_Price()<= 0){
                                break;
                            }
                        }
                    }
                }
                // Sets TagChickDj_1 if any child anywhere is checked; break only leaves the inner
                // loop, which is enough since each row has one child.
                for (int i=0;i<data_old.size();i++){
                    for (int t=0;t<data_old.get(i).getTpfqypist().size();t++){
                        if (data_old.get(i).getTpfqypist().get(t).isChecked()){
                            TagChickDj_1 = true;
                                break;
                        }
                    }
                }

                // Sets TagChickDj_2 to false when a checked child with isput_cgdj "0" has a price
                // of 0 or less. For example, a checked child with "0" and price 0 blocks
                // submission, while one with "1" and price 0 passes.
                for (int i=0;i<data_old.size();i++){
                    for (int t=0;t<data_old.get(i).getTpfqypist().size();t++){
                        if (data_old.get(i).getTpfqypist().get(t).isChecked()&&data_old.get(i).getTpfqypist().get(t).getIsput_cgdj().equals("0")){
                            if (data_old.get(i).getTpfqypist().get(t).getkX_JS_Price()<= 0){
                                TagChickDj_2 = false;
                                break;
                            }
                        }
                    }
                }
                // Nothing checked shows "请选择药品", and a checked item missing a required price shows
                // "请设置采购单价"; only when both checks pass is the confirm dialog opened.
                if (TagChickDj_1){
                    if (TagChickDj_2) {
                        zhixingTag = true;
                        r_l_config.closeKeyboard(this);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        dialog_cgdj = builder.create();
                        if (!dialog_cgdj.isShowing()) {
                            showPostView();
                        }
                    } else {
                                new ToastTool(this,"请设置采购单价");
                    }

                }else {
                    new ToastTool(this,"请选择药品");
                }
                break;
        }
    }

    /**
     * Result code 2 means a terminal was chosen: the supplier, invoice options and list UI are
     * reset. Result code 200 means a supplier was chosen: the in-stock tab is loaded from page 1.
     * The intent is read without a null check in both cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
       super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==2){
            Search_Tag = false;
            id_rl_foot.setVisibility(View.GONE);
            relativelayout_tab_list.setVisibility(View.GONE);
            linearLayout_sousuo.setVisibility(View.GONE);
            id_tv_totalPrice.setText("¥0.00");//实付金额
            // Choosing a new terminal clears GhdwId and GhdwName below, so a supplier has to be
            // chosen again before anything loads.
            DxdId=data.getStringExtra("id");//单位id
            Zdname=data.getStringExtra("name");//单位名字
            SHID = data.getStringExtra("SHID");
            FPID = data.getStringExtra("FPID");
            textview_ghdw.setText(Zdname);
            textview_ghdw_1.setText("请选择供货单位");
            invoiceType = "";
            isPrintSHTXD = "";
            GhdwId="";
            GhdwName="";
            setupViewsShow(false);
            relativelayout_guodu.setVisibility(View.VISIBLE);


        }
        if(resultCode==200) {
            // Search_Tag is cleared before setText("") so the watcher treats the clear as a plain
            // reset and does not reload through KsspSelect.
            Search_Tag = false;
            id_rl_foot.setVisibility(View.VISIBLE);
            relativelayout_12.setVisibility(View.VISIBLE);
            linearLayout_scyhsq.setVisibility(View.VISIBLE);
            textview_qh_hengxian.setVisibility(View.INVISIBLE);
            textview_kssp_1.setVisibility(View.VISIBLE);
            Tag_kucun = "1";
            edit_search.setText("");
            // ListHeight reads Tag_kucun, so it runs after Tag_kucun is set to "1" and applies the
            // footer-height bottom margin.
            ListHeight();
            id_tv_totalPrice.setText("¥0.00");//实付金额
            textview_kssp.setTextColor(Color.parseColor("#3c9efc"));
            textview_qh1.setTextColor(Color.parseColor("#6b6c6d"));
            if (popup0 != null && !popup0.isShowing()) {
                popup0.showPopupWindow();
            }
            id_rl_foot.setVisibility(View.VISIBLE);
            relativelayout_tab_list.setVisibility(View.VISIBLE);
            linearLayout_sousuo.setVisibility(View.VISIBLE);
            edit_search.setText("");
            // Re-enables load-more on the list for the new supplier.
            expandableListView.isHaveMoreDate(true);
            keyText = "-1";
            num = 1;
            GhdwId=data.getStringExtra("ghdwid");
            GhdwName=data.getStringExtra("ghdwname");
            invoiceType = data.getStringExtra("invoiceType");
            isPrintSHTXD = data.getStringExtra("isPrintSHTXD");
            textview_ghdw_1.setText(GhdwName);
            data_old.clear();
            data_new_1.clear();
            myBaseExpandableListAdapter.notifyDataSetChanged();
            // The first page and the two tab counts are requested separately; initCartData1 only
            // updates the tab labels.
            initCartData();
            initCartData1();
            id_tv_totalPrice.setText("¥" + String.format("%.2f", 0.00));
            relativelayout_guodu.setVisibility(View.GONE);

        }
    }

    /**
     * Switches to the in-stock tab (Tag_kucun "1"): shows the footer and submit controls, clears
     * the search and total, and reloads page 1 with both lists emptied.
     */
    private void KsspSelect() {
        id_rl_foot.setVisibility(View.VISIBLE);
        relativelayout_12.setVisibility(View.VISIBLE);
        linearLayout_scyhsq.setVisibility(View.VISIBLE);
        textview_qh_hengxian.setVisibility(View.INVISIBLE);
        textview_kssp_1.setVisibility(View.VISIBLE);
        keyText = "-1";
        Tag_kucun = "1";
        edit_search.setText("");
        // Runs after Tag_kucun is updated so the margin matches the new tab.
        ListHeight();
        id_tv_totalPrice.setText("¥0.00");//实付金额
        textview_kssp.setTextColor(Color.parseColor("#3c9efc"));
        textview_qh1.setTextColor(Color.parseColor("#6b6c6d"));
        if (popup0 != null && !popup0.isShowing()) {
            popup0.showPopupWindow();
        }
        data_old.clear();
        data_new_1.clear();
        myBaseExpandableListAdapter.notifyDataSetChanged();
        num = 1;
        initCartData();
    }
    /**
     * Switches to the out-of-stock tab (Tag_kucun "0"). The footer, total row and submit control
     * are hidden, so submitting is only reachable from the in-stock tab.
     */
    private void QhSelect() {
        id_rl_foot.setVisibility(View.GONE);
        relativelayout_12.setVisibility(View.GONE);
        linearLayout_scyhsq.setVisibility(View.GONE);
        textview_qh_hengxian.setVisibility(View.VISIBLE);
        textview_kssp_1.setVisibility(View.INVISIBLE);
        keyText = "-1";
        Tag_kucun = "0";
        edit_search.setText("");
        ListHeight();
        textview_kssp.setTextColor(Color.parseColor("#6b6c6d"));
        textview_qh1.setTextColor(Color.parseColor("#3c9efc"));
        if (popup0 != null && !popup0.isShowing()) {
            popup0.showPopupWindow();
        }
        data_old.clear();
        data_new_1.clear();
        myBaseExpandableListAdapter.notifyDataSetChanged();
        num = 1;
            initCartData();
    }

    /**
     * Called by the adapter with the running total; for example 37.5 is shown as "¥37.50", with
     * two decimals formatted in the default locale.
     */
    @Override
    public void onItemClick(double Amount) {
        id_tv_totalPrice.setText("¥" + String.format("%.2f",Amount));
    }

    /**
     * Position 0 is taken as the confirm choice; it runs the same post sequence as the confirm
     * button in showPostView, guarded by zhixingTag.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            if (zhixingTag) {
                zhixingTag = false;
                if (mAlertViewExt != null) {
                    mAlertViewExt.dismissImmediately();
                }
                popup0.showPopupWindow();
                // The string is built before data_json is cleared, so the payload is kept while
                // the field starts empty for the next submission.
                String jsonText = createJsonString();
                data_json.clear();
                HttpPost(jsonText);
            }
        }

    }
    /**
     * Inflates dxdactivity_post into a new dialog. Cancel only closes it; confirm closes it and
     * posts if zhixingTag is still set. A non-null dialog_cgdj must already exist when this is
     * called.
     */
    public void showPostView() {
        if (!dialog_cgdj.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.dxdactivity_post, null);
            TextView textview_qx = (TextView) view.findViewById(R.id.textview_qx);
            TextView textview_qd= (TextView) view.findViewById(R.id.textview_qd);
            textview_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_cgdj.dismiss();
                }
            });
            textview_qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_cgdj.dismiss();
                    if (zhixingTag) {
                        zhixingTag = false;
                        if (mAlertViewExt != null) {
                            mAlertViewExt.dismissImmediately();
                        }
                        popup0.showPopupWindow();
                        String jsonText = createJsonString();
                        data_json.clear();
                        HttpPost(jsonText);
                    }
                }
            });
            builder.setView(view);
            builder.setCancelable(true);
            // The field now refers to the shown dialog, which the button listeners dismiss.
            dialog_cgdj = builder.create();
            dialog_cgdj.show();
        }
    }
    /**
     * Requests page 1 with a page size of 1 for each tab ("1" and "0") and uses only the "total"
     * field to label the two tabs. Errors are ignored, so the labels keep their previous text.
     */
    private void initCartData1() {
        String url = AppConfig.HTTP_URL + "/ShopCart/" + r_l_config.getUserID() + "/" + 1 + "/"+1+"/" + DxdId + "/" + GhdwId +"/"+"1"+"/"+keyText+"/GetProxyShoppingCar";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception exception) {
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String total = jsonObject.getString("total");
                    textview_kssp.setText("可售商品(" + total + ")");
                    textview_kssp_1.setText("可售商品(" + total + ")");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        });
        String url2 = AppConfig.HTTP_URL + "/ShopCart/" + r_l_config.getUserID() + "/" + 1 + "/" + 1 + "/" + DxdId + "/" + GhdwId+"/"+0+"/"+keyText+"/GetProxyShoppingCar";
        OkHttpClientManager.getAsyn(url2, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception exception) {
            }
            @Override
            public void onResponse(String response) {
                try {
                            JSONObject jsonObject = new JSONObject(response);
                            String total = jsonObject.getString("total");
                            textview_qh_hengxian.setText("缺货(" + total + ")");
                            textview_qh1.setText("缺货(" + total + ")");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        });
    }

    /**
     * Runs 100 ms after a later page loads: it nudges the list, scrolls toward the new rows and
     * releases the load-more footer.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            expandableListView.smoothScrollBy(0, 100);
            // With 10 rows per page, num 3 gives (3-1)*10+1 = 21, one past index 20, where page 3
            // begins.
            expandableListView.smoothScrollToPosition((num-1) * 10+1);
            expandableListView.onLoadMoreComplete();
        }
    };

    /**
     * Converts dp to whole pixels with rounding, e.g. 50 dp at a density of 3.0 gives (int)150.5 =
     * 150. A null context returns a fixed 150.
     */
    public int dp2px(Context context, float dpValue) {
        if (context != null) {
            float scale = context.getResources().getDisplayMetrics().density;
                return (int) (dpValue * scale + 0.5f);
        }else {
            return 150;
        }
    }

    /**
     * Repeats addView's margin calculation for the current tab. The in-stock tab reserves the
     * footer height at the bottom; the out-of-stock tab hides the footer, so its bottom margin is
     * 0.
     */
    private void ListHeight(){
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        id_rl_foot.measure(w, h);
        id_rl_foot.getMeasuredWidth();
        int height = id_rl_foot.getMeasuredHeight();

        RelativeLayout.LayoutParams lp=new
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int top=dp2px(this,50);//dp
        if (Tag_kucun.equals("1")) {
            lp.setMargins(0, top, 0, height);
        }else {
            lp.setMargins(0, top, 0, 0);
        }
        expandableListView.setLayoutParams(lp);
    }

}
