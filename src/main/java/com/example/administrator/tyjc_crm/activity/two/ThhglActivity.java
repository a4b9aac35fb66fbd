/*
 * Lists the user's return orders and opens one order's detail when a row is tapped; the 新建 action
 * opens ThhglXjActivity. Loading happens in onStart, so the list is fetched again each time the
 * screen comes back into view. A successful response replaces data with the parsed orders,
 * installs a new Myadapter and row click handler, and then calls shuaxin to register
 * pull-to-refresh. That refresh handler waits one second off the main thread, then calls addData
 * again.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.crm.RefundGoodsPostDetaileActivity;
import com.example.administrator.tyjc_crm.adapter.ThhglActivityAdapter;
import com.example.administrator.tyjc_crm.model.ThhglActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.example.administrator.tyjc_crm.view.MyListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：退换货管理
 **/
public class ThhglActivity extends BaseActivity {
    private RelativeLayout relativelayout_jd,relativelayout_nodata;
    private TitleBar titleBar;
    private MyListView listview1;

    /**
     * Each successful load replaces this list rather than appending to it. Myadapter and the click
     * handler read whichever list is current.
     */
    private List<ThhglActivityBean>data=new ArrayList<>();
    private ThhglActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.thhglactivity);
        adapter=new ThhglActivityAdapter(ThhglActivity.this,data);
        initView();
        addView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        addData();
    }

    private void initView(){
        relativelayout_nodata=(RelativeLayout)findViewById(R.id.relativelayout_nodata);
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        relativelayout_jd=(RelativeLayout)findViewById(R.id.relativelayout_jd);
        listview1=(MyListView)findViewById(R.id.listview1);
    }

    private void addView(){
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)titleBar.getLayoutParams();
        int topMargin= r_l_config.getTopMargin();
        lp.setMargins(0,topMargin,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("退换货");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setActionTextColor(Color.WHITE);
        // Opens the new-return screen with a plain startActivity. On return, onStart fetches the
        // list again.
        titleBar.addAction(new TitleBar.TextAction("新建") {
            @Override
            public void performAction(View view) {
                Intent intent=new Intent(ThhglActivity.this, ThhglXjActivity.class);
                startActivity(intent);
            }
        });
    }

    private void addData(){
        String userId= r_l_config. getUserID();
        // Only the user id varies. The numeric path segments are fixed, so every call sends the
        // same request for a given user.
        String url= AppConfig.HTTP_URL+"/Thorder/"+userId+"/10/1000/1/GetthOrderList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code=jsonObject.getString("code");
                    r_l_tool.OutApp(ThhglActivity.this,code);
                    String message=jsonObject.getString("message");
                    // Under code "1", an empty result only shows relativelayout_nodata and leaves
                    // listview1 as it was. A non-empty result hides that view and rebuilds the
                    // adapter and click handler.
                    if(code.equals("1")){
                        data=parseJsonObject(jsonObject,ThhglActivityBean.class);
                        if (data.size()==0){
                            relativelayout_nodata.setVisibility(View.VISIBLE);
                        }
                        if(data.size()>0){
                            relativelayout_nodata.setVisibility(View.GONE);
                            listview1.setAdapter(new Myadapter());
                            listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Intent intent=new Intent();
                                    // Row position i maps to data index i-1, so position 1 opens
                                    // the first order. Its id goes to
                                    // RefundGoodsPostDetaileActivity as the "id" extra.
                                    intent.putExtra("id",data.get(i-1).getId());
                                    intent.setClass(ThhglActivity.this,RefundGoodsPostDetaileActivity.class);
                                    startActivity(intent);
                                }
                            });
                            // Runs after every successful load, so the refresh listener is set
                            // again on each load.
                            shuaxin();
                        }
                    }else{
                        // Any code other than "1" shows the no-data view and a toast with the
                        // server's message.
                        relativelayout_nodata.setVisibility(View.VISIBLE);
                        new ToastTool(ThhglActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void shuaxin(){
        listview1.setonRefreshListener(new MyListView.OnRefreshListener() {
            public void onRefresh() {
                // The background work is only a one-second sleep. onPostExecute then runs on the
                // main thread, where calling addData and touching listview1 is allowed.
                new AsyncTask<Void, Void, Void>() {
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
                        addData();
                        // addData only queues the request, so the refresh state ends before the
                        // new data has arrived.
                        listview1.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
    }

    /**
     * Reads the data field on every call, so it sees the list that was current when this adapter
     * was set.
     */
    class Myadapter extends BaseAdapter{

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
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated per call and shows the order number and state name.
            View v=View.inflate(ThhglActivity.this,R.layout.thhglactivityadapter_item,null);
            TextView textview1=(TextView)v.findViewById(R.id.textview1);
            TextView textview2=(TextView)v.findViewById(R.id.textview2);
            textview1.setText(data.get(position).getThorderno());
            textview2.setText(data.get(position).getStatename());
            return v;
        }
    }
}
