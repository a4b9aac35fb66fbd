/*
 * Shows the user's purchase orders as a paged list, with a row of status tiles whose icons carry a
 * count badge. onStart clears the list, resets the page counter to 1 and calls addData. addData
 * posts to the order-list endpoint, appends the first result's buyOrderList to the shared data
 * list behind MyAdapter, and redraws the tile icons from the counts in that same object. Scrolling
 * to the end of the list triggers onLoad, which advances the page and calls addData again, so
 * pages build up in data until the next onStart. Tapping a tile opens CgddListActivity with that
 * tile's status code, and tapping a row opens the order detail screen.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.ThePurchaseOrderActivityBean;
import com.example.administrator.tyjc_crm.tool.BitmapUtil;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.example.administrator.tyjc_crm.view.LoadListView;
import com.example.administrator.tyjc_crm.view.MyListView;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购订单
 */
public class CgddActivity extends BaseActivity implements View.OnClickListener, LoadListView.IloadListener {
    /**
     * Per-status order counts, kept as the strings the server returns; addData compares each one
     * to "0" to choose between a badged and a plain icon.
     */
    private  String commited;
    private String audited;
    private String paid;
    private String paymented;
    private String sent_out;
    private String received;

    /**
     * listview1 is only touched in initView and shuaxin; listview2 is the paged list that shows
     * data.
     */
    private MyListView listview1;
    private LoadListView listview2;
    private MyAdapter mMyAdapter;
    /**
     * Backing list shared by MyAdapter, the row click handler and addData; rows are appended page
     * by page and are only cleared in onStart.
     */
    private List<ThePurchaseOrderActivityBean> data = new ArrayList<>();
    private TitleBar titleBar;

    /**
     * Page number sent as the page parameter; onStart sets it to 1 and each onLoad adds one before
     * it requests, so the second request of a visit asks for page 2.
     */
    private int num = 0;
      private RelativeLayout relativelayout_dqr;
      private RelativeLayout relativelayout_dfk;
      private RelativeLayout relativelayout_dfh;
      private RelativeLayout relativelayout_dsh;
      private RelativeLayout relativelayout_thh;
    private RelativeLayout relativelayout_dsk;
    private ImageView image1;
      private ImageView image2;
      private ImageView image3;
      private ImageView image4;
    private ImageView imagedsk;

