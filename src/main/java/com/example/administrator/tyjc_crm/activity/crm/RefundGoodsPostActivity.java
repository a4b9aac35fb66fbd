/*
 * Shows a paged list of return requests, filtered by one of three status tabs. state holds the
 * status segment of the request path ("10", "20" or "0"), and num holds the page number, with 10
 * rows per page. A tab tap resets num to 1, empties listData and fetches again. A scroll to the
 * end calls onLoad, which bumps num and fetches the next page. Each accepted reply is appended to
 * listData, which MyAdapter reads directly. The sent counter drops replies and delayed loads that
 * belong to an earlier request. Tapping a row opens RefundGoodsPostDetaileActivity with that row's
 * id.
 */
package com.example.administrator.tyjc_crm.activity.crm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.RefundGoodsPostActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.view.LoadListView;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundGoodsPostActivity extends BaseActivity implements LoadListView.IloadListener,View.OnClickListener {
    private LoadListView listview1;
    private RelativeLayout relativelayout_jd,relativelayout_nodata;
    private TextView textview_ysq,textview_yty,textview_yth;
    /**
     * One-based page index. It is placed in the path after the fixed page size 10; onError steps
     * it back after a failed page.
     */
    private int num = 1;
    private MyAdapter mMyAdapter;
    /**
     * Never reassigned in this class, only cleared and appended to, so MyAdapter always sees the
     * current rows through this field.
     */
    private List<RefundGoodsPostActivityBean> listData =new ArrayList<>();
    /**
     * Starts as the status of the first tab, matching the first request sent from onCreate.
     */
    private String state ="10";
    private ImageView imageview_ysq,imageview_yty,imageview_yth;
    private LinearLayout linearLayout_ysq,linearLayout_yty,linearLayout_yth;
    private TitleBar titleBar;
    /**
     * Counts the list requests sent; only the reply to the latest one is shown, so a tab tapped
     * while another tab still loads gets no rows of the other status.
     */
    private int sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refundgoodspostactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"),true);
        initView();
        addView();
        addHttpView();
    }

    private void addView (){
        linearLayout_ysq.setOnClickListener(this);
        linearLayout_yty.setOnClickListener(this);
        linearLayout_yth.setOnClickListener(this);
        titleBar.setTitle("退货申请");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is attached before any request, so every later notifyDataSetChanged has a
        // view to refresh.
        mMyAdapter =new MyAdapter();
        listview1.setAdapter(mMyAdapter);
        // Registers this activity so LoadListView calls onLoad for further pages.
        listview1.setInterface(this);
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(RefundGoodsPostActivity.this,RefundGoodsPostDetaileActivity.class);
                // Uses the position directly as the index into listData, not the row id; getItemId
                // returns 0 for every row.
                intent.putExtra("id",listData.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * After any accepted tap, exactly one flag is false: the tapped tab's. That makes a second tap
     * on the active tab do nothing. All three start true, so the first tap on the first tab still
     * reloads page 1 of status "10".
     */
    private boolean OnclickTag_YSQ =true;
    private boolean OnclickTag_YTY =true;
    private boolean OnclickTag_YTH =true;
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linearLayout_ysq:
                if (OnclickTag_YSQ){
                    OnclickTag_YSQ = false;
                    OnclickTag_YTY = true;
                    OnclickTag_YTH = true;
                    SelectButtonView(1);
                    // num and state must be set before addHttpView, because the path is built from
                    // them. Clearing and notifying first removes the old status's rows at once
                    // instead of when the reply arrives.
                    num=1;
                    state = "10";
                    listData.clear();
                    mMyAdapter.notifyDataSetChanged();
                    addHttpView();
                }
                break;
            case R.id.linearLayout_yty:
                if (OnclickTag_YTY){
                    OnclickTag_YTY = false;
                    OnclickTag_YSQ = true;
                    OnclickTag_YTH = true;
                    SelectButtonView(2);
                    num=1;
                    state = "20";
                    listData.clear();
                    mMyAdapter.notifyDataSetChanged();
                    addHttpView();
                }
                break;
            case R.id.linearLayout_yth:
                if (OnclickTag_YTH){
                    OnclickTag_YTH = false;
                    OnclickTag_YTY = true;
                    OnclickTag_YSQ = true;
                    SelectButtonView(3);
                    num=1;
                    state = "0";
                    listData.clear();
                    mMyAdapter.notifyDataSetChanged();
                    addHttpView();
                }
                break;
        }
    }

    private void initView() {
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
        textview_ysq = (TextView) findViewById(R.id.textview_ysq);
        textview_yty = (TextView) findViewById(R.id.textview_yty);
        textview_yth = (TextView) findViewById(R.id.textview_yth);
        imageview_ysq = (ImageView) findViewById(R.id.imageview_ysq);
        imageview_yty = (ImageView) findViewById(R.id.imageview_yty);
        imageview_yth = (ImageView) findViewById(R.id.imageview_yth);
        linearLayout_ysq = (LinearLayout) findViewById(R.id.linearLayout_ysq);
        linearLayout_yty = (LinearLayout) findViewById(R.id.linearLayout_yty);
        linearLayout_yth = (LinearLayout) findViewById(R.id.linearLayout_yth);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview1 = (LoadListView) findViewById(R.id.listview1);
    }

    /**
     * Waits 1500 ms, then requests the next page, unless a tab tapped meanwhile has reloaded the
     * list. The Handler is created on the calling thread, so the runnable runs on the UI thread.
     */
    public void onLoad() {
        final int at = sent;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: sent is 3 when the scroll happens; a tab tap within 1500 ms sends a
                // request and makes sent 4, so 3 != 4 and the new tab's num is left at 1.
                if (at != sent) return;
                num++;
                addHttpView();
            }
        },1500);
    }

    private void addHttpView(){
        // The overlay is shown for every request, including next-page loads. Only the reply or
        // error of the latest request hides it.
        relativelayout_jd.setVisibility(View.VISIBLE);
        // Example: second tab, third page gives ".../Thorder/<user
        // id>/-1/20/10/3/GetOrderReturnList".
        String url = AppConfig.HTTP_URL +"/Thorder/"+r_l_config.getUserID()+"/-1/"+state+"/10/"+num+"/GetOrderReturnList";
        // Pre-increment gives this request a number equal to sent until another request is sent.
        // Any earlier request's callback then sees mine != sent.
        final int mine = ++sent;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A stale failure changes nothing, not even the overlay, since the newer request
                // will update it.
                if (mine != sent) return;
                r_l_config.HandlingErrors(request, RefundGoodsPostActivity.this);
                // The page that failed is asked for again on the next scroll.
                if (num > 1) num--;
                listview1.loadComplete();
                // A failed first page with no rows shows the empty view; a failed later page keeps
                // the rows already loaded.
                relativelayout_nodata.setVisibility(listData.size()==0 ? View.VISIBLE : View.GONE);
                relativelayout_jd.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                if (mine != sent) return;
                r_l_config.Out("退货申请列表反馈", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");

                    // A code other than "1" appends nothing and shows no message; num keeps its
                    // incremented value.
                    if (code.equals("1")) {
                        List<RefundGoodsPostActivityBean> listData2 = parseJsonObject(jsonObject, RefundGoodsPostActivityBean.class);
                        // Appending builds the list page by page; a tab switch has already cleared
                        // it, so page 1 starts fresh.
                        listData.addAll(listData2);
                        mMyAdapter.notifyDataSetChanged();
                    }
                    // Sits inside the try, so a JSONException skips loadComplete. The empty view
                    // and overlay below are still updated.
                    listview1.loadComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Based on all rows loaded so far, not on this page alone. An empty later page
                // leaves the earlier rows and hides the empty view.
                if (listData.size()==0){
                    relativelayout_nodata.setVisibility(View.VISIBLE);
                }else {
                    relativelayout_nodata.setVisibility(View.GONE);
                }
                relativelayout_jd.setVisibility(View.GONE);
            }
        });
    }

    /**
     * tab is 1, 2 or 3 for the tabs in the same order as onClick; any other value changes nothing.
     */
    private void SelectButtonView(int tab){
        // The chosen tab gets its "_yes" image and text colour #6e6e6e; the other two get "_no"
        // images and #9a9a9a.
        if (tab==1){
            imageview_ysq.setBackgroundResource(R.mipmap.ysq_yes);
            imageview_yth.setBackgroundResource(R.mipmap.yth_no);
            imageview_yty.setBackgroundResource(R.mipmap.yty_no);
            textview_ysq.setTextColor(Color.parseColor("#6e6e6e"));
            textview_yty.setTextColor(Color.parseColor("#9a9a9a"));
            textview_yth.setTextColor(Color.parseColor("#9a9a9a"));
        }else if(tab==2){
            imageview_ysq.setBackgroundResource(R.mipmap.ysq_no);
            imageview_yty.setBackgroundResource(R.mipmap.yty_yes);
            imageview_yth.setBackgroundResource(R.mipmap.yth_no);
            textview_ysq.setTextColor(Color.parseColor("#9a9a9a"));
            textview_yty.setTextColor(Color.parseColor("#6e6e6e"));
            textview_yth.setTextColor(Color.parseColor("#9a9a9a"));
        }else if(tab==3){
            imageview_ysq.setBackgroundResource(R.mipmap.ysq_no);
            imageview_yth.setBackgroundResource(R.mipmap.yth_yes);
            imageview_yty.setBackgroundResource(R.mipmap.yty_no);
            textview_ysq.setTextColor(Color.parseColor("#9a9a9a"));
            textview_yty.setTextColor(Color.parseColor("#9a9a9a"));
            textview_yth.setTextColor(Color.parseColor("#6e6e6e"));
        }
    }

    /**
     * Reads the outer listData directly rather than holding its own copy, so clear and addAll in
     * the activity show after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        public int getCount() {
            return listData.size();
        }

        public Object getItem(int position) {
            return listData.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; each call inflates a fresh row, and its three fields come
            // from listData at this position.
            View view = View.inflate(RefundGoodsPostActivity.this, R.layout.refundgoodspostactivity_item,null);
            TextView textview_item_yhsq = (TextView) view.findViewById(R.id.textview_item_yhsq);
            TextView textview_item_cjrq = (TextView) view.findViewById(R.id.textview_item_cjrq);
            TextView textview_item_zt = (TextView) view.findViewById(R.id.textview_item_zt);
            textview_item_yhsq.setText(listData.get(position).getThordername());
            textview_item_cjrq.setText(listData.get(position).getCreatetime());
            textview_item_zt.setText(listData.get(position).getStatename());
                return view;
        }
    }
}
