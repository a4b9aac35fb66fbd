/*
 * Shows the user's return requests page by page, appending another page each time LoadListView
 * calls onLoad. num is the page number placed in the request path; it starts at 1 and is changed
 * only by onLoad and onError. Each successful page is appended to listData, and the single
 * MyAdapter is notified. relativelayout_jd is visible while a request runs, and
 * relativelayout_nodata is visible whenever listData is empty. Tapping a row opens
 * RefundGoodsPostDetaileActivity for that request's id.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.crm.RefundGoodsPostDetaileActivity;
import com.example.administrator.tyjc_crm.model.RefundGoodsPostActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.view.LoadListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThhglActivity_new extends BaseActivity implements LoadListView.IloadListener{
    private RelativeLayout relativelayout_jd,relativelayout_nodata;
    private TitleBar titleBar;
    private LoadListView listview1;
    /**
     * Created once in addView. New pages update it through notifyDataSetChanged instead of
     * replacing the adapter.
     */
    private MyAdapter mMyAdapter;
    private int num=1;
    /**
     * Grows by one page per successful response, and no method here clears it, so rows stay in the
     * order their pages arrived.
     */
    private List<RefundGoodsPostActivityBean> listData=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.thhglactivity_new);
        initView();
        // addView must run before addHttpView, because the response notifies mMyAdapter, which
        // addView creates.
        addView();
        addHttpView();
    }

    private void addView(){
        titleBar.setTitle("退换货");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMyAdapter=new MyAdapter();
        listview1.setAdapter(mMyAdapter);
        // Registers this activity as the IloadListener, which is how onLoad gets called.
        listview1.setInterface(this);
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(ThhglActivity_new.this,RefundGoodsPostDetaileActivity.class);
                // Position i is used directly as the listData index.
                intent.putExtra("id",listData.get(i).getId());
                startActivity(intent);
            }
        });
    }

    private void initView(){
        relativelayout_jd=(RelativeLayout)findViewById(R.id.relativelayout_jd);
        relativelayout_nodata=(RelativeLayout)findViewById(R.id.relativelayout_nodata);
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        listview1=(LoadListView)findViewById(R.id.listview1);
    }

    @Override
    public void onLoad() {
        // The Handler is created on the main thread, so the page step and request run there after
        // a 1500 ms delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // num advances before the request and steps back if the request fails. For
                // example, after two onLoad calls num is 3 and page 3 is requested.
                num= num+1;
                addHttpView();
            }
        },1500);
    }

    private void addHttpView(){
        // The progress view stays up until onResponse or onError hides it.
        relativelayout_jd.setVisibility(View.VISIBLE);
        // Only num changes between calls. For page 2, the path ends in
        // "/-1/-1/10/2/GetOrderReturnList".
        String url= AppConfig.HTTP_URL+"/Thorder/"+r_l_config.getUserID()+"/-1/-1/10/"+num+"/GetOrderReturnList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The failed page is asked for again by the next load.
                num= num-1;
                listview1.loadComplete();
                relativelayout_jd.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                r_l_config.Out("退货申请列表反馈",response);
                try{
                    JSONObject jsonobject=new JSONObject(response);
                    // A code other than "1" appends nothing but still ends the loading state
                    // below.
                    if (jsonobject.getString("code").equals("1")){
                        List<RefundGoodsPostActivityBean> page=parseJsonObject(jsonobject,RefundGoodsPostActivityBean.class);
                        listData.addAll(page);
                        mMyAdapter.notifyDataSetChanged();
                    }
                    // Called after the append, so loading ends once the new rows are in the
                    // adapter.
                    listview1.loadComplete();
                }catch(JSONException e){
                    e.printStackTrace();
                }
                // Checked after every response, so the no-data view shows only while no page has
                // produced any rows.
                if (listData.size()==0){
                    relativelayout_nodata.setVisibility(View.VISIBLE);
                }else {
                    relativelayout_nodata.setVisibility(View.GONE);
                }
                relativelayout_jd.setVisibility(View.GONE);
            }
        });
    }

    class MyAdapter extends BaseAdapter{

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
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated per call and shows the request name, creation time and state
            // name.
            View v=View.inflate(ThhglActivity_new.this,R.layout.refundgoodspostactivity_item,null);
            TextView textview_item_yhsq=(TextView)v.findViewById(R.id.textview_item_yhsq);
            TextView textview_item_cjrq=(TextView)v.findViewById(R.id.textview_item_cjrq);
            TextView textview_item_zt=(TextView)v.findViewById(R.id.textview_item_zt);
            textview_item_yhsq.setText(listData.get(i).getThordername());
            textview_item_cjrq.setText(listData.get(i).getCreatetime());
            textview_item_zt.setText(listData.get(i).getStatename());
            return v;
        }
    }
}
