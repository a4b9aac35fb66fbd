/*
 * Builds the home screen. It inflates the layout, looks up the views, then requests the home data
 * from one endpoint asynchronously. When the response succeeds it fills the fields text1–text5,
 * mainImageUrl, data_syjc and data_xp, which createMainView then reads to fill the stat labels,
 * the banner image, the new-item list and a two-column grid. Only after the data is shown does
 * createMainView record a threshold y position and call addView, which attaches a scroll listener
 * that switches the title bar between transparent and opaque. Taps on list rows, grid cells and
 * three header views each start another activity.
 */
package com.example.administrator.tyjc_crm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.one.FlcxActivity;
import com.example.administrator.tyjc_crm.activity.one.GoodsListActivity;
import com.example.administrator.tyjc_crm.activity.one.NewDrugDetailsActivity;
import com.example.administrator.tyjc_crm.activity.one.SearchActivity;
import com.example.administrator.tyjc_crm.adapter.SyjcAdapter;
import com.example.administrator.tyjc_crm.model.KxzqActivityModel;
import com.example.administrator.tyjc_crm.model.xpBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener both for SyjcAdapter grid items and for the three header views wired
 * in initView.
 */
public class MainOneFragment extends Fragment implements SyjcAdapter.OnItemClickListener,View.OnClickListener {

    private View view;
    private RelativeLayout relativelayout_bar,relativelayout_jd;
    private TextView textview_bs;
    private LinearLayout linearLayout_value;
    private ScrollView scrollView1;
    private ImageView imageview_main;
    private ListView listview_new;
    private RecyclerView recyclerView;
    private TextView textview1,textview2,textview3,textview4,textview5,textview_gd;
    private String text1,text2,text3,text4,text5;
    /**
     * Static, so one value is shared by every instance and outlives the fragment; createMainView
     * overwrites it with the window y of textview_bs, and the scroll listener compares against it.
     */
    private static int y_zhou;
    /**
     * Starts empty and is replaced by a new list from the parser, so the adapters see the list
     * that exists when createMainView runs.
     */
    private List<KxzqActivityModel> data_syjc=new ArrayList<>();
    private List<xpBean> data_xp=new ArrayList<>();
    /**
     * Set from the first carousel entry only, and stays null when indexCarousels is empty.
     */
    private String mainImageUrl;

    private SyjcAdapter mAdapter;//首页底部
    private ImageView imageview_fl,imageview_ss;

