/*
 * Shows the products of an earlier order that can still be picked for a return, and hands the
 * picked ones back to the caller. onCreate reads the "idlist" extra, binds the views, sets up the
 * title bar and multiple-choice list, then fetches the order's products using the "oldorderno"
 * extra. The response is parsed into listData, each product whose id appears in idlist is dropped,
 * and MyAdapter draws what is left. Pressing 确定 maps the checked positions back to listData and
 * returns those beans as the "list" extra with RESULT_OK.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.ThhmxActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：退货商品列表
 **/
public class ThhSpLbActivity extends BaseActivity {
    private ListView listview1;
    private TitleBar titleBar;

    /**
     * Products on screen. The parsed response replaces this list, and then it is filtered. Both
     * MyAdapter and the 确定 action read it, so list position i is always listData index i.
     */
    private List<ThhmxActivityBean> listData = new ArrayList<>();
    /**
     * Ids of products to leave out, taken from the caller. Each id removes at most one matching
     * product.
     */
    private ArrayList<String>idlist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.thhsplbactivity);
        // Must be read before addHttpView runs, because its response handler walks this list.
        idlist=getIntent().getStringArrayListExtra("idlist");
        initView();
        addView();
        // The fetch starts last, once listview1 and titleBar are bound, because the response sets
        // the adapter on listview1.
        addHttpView();
    }

    private void addView(){
        // The cast needs the title bar's parent in thhsplbactivity to be a LinearLayout, otherwise
        // it throws ClassCastException.
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)titleBar.getLayoutParams();
        int topMargin= r_l_config.getTopMargin();
        // setMargins takes pixels, so the value from r_l_config.getTopMargin() is used as a pixel
        // gap above the title bar.
        lp.setMargins(0,topMargin,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        // The back arrow finishes without calling setResult, so the caller gets RESULT_CANCELED
        // and no list.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("选择商品");
        titleBar.setTitleColor(Color.WHITE);
        // Tapping a row chooses it (or un-chooses it); 确定 hands the chosen rows back to ThhglXjActivity.
        listview1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        titleBar.addAction(new TitleBar.TextAction("确定") {
            @Override
            public void performAction(View view) {
                // Checked state is kept by listview1 per position, so each index is looked up in
                // listData. For example, with rows 0 and 2 checked, chosen holds listData[0] and
                // listData[2].
                ArrayList<ThhmxActivityBean> chosen = new ArrayList<>();
                for (int i = 0; i < listData.size(); i++) {
                    if (listview1.isItemChecked(i)) {
                        chosen.add(listData.get(i));
                    }
                }
                // If nothing is checked, the screen stays open and only a toast is shown.
                if (chosen.size() == 0) {
                    new ToastTool(ThhSpLbActivity.this, "请选择商品");
                    return;
                }
                Intent intent = new Intent();
                // ArrayList is Serializable, so this resolves to the Serializable overload of
                // putExtra under the key "list".
                intent.putExtra("list", chosen);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void addHttpView(){
        String userid= r_l_config. getUserID();
        String orderno=getIntent().getStringExtra("oldorderno");
        // The path carries the user id and the old order number. For example, user U and order N
        // give HTTP_URL + "/Thorder/U/N/GetProductList".
        String url= AppConfig.HTTP_URL+"/Thorder/"+userid+"/"+orderno+"/GetProductList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try{
                    JSONObject jsonobject=new JSONObject(response);
                    String code=jsonobject.getString("code");
                    r_l_tool.OutApp(ThhSpLbActivity.this,code);
                    String message=jsonobject.getString("message");
                    // Only code "1" fills the list. Any other code shows the server's message as a
                    // toast, and no adapter is set.
                    if (code.equals("1")){
                        listData=parseJsonObject(jsonobject,ThhmxActivityBean.class);
                        // For each excluded id, the inner loop removes the first product with that
                        // id and then breaks, so a removal never shifts an index it is still
                        // scanning. Example: idlist [b] over products [a,b,c] leaves [a,c].
                        for (int i=0;i<idlist.size();i++){
                            for (int w=0;w<listData.size();w++){
                                if (idlist.get(i).equals(listData.get(w).getId())){
                                    listData.remove(w);
                                    break;
                                }
                            }
                        }
                        // If every product was excluded, or none came back, no adapter is set and
                        // the list stays blank.
                        if (listData.size()>0){
                            listview1.setAdapter(new MyAdapter());

                        }
                    }else{
                        new ToastTool(ThhSpLbActivity.this,message);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView(){
        listview1=(ListView)findViewById(R.id.listview1);
        titleBar=(TitleBar)findViewById(R.id.titleBar);
    }

    /**
     * Reads listData on every call, so it is installed only after listData holds the filtered
     * result.
     */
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
            // Every row reports id 0. Checked rows are found by position, not by id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a new row rather than reusing view, then fills fifteen text
            // fields from the bean at position i.
            View v=View.inflate(ThhSpLbActivity.this,R.layout.thhmxactivity_item,null);
            TextView textview1=(TextView)v.findViewById(R.id.textview1);
            TextView textview2=(TextView)v.findViewById(R.id.textview2);
            TextView textview3=(TextView)v.findViewById(R.id.textview3);
            TextView textview4=(TextView)v.findViewById(R.id.textview4);
            TextView textview5=(TextView)v.findViewById(R.id.textview5);
            TextView textview6=(TextView)v.findViewById(R.id.textview6);
            TextView textview7=(TextView)v.findViewById(R.id.textview7);
            TextView textview8=(TextView)v.findViewById(R.id.textview8);
            TextView textview9=(TextView)v.findViewById(R.id.textview9);
            TextView textview10=(TextView)v.findViewById(R.id.textview10);
            TextView textview11=(TextView)v.findViewById(R.id.textview11);
            TextView textview12=(TextView)v.findViewById(R.id.textview12);
            TextView textview13=(TextView)v.findViewById(R.id.textview13);
            TextView textview14=(TextView)v.findViewById(R.id.textview14);
            TextView textview15=(TextView)v.findViewById(R.id.textview15);
            textview1.setText(listData.get(i).getSpbh());
            textview2.setText(listData.get(i).getSpmc());
            textview3.setText(listData.get(i).getSpgg());
            textview4.setText(listData.get(i).getScqy());
            textview5.setText(listData.get(i).getJxmc());
            textview6.setText(listData.get(i).getDwmc());
            textview7.setText(listData.get(i).getKtcount());
            textview8.setText(listData.get(i).getThcount());
            textview9.setText(listData.get(i).getThdj());
            textview10.setText(listData.get(i).getThje());
            textview11.setText(listData.get(i).getSpph());
            textview12.setText(listData.get(i).getYxq());
            textview13.setText(listData.get(i).getCd());
            textview14.setText(listData.get(i).getPzwh());
            textview15.setText(listData.get(i).getZxsl());
            return v;
        }
    }

}