    /**
     * Status code handed to CgddListActivity by openOrderList; onClick overwrites it before each
     * use, and addData does not send it.
     */
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thepurchaseorderactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);

        mMyAdapter = new MyAdapter();
        state = "0";

        // num becomes 1 here, but onStart, which follows onCreate in the Android lifecycle, sets
        // it to 1 again before the first request.
        num++;

        initView();

        addView();
    }

    /**
     * Attaches the adapter and all listeners; it must run after initView, because every view field
     * it touches stays null until findViewById has filled it.
     */
    private void addView() {

        listview2.setAdapter(mMyAdapter);

        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The clicked position is used directly as an index into data, so rows and data
                // entries must stay in the same order; the detail screen receives the order id and
                // its status code.
                intent.putExtra("orderid", data.get(i).getOrderId());
                intent.putExtra("state", data.get(i).getState());
                intent.setClass(CgddActivity.this, NewCgddDetailsActivity_old.class);
                // Uses request code 1, like openOrderList; coming back re-runs onStart, which
                // reloads the list from page 1.
                startActivityForResult(intent, 1);
            }
        });

        relativelayout_dqr.setOnClickListener(this);
        relativelayout_dfk.setOnClickListener(this);
        relativelayout_dfh.setOnClickListener(this);
        relativelayout_dsh.setOnClickListener(this);
        relativelayout_thh.setOnClickListener(this);
        relativelayout_dsk.setOnClickListener(this);
        titleBar.setTitle("我的订单");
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
        titleBar.addAction(new TitleBar.TextAction("搜索") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent();
                // Opens the search screen with pd set to "1"; it is started without a result, but
                // returning still triggers onStart and a reload.
                intent.putExtra("pd", "1");
                intent.setClass(CgddActivity.this, CgddQueryActivity.class);
                startActivity(intent);
            }
        });


    }

    private void initView() {
        listview2 = (LoadListView) findViewById(R.id.listview2);
        // Registers this activity as the load listener, so reaching the end of the list calls
        // onLoad.
        listview2.setInterface(this);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        imagedsk = (ImageView) findViewById(R.id.imagedsk);
        relativelayout_dqr = (RelativeLayout)findViewById(R.id.relativelayout_dqr);
        relativelayout_dfk = (RelativeLayout)findViewById(R.id.relativelayout_dfk);
        relativelayout_dfh = (RelativeLayout)findViewById(R.id.relativelayout_dfh);
        relativelayout_dsh = (RelativeLayout)findViewById(R.id.relativelayout_dsh);
        relativelayout_thh = (RelativeLayout)findViewById(R.id.relativelayout_thh);
        relativelayout_dsk = (RelativeLayout)findViewById(R.id.relativelayout_dsk);
        listview1 = (MyListView) findViewById(R.id.listview1);

        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    /**
     * Posts one page request. The state parameter is sent empty, so it does not narrow the request
     * by status. page comes from num, and userid is the saved userId, or an empty string when none
     * is stored.
     */
    private void addData() {
        String url = AppConfig.HTTP_URL + "/ShopCart/CheckOrderList";
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[4];
        Params[0] = new OkHttpClientManager.Param("state", "");
        Params[1] = new OkHttpClientManager.Param("page", ""+num);
        Params[2] = new OkHttpClientManager.Param("pageSize", "10");
        Params[3] = new OkHttpClientManager.Param("userid", userId);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, CgddActivity.this); //请求失败的处理
                listview2.loadComplete();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // The code is passed to OutApp before the success check, so OutApp sees
                    // failure codes as well as "1".
                    r_l_tool.OutApp(CgddActivity.this,code);
                    if (code.equals("1")) {
                        // Only the first element of the data array is read, and it carries both
                        // the page of orders under buyOrderList and the status counts; an empty
                        // array leaves the list and the icons unchanged.
                        if(jsonObject.getJSONArray("data").length()>0){
                            JSONObject jsonobject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                            List<ThePurchaseOrderActivityBean> data1 = parseJsonObject1(jsonobject1, ThePurchaseOrderActivityBean.class);
                            // The page is appended rather than replacing the list, so each page
                            // adds to what earlier pages put in data since the last onStart.
                            data.addAll(data1);
                            mMyAdapter.notifyDataSetChanged();
                            commited = jsonobject1.getString("commited");
                            audited = jsonobject1.getString("audited");
                            paymented = jsonobject1.getString("paymented");
                            sent_out = jsonobject1.getString("sent_out");
                            received = jsonobject1.getString("received");
                            paid = jsonobject1.getString("paid");

                            // Each tile has a plain icon and a copy that generatorNumIcon2 makes
                            // from that icon and its count; both are built on every response, and
                            // the count picks which one is shown.
                            Resources res=getResources();
                            Bitmap bmp= BitmapFactory.decodeResource(res, R.mipmap.new1);
                            Bitmap bmp1= BitmapFactory.decodeResource(res, R.mipmap.new2);
                            Bitmap bmp2= BitmapFactory.decodeResource(res, R.mipmap.u02);
                            Bitmap bmp3= BitmapFactory.decodeResource(res, R.mipmap.new3);
                            Bitmap bmp4= BitmapFactory.decodeResource(res, R.mipmap.new4);
                            Bitmap bm1 = BitmapUtil.generatorNumIcon2(CgddActivity.this, bmp, true, commited);
                            Bitmap bm2 = BitmapUtil.generatorNumIcon2(CgddActivity.this, bmp1, true, audited);
                            Bitmap bm3 = BitmapUtil.generatorNumIcon2(CgddActivity.this, bmp2, true, paid);
                            Bitmap bm4 = BitmapUtil.generatorNumIcon2(CgddActivity.this, bmp3, true, paymented);
                            Bitmap bm5 = BitmapUtil.generatorNumIcon2(CgddActivity.this, bmp4, true, sent_out);

                            // For example, commited "3" shows the bitmap generatorNumIcon2 made
                            // from new1 and "3", while commited "0" shows new1 itself.
                            if(!commited.equals("0")){
                                image1.setImageBitmap(bm1);
                            }else{
                                image1.setImageBitmap(bmp);
                            }

                            if(!audited.equals("0")){
                                image2.setImageBitmap(bm2);
                            }else{
                                image2.setImageBitmap(bmp1);
                            }

                            // paid feeds imagedsk and paymented feeds image3; keep these pairings
                            // when changing the tile layout.
                            if(!paid.equals("0")){
                                imagedsk.setImageBitmap(bm3);
                            }else {
                                imagedsk.setImageBitmap(bmp2);
                            }

                            if(!paymented.equals("0")){
                                image3.setImageBitmap(bm4);
                            }else {
                                image3.setImageBitmap(bmp3);
                            }

                            if(!sent_out.equals("0")){
                                image4.setImageBitmap(bm5);
                            }else {
                                image4.setImageBitmap(bmp4);
                            }
                        }
                    }
                    // The load footer is closed whatever the code, so paging can go on.
                    listview2.loadComplete();
                } catch (JSONException e) {
                    // A malformed reply or a missing key stops handling at the failing step;
                    // anything already done before it, such as appending the page, stays in place.
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    @Override
    public void onClick(View view) {

        // Each tile stores its status code in state before opening the filtered list; view ids not
        // listed fall through and do nothing.
        switch (view.getId()){

            case R.id.relativelayout_thh:
                // The codes mirror the labels in MyAdapter.getView.
                state="60";//-10已取消;0待确认;10待付款;20已付款;30待发货;40待收货;50已收货;60退换货
                openOrderList();
                break;
            case R.id.relativelayout_dqr:
                state="0";
                openOrderList();
                break;
            case R.id.relativelayout_dfk:
                state="10";
                openOrderList();
                break;
            case R.id.relativelayout_dsk:
                state="20";
                openOrderList();
                break;
            case R.id.relativelayout_dfh:
                state="30";
                openOrderList();
                break;
            case R.id.relativelayout_dsh:
                state="40";
                openOrderList();
                break;
        }
    }

    /**
     * startTime, overTime and numBh are always sent empty; only state varies between tiles.
     */
    private void openOrderList() {
        Intent intent = new Intent();
        intent.putExtra("startTime", "");
        intent.putExtra("overTime", "");
        intent.putExtra("numBh", "");
        intent.putExtra("state", state);
        intent.setClass(this, CgddListActivity.class);
        startActivityForResult(intent, 1);

    }

    @Override
    public void onLoad() {
        // The Handler binds to the looper of the thread that calls onLoad. num is incremented
        // inside the delayed runnable, so the page only advances when the request is actually
        // sent, 1.5 seconds after the callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                num++;
                addData();
            }
        }, 1500);
    }

    /**
     * Adapter over data; getCount and getItem read the live list, so calling notifyDataSetChanged
     * after each append is enough to show new rows.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v;
            // A fresh row view is inflated on each call, and the passed-in view is not reused.
            v = View.inflate(CgddActivity.this, R.layout.thepurchaseorderactivity_item_old, null);
            TextView textview_ddbh = (TextView) v.findViewById(R.id.textview_ddbh);
            TextView textview_ddrq = (TextView) v.findViewById(R.id.textview_ddrq);
            TextView textview_zt = (TextView) v.findViewById(R.id.textview_zt);
            textview_ddbh.setText(data.get(i).getOrder_No());
            textview_ddrq.setText(data.get(i).getCreateDate());
            // Maps the status code to its label; a code outside the eight listed leaves the status
            // text empty.
            String zt = "";
            if(data.get(i).getState().equals("0")){
                zt = "待确认";
            }else if (data.get(i).getState().equals("10")){
                zt = "待付款";
            }else if (data.get(i).getState().equals("20")){
                zt = "已付款";
            }else if (data.get(i).getState().equals("30")){
                zt = "待发货";
            }else if (data.get(i).getState().equals("40")){
                zt = "待收货";
            }else if (data.get(i).getState().equals("50")){
                zt = "已收货";
            }else if (data.get(i).getState().equals("60")){//退换货
                zt = "退换货";
            }else if (data.get(i).getState().equals("-10")){
                zt = "已取消";
            }
            textview_zt.setText(zt);
            return v;
        }
    }

    /**
     * Reads the buyOrderList array from the given object and lets fastjson map each entry onto
     * clazz by its keys; a missing array makes getJSONArray throw JSONException to the caller.
     */
    private <T> List<T> parseJsonObject1(JSONObject response, Class<T> clazz) throws JSONException {
        JSONArray list = response.getJSONArray("buyOrderList");
        return JSON.parseArray(list.toString(), clazz);
    }

    /**
     * Installs a pull-to-refresh handler on listview1 that sleeps one second in the background and
     * then calls addData with the current num. Because addData only starts an asynchronous
     * request, onRefreshComplete closes the header before the reply arrives.
     */
    private void shuaxin() {
        listview1.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        //刷新代码
                        addData();
                        listview1.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the list and resetting to page 1 on every start means each return to this
        // screen rebuilds the list from the first page with fresh counts, instead of appending
        // onto old rows.
        data.clear();
        mMyAdapter.notifyDataSetChanged();
        num = 1;
        addData();

    }

}