    public static Fragment newInstance() {
        return new MainOneFragment();
    }






    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree must exist before initView looks up children and before the async callback
        // in loadHomeData writes to them.
        view = View.inflate(getActivity(), R.layout.mainonefragment1, null);
        initView();
        loadHomeData();
        return view;
    }

    private void addView() {
        // Pushes the title bar down by the status bar height and starts its background fully
        // transparent, so the content shows through under it.
        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) relativelayout_bar.getLayoutParams(); //取标题栏当前的布局参数
        barParams.setMargins(0, getStatusBarHeight(getActivity()), 0, 0);// 顶部留出状态栏高度
        relativelayout_bar.setLayoutParams(barParams); //使设置好的布局参数应用到标题栏
        if (relativelayout_bar.getBackground()!=null){
            relativelayout_bar.getBackground().setAlpha(0);
        }
        // The listener fires on every scroll step and reads the current window y of
        // linearLayout_value; for example with y_zhou = 300, a block at y 450 keeps the bar
        // transparent, and once it scrolls to 300 or above the bar turns opaque.
        scrollView1.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Scroll events can arrive after the fragment is detached, when getActivity
                // returns null and the colour calls would fail.
                if (getActivity()!=null){
                    int[] location1 = new int[2];
                    linearLayout_value.getLocationInWindow(location1);
                    int yy1 = location1[1];
                    if (y_zhou >= yy1) {//标题滑到像素平行
                        if (relativelayout_bar.getBackground()!=null){
                            // A stored user_tab of "ok" selects the blue bar and status bar
                            // colour; any other value, including the empty default, selects grey.
                            String user_tab =  MyApplication.sharedPreferences.getString("user_tab", "");
                            // setBackgroundColor then replaces the drawable with a colour
                            // drawable, so on the way back the else branch zeroes the alpha of
                            // that new drawable.
                            relativelayout_bar.getBackground().setAlpha(255);
                            if (user_tab.equals("ok")){
                                relativelayout_bar.setBackgroundColor(Color.parseColor("#3c9efc"));
                                StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#3c9efc"),true);
                            }else {
                                relativelayout_bar.setBackgroundColor(Color.parseColor("#5c646c"));
                                StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"),true);
                            }

                        }
                    } else {
                        if (relativelayout_bar.getBackground()!=null){
                            relativelayout_bar.getBackground().setAlpha(0);
                            // Re-applies the translucent status bar flag each time the bar goes
                            // transparent again, undoing the solid status bar colour set above.
                            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
                        }
                    }
                }

            }
        });
    }

    private void initView() {
        relativelayout_bar=(RelativeLayout)view.findViewById(R.id.relativelayout_bar);
        relativelayout_jd=(RelativeLayout)view.findViewById(R.id.relativelayout_jd);
        textview_bs=(TextView)view.findViewById(R.id.textview_bs);
        linearLayout_value=(LinearLayout)view.findViewById(R.id.linearLayout_value);
        scrollView1=(ScrollView)view.findViewById(R.id.scrollView1);
        imageview_main=(ImageView)view.findViewById(R.id.imageview_main);
        listview_new=(ListView)view.findViewById(R.id.listview_new);
        // Keeps the list from taking focus inside the ScrollView.
        listview_new.setFocusable(false);

        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerview);

        textview1=(TextView)view.findViewById(R.id.textview1);
        textview2=(TextView)view.findViewById(R.id.textview2);
        textview3=(TextView)view.findViewById(R.id.textview3);
        textview4=(TextView)view.findViewById(R.id.textview4);
        textview5=(TextView)view.findViewById(R.id.textview5);
        textview_gd=(TextView)view.findViewById(R.id.textview_gd);

        relativelayout_bar=(RelativeLayout)view.findViewById(R.id.relativelayout_bar);

        imageview_fl=(ImageView)view.findViewById(R.id.imageview_fl);
        imageview_fl.setOnClickListener(this);
        imageview_ss=(ImageView)view.findViewById(R.id.imageview_ss);
        imageview_ss.setOnClickListener(this);
        textview_gd.setOnClickListener(this);
    }

    private void loadHomeData() {
        String url= AppConfig.HTTP_URL+"/Indexs/GetIndexList127";

        // The request is asynchronous, so both callbacks may run after the user has left this
        // screen; only onError checks getActivity.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"请重新登录！",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object_all=new JSONObject(response);
                    String code=object_all.getString("code");
                    // The code is passed to r_l_tool.OutApp before it is checked for success.
                    r_l_tool.OutApp(getActivity(),code);
                    // Only code "1" with a non-empty data array leads to createMainView; any other
                    // outcome leaves the loading view relativelayout_jd visible.
                    if (code.equals("1")){
                        JSONArray jsonArray=object_all.getJSONArray("data");
                        if (jsonArray.length()>0){
                            JSONObject object0=jsonArray.getJSONObject(0);
                            // These lookups throw JSONException if indexExtends or indexTerminals
                            // is missing, which aborts before the screen is built.
                            object0.getJSONArray("indexExtends");
                            object0.getJSONArray("indexTerminals");
                            JSONArray jsonArray_lb=object0.getJSONArray("indexCarousels");
                            // getString throws if a key is absent, so all five keys must be
                            // present for the screen to be drawn.
                            text1=object0.getString("yyts");
                            text2=object0.getString("sccj");
                            text3=object0.getString("pfqy");
                            text4=object0.getString("cjje");
                            text5=object0.getString("cjdd");
                            if (jsonArray_lb.length()>0){
                                JSONObject object_lb=jsonArray_lb.getJSONObject(0);
                                mainImageUrl=object_lb.getString("carouselUrl");
                            }
                            // Both lists come from the same first data element that object0 refers
                            // to.
                            data_syjc=parseJsonObject(jsonArray.getJSONObject(0),KxzqActivityModel.class);
                            data_xp=parseJsonObject1(jsonArray.getJSONObject(0),xpBean.class);
                            relativelayout_jd.setVisibility(View.GONE);
                            createMainView();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void createMainView() {
        // Each label keeps its layout text when the value is empty. text4 needs more than two
        // characters: "12" is ignored and "123" is shown.
        if (text1.length()>0){
            textview1.setText(text1);
        }
        if (text2.length()>0){
            textview2.setText(text2);
        }
        if (text3.length()>0){
            textview3.setText(text3);
        }
        if (text4.length()>2){
            textview4.setText(text4);
        }
        if (text5.length()>0){
            textview5.setText(text5);
        }
        // RGB_565 stores two bytes per pixel with no alpha channel; a failed load shows the
        // zanwu500 placeholder.
        DisplayImageOptions options= new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.zanwu500)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL+mainImageUrl, imageview_main, options);

        // The list gets an adapter and a click handler only when there are new items; otherwise it
        // stays without an adapter.
        if (data_xp.size()>0){
            listview_new.setAdapter(new Myadapter());
            listview_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                    Intent intent =new Intent();
                    // The item's url field is what goes into the id extra for the detail screen.
                    String id=data_xp.get(position).getUrl();
                    String titleText=data_xp.get(position).getCymc();
                    intent.putExtra("id",id);
                    intent.putExtra("titleText",titleText);
                    intent.setClass(getActivity(), NewDrugDetailsActivity.class);
                    startActivity(intent);
                }
            });
        }

        // The grid is always set up, even when data_syjc is empty.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mAdapter=new SyjcAdapter(getActivity(),data_syjc);
        mAdapter.setRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);


        int[] location0 = new int[2];
        // Records the y position at the moment the data is shown as the scroll threshold, so
        // addView must run after this line.
        textview_bs.getLocationInWindow(location0);
        y_zhou = location0[1];

        addView();//首页滑动监听

    }

    /**
     * Converts the indexTerminals array to text and lets fastjson map each element onto clazz.
     */
    public <T> List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {
        JSONArray list=response.getJSONArray("indexTerminals");
        return JSON.parseArray(list.toString(), clazz);
    }

    /**
     * Same conversion, but reading the indexExtends array.
     */
    public <T> List<T> parseJsonObject1(JSONObject response, Class<T> clazz) throws JSONException {
        JSONArray list=response.getJSONArray("indexExtends");
        return JSON.parseArray(list.toString(), clazz);
    }

    @Override
    public void onItemClick(int position, KxzqActivityModel model) {
        Intent intent =new Intent();
        String id=model.getId();
        // A grid item with an empty id does nothing when tapped.
        if (id.length()>0){
            String titleText=model.getCymc();
            intent.putExtra("id",id);
            intent.putExtra("titleText",titleText);
            intent.setClass(getActivity(), NewDrugDetailsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Renders data_xp rows for listview_new, reading the fragment's current list on each call.
     */
    class Myadapter extends BaseAdapter{

        @Override
        public int getCount() {
            return data_xp.size();
        }

        @Override
        public Object getItem(int i) {
            return data_xp.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call instead of reusing the recycled view passed in.
            view=View.inflate(getActivity(),R.layout.mainonefragment1_item_xp,null);
            TextView textview1=(TextView)view.findViewById(R.id.textview1);
            TextView textview2=(TextView)view.findViewById(R.id.textview2);
            TextView textview3=(TextView)view.findViewById(R.id.textview3);
            ImageView imageview1=(ImageView) view.findViewById(R.id.imageview1);
            textview1.setText(data_xp.get(i).getCymc());
            textview2.setText(data_xp.get(i).getGx());
            textview3.setText(data_xp.get(i).getScqy());
            DisplayImageOptions options= new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.zanwu500)
                    .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL+data_xp.get(i).getPicture(), imageview1, options);
            return view;
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; it returns 0 when the activity
     * is null or the resource is not found.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        if (activity != null) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
            Log.e("getStatusBarHeight", "" + result);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // Only the three views registered in initView reach this switch; any other id falls
        // through with no action.
        switch (view.getId()){
            case R.id.textview_gd:
                Intent intent1 =new Intent();
                // The section title string is passed under the pd_url extra key.
                intent1.putExtra("pd_url","品牌专区");
                intent1.setClass(getActivity(), GoodsListActivity.class);
                startActivity(intent1);
                break;
            case R.id.imageview_fl:
                startActivity(new Intent(getActivity(), FlcxActivity.class));
                break;
            case R.id.imageview_ss:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }
}
