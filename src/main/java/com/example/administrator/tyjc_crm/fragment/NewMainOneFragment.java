/*
 * Builds the home tab: it inflates a layout, looks up its views, styles the title bar, then
 * requests the index endpoint and fills summary texts, a main picture, a two-column grid and a
 * horizontal list with three indicator dots from the first element of the response's data array.
 * onStart requests the same endpoint again for five banner pictures and keeps their url values in
 * url1 to url5. Taps on the banners, the grid, the list and two shortcut images each open another
 * activity, passing an id or label through Intent extras. Network callbacks write the fields that
 * the click handlers read later.
 */
package com.example.administrator.tyjc_crm.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.one.GoodsListActivity;
import com.example.administrator.tyjc_crm.activity.one.NewDrugDetailsActivity;
import com.example.administrator.tyjc_crm.activity.one.SearchActivity;
import com.example.administrator.tyjc_crm.adapter.SyjcAdapter1;
import com.example.administrator.tyjc_crm.adapter.SyjcAdapter2;
import com.example.administrator.tyjc_crm.model.KxzqActivityModel;
import com.example.administrator.tyjc_crm.model.xpBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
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
 * Acts as click listener for both adapters and for its own views, so every tap on this screen
 * arrives at onItemClick, onItemClick_New or onClick.
 */
public class NewMainOneFragment extends Fragment implements SyjcAdapter1.OnItemClickListener, View.OnClickListener, SyjcAdapter2.OnItemClickListener{


    /**
     * Indicator dots under the horizontal list; each scroll state matched in onScrolled gives one
     * of them lan_yuan and the other two hui_yuan.
     */
    private ImageView imageView1, imageView2, imageView3;
    private View view;
    private TextView textview1, textview2, textview3, textview4, textview5;
    private ImageView imageview_main;
    private SyjcAdapter1 mAdapter;
    private SyjcAdapter2 mAdapter2;
    private RecyclerView recyclerView,recyclerView2;
    /**
     * Raw strings from the response's first data object; createMainView trims trailing characters
     * off text2 to text6 before showing them.
     */
    private String text1, text2, text3, text4, text5, text6;
    private String mainImageUrl;
    /**
     * Grid items, replaced by the parsed indexTerminals array when the home response arrives.
     */
    private List<KxzqActivityModel> data_syjc = new ArrayList<>();
    /**
     * Horizontal-list items, replaced by the parsed indexExtends array when the home response
     * arrives.
     */
    private List<xpBean> data_xp = new ArrayList<>();
    private ImageView imageview_syjc_onclick, imageview_xptj_onclick;
    private TextView textview4_1;
    private TitleBar titleBar;
    private RelativeLayout relativelayout_bar;
    private ImageView imageView_main_1, imageView_main_2, imageView_main_3, imageView_main_4, imageView_main_5;
    /**
     * Target ids for the five banners, in the same order as imageView_main_1 to imageView_main_5;
     * they stay null until a response with at least five indexad entries arrives.
     */
    private String url1, url2, url3, url4, url5;


    /**
     * Returns a fresh fragment with no arguments; all content comes from the network once its view
     * is created.
     */
    public static Fragment newInstance() {

        return new NewMainOneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not taken from the
        // container.
        view = View.inflate(getActivity(), R.layout.newmainonefragment, null);

        // Sets a default status bar colour; addView may overwrite it straight after when the
        // stored user_tab flag is "ok".
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"), true);
        // Order matters: initView fills the view fields that addView and the response handler of
        // loadHomeData use.
        initView();
        addView();
        loadHomeData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the banners are requested again each time the fragment is
        // started.
        addHttpView();
    }

    /**
     * 加载首页广告图片
     */
    private void addHttpView() {
        // Same endpoint as loadHomeData; here only the indexad array of the first data object is
        // read.
        String url = AppConfig.HTTP_URL + "/Indexs/GetIndexList127";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // A missing key or index throws JSONException, caught below; work done before it,
                // such as banners already displayed, is kept.
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    // The code is handed to r_l_tool.OutApp before it is checked; only "1" goes on
                    // to read data.
                    r_l_tool.OutApp(getActivity(), code);
                    if (code.equals("1")) {
                        JSONArray indexad = jsonobject.getJSONArray("data").getJSONObject(0).getJSONArray("indexad");
                        // At least five entries are needed because indexes 0 to 4 are read; with
                        // four or fewer the banners and urls are left as they were, and entries
                        // beyond the fifth are ignored.
                        if (indexad.length()>4)
                        {
                            //第一张
                            DisplayImageOptions options1 = new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.zanwu500).
                                    cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();//显示图片的设置
                            // Picture paths are joined to AppConfig.HTTP_IMAGE_URL; a failed load
                            // shows zanwu500, and RGB_565 keeps decoded bitmaps at two bytes per
                            // pixel.
                            ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL+indexad.getJSONObject(0).getString("picture"), imageView_main_1, options1);//显示图片的配置

                            //第二张
                            DisplayImageOptions options2 = new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.zanwu500).
                                    cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();//显示图片的设置
                            ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL+indexad.getJSONObject(1).getString("picture"), imageView_main_2, options2);//显示图片的配置

                            //第三张
                            DisplayImageOptions options3 = new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.zanwu500).
                                    cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();//显示图片的设置
                            ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL+indexad.getJSONObject(2).getString("picture"), imageView_main_3, options3);//显示图片的配置

                            //第四张
                            DisplayImageOptions options4 = new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.zanwu500).
                                    cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();//显示图片的设置
                            ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL+indexad.getJSONObject(3).getString("picture"), imageView_main_4, options4);//显示图片的配置

                            //第五张
                            DisplayImageOptions options5 = new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.zanwu500).
                                    cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();//显示图片的设置
                            ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL+indexad.getJSONObject(4).getString("picture"), imageView_main_5, options5);//显示图片的配置

                            // Stored for onClick, which passes each url as the "id" extra of the
                            // drug details screen.
                            url1 = indexad.getJSONObject(0).getString("url");
                            url2= indexad.getJSONObject(1).getString("url");
                            url3= indexad.getJSONObject(2).getString("url");
                            url4= indexad.getJSONObject(3).getString("url");
                            url5= indexad.getJSONObject(4).getString("url");

                        }




                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Styles the title bar, so it must run after initView has found titleBar.
     */
    private void addView() {

        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setTitle("掌上药通");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setActionTextColor(Color.WHITE);

        // Only an exact "ok" stored under user_tab switches the bar and status bar to the second
        // colour; a missing key reads as "" and keeps the defaults.
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#3c9efc"), true);
        }

    }

    /**
     * Looks up every view in the inflated layout and registers this fragment as click listener for
     * the two shortcut images and the five banners; onClick tells them apart by id.
     */
    private void initView() {
        textview4_1 = (TextView) view.findViewById(R.id.textview4_1);
        imageview_syjc_onclick = (ImageView) view.findViewById(R.id.imageview_syjc_onclick);
        imageview_syjc_onclick.setOnClickListener(this);
        imageview_xptj_onclick = (ImageView) view.findViewById(R.id.imageview_xptj_onclick);
        imageview_xptj_onclick.setOnClickListener(this);
        relativelayout_bar = (RelativeLayout) view.findViewById(R.id.relativelayout_bar);
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        imageview_main = (ImageView) view.findViewById(R.id.imageview_main);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerview2);
        textview1 = (TextView) view.findViewById(R.id.textview1);
        textview2 = (TextView) view.findViewById(R.id.textview2);
        textview3 = (TextView) view.findViewById(R.id.textview3);
        textview4 = (TextView) view.findViewById(R.id.textview4);
        textview5 = (TextView) view.findViewById(R.id.textview5);
        imageView1 = (ImageView) view.findViewById(R.id.imageView1);
        imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        imageView3 = (ImageView) view.findViewById(R.id.imageView3);

        imageView_main_1 = (ImageView) view.findViewById(R.id.imageView_main_1);
        imageView_main_2 = (ImageView) view.findViewById(R.id.imageView_main_2);
        imageView_main_3 = (ImageView) view.findViewById(R.id.imageView_main_3);
        imageView_main_4 = (ImageView) view.findViewById(R.id.imageView_main_4);
        imageView_main_5 = (ImageView) view.findViewById(R.id.imageView_main_5);

        imageView_main_1.setOnClickListener(this );
        imageView_main_2.setOnClickListener(this );
        imageView_main_3.setOnClickListener(this );
        imageView_main_4.setOnClickListener(this );
        imageView_main_5.setOnClickListener(this );


    }

    /**
     * 加载首页数据
     */
    private void loadHomeData() {
        // Reads the first element of data for the summary strings, the main picture, and the
        // indexTerminals and indexExtends arrays.
        String url = AppConfig.HTTP_URL + "/Indexs/GetIndexList127";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Request failures go to r_l_config.HandlingErrors with the current activity.
                r_l_config.HandlingErrors(request, getActivity());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    r_l_tool.OutApp(getActivity(), code);
                    if (code.equals("1")) {
                        JSONArray jsonarray = jsonobject.getJSONArray("data");
                        // An empty data array leaves the screen as inflated.
                        if (jsonarray.length() > 0) {
                            JSONObject jsonobject2 = jsonarray.getJSONObject(0);
                            // The results are not kept; these calls only make a response that
                            // lacks either array throw JSONException before any field is set.
                            jsonobject2.getJSONArray("indexExtends");
                            jsonobject2.getJSONArray("indexTerminals");
                            JSONArray jsonarray4 = jsonobject2.getJSONArray("indexCarousels");
                            // A missing key throws and skips createMainView, so the view is only
                            // built after all six strings were read.
                            text1 = jsonobject2.getString("yyts");
                            text2 = jsonobject2.getString("sccj");
                            text3 = jsonobject2.getString("pfqy");
                            text4 = jsonobject2.getString("cjje");
                            text5 = jsonobject2.getString("cjdd");
                            text6 = jsonobject2.getString("lsyq");

                            // Only the first carousel entry is used; with none, mainImageUrl keeps
                            // its previous value.
                            if (jsonarray4.length() > 0) {
                                mainImageUrl = jsonarray4.getJSONObject(0).getString("carouselUrl");
                            }


                            // Both lists come from the same first data object, each through its
                            // own parse helper.
                            data_syjc = parseJsonObject(jsonarray.getJSONObject(0), KxzqActivityModel.class);
                            data_xp = parseJsonObject1(jsonarray.getJSONObject(0), xpBean.class);
                            createMainView();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 主数据
     */
    private void createMainView() {
        // Each value loses its last character before display, e.g. "12345" shows as "1234"; an
        // empty string leaves its text view as inflated.
        if (text6.length() > 0) {
            textview1.setText(text6.substring(0, text6.length() - 1));
        }
        if (text2.length() > 0) {
            textview2.setText(text2.substring(0, text2.length() - 1));
        }
        if (text3.length() > 0) {
            textview3.setText(text3.substring(0, text3.length() - 1));
        }
        // text4 is split two characters from the end: "12345ab" shows "12345" in textview4 and
        // "ab" in textview4_1; a value of two or fewer characters changes neither view.
        if (text4.length() > 2) {
            textview4.setText(text4.substring(0, text4.length() - 2));
            textview4_1.setText(text4.substring(text4.length() - 2, text4.length()));
        }
        if (text5.length() > 0) {
            textview5.setText(text5.substring(0, text5.length() - 1));
        }
        //图片
        DisplayImageOptions options5 = new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.zanwu500).
                cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();//显示图片的设置
        // If no carousel entry was read, mainImageUrl is still null and string concatenation
        // appends the text "null".
        ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL + mainImageUrl, imageview_main, options5);//显示图片的配置

        // Two-column grid; the adapter gets the list from the latest response and reports taps to
        // onItemClick.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new SyjcAdapter1(getActivity(), data_syjc);
        mAdapter.setRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);


        //新品推荐
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(linearLayoutManager);

        MoveToPosition(linearLayoutManager,1);

        // Taps in the horizontal list are reported to onItemClick_New.
        mAdapter2 = new SyjcAdapter2(getActivity(), data_xp);
        mAdapter2.setRecyclerView(recyclerView);
        mAdapter2.setOnItemClickListener(this);
        recyclerView2.setAdapter(mAdapter2);


        // A new listener is attached on each response; setOnScrollListener holds a single
        // listener, so it replaces the previous one.
        recyclerView2.setOnScrollListener(new  RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();


                // Maps the visible window to a dot: last item 1 with two children lights the first
                // dot, last item 2 with three children the second, last item 2 with two children
                // the third, and any other state leaves the dots unchanged; e.g. with only items 1
                // and 2 on screen, the third dot is lit.
                if (lastVisibleItemPosition == 1 && visibleItemCount == 2) {
                    imageView1.setBackgroundResource(R.mipmap.lan_yuan);
                    imageView2.setBackgroundResource(R.mipmap.hui_yuan);
                    imageView3.setBackgroundResource(R.mipmap.hui_yuan);
                }
                if (lastVisibleItemPosition == 2 && visibleItemCount == 3) {
                    imageView1.setBackgroundResource(R.mipmap.hui_yuan);
                    imageView2.setBackgroundResource(R.mipmap.lan_yuan);
                    imageView3.setBackgroundResource(R.mipmap.hui_yuan);
                }
                if (lastVisibleItemPosition == 2 && visibleItemCount == 2) {
                    imageView1.setBackgroundResource(R.mipmap.hui_yuan);
                    imageView2.setBackgroundResource(R.mipmap.hui_yuan);
                    imageView3.setBackgroundResource(R.mipmap.lan_yuan);
                }


            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof  LinearLayoutManager)
                {
                    LinearLayoutManager linearManager = (LinearLayoutManager)layoutManager;
                    linearManager.findLastVisibleItemPosition();
                    linearManager.findFirstVisibleItemPosition();
                }
            }
        });
        // Handler bound to the looper of the thread running this method; after 300 ms it scrolls
        // the list 500 px to the right, which fires onScrolled and so updates the dots.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            public void run() {
                recyclerView2.scrollBy(500,0);//滑动距离
            }
        }, 300); //设置延迟事件

    }

    public static void MoveToPosition(LinearLayoutManager manager, int n)
    {

    }

    /**
     * 解析JSON双层解析
     * @param response
     * @param clazz
     * @param <T>
     * @return
     * @throws JSONException
     */
    public  <T> List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {


        // The org.json array is turned back into text and handed to fastjson, which maps each
        // element onto a new clazz instance by property name; a missing array throws JSONException
        // to the caller.
        JSONArray list = response.getJSONArray("indexTerminals");
        return JSON.parseArray(list.toString(), clazz);
    }

    /**
     * 解析JSON双层解析
     * @param response
     * @param clazz
     * @param <T>
     * @return
     * @throws JSONException
     */
    public <T> List<T> parseJsonObject1(JSONObject response, Class<T> clazz) throws JSONException {


        // Same conversion as parseJsonObject, but for the indexExtends array.
        JSONArray list = response.getJSONArray("indexExtends");
        return JSON.parseArray(list.toString(), clazz);
    }

    @Override
    public void onItemClick(int position, KxzqActivityModel model) {

        // Opens the details screen for a grid item, passing its id and cymc as the "id" and
        // "titleText" extras.
        Intent intent = new Intent();
        String id = model.getId();
        String titleText = model.getCymc();
        intent.putExtra("id", id);
        intent.putExtra("titleText", titleText);
        intent.setClass(getActivity(), NewDrugDetailsActivity.class);
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {

        // One handler for the seven views registered in initView, told apart by id.
        switch (view.getId()) {
            case R.id.imageview_syjc_onclick:
                Intent intent = new Intent();
                // pd_url carries a fixed label string to GoodsListActivity.
                intent.putExtra("pd_url", "品牌专区");
                intent.setClass(getActivity(), GoodsListActivity.class);
                startActivity(intent);
                break;
            case R.id.imageview_xptj_onclick:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.imageView_main_1:
                // A banner tap before its url has loaded, or with an empty url, does nothing.
                if (url1 != null && url1.length()>0)
                {
                    Intent intent1 = new Intent();
                    intent1.putExtra("id", url1);
                    intent1.setClass(getActivity(), NewDrugDetailsActivity.class);
                    startActivity(intent1);
                }

                break;
            case R.id.imageView_main_2:
                if (url2 != null && url2.length()>0)
                {
                    Intent intent1 = new Intent();
                    intent1.putExtra("id", url2);
                    intent1.setClass(getActivity(), NewDrugDetailsActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.imageView_main_4:
                if (url4 != null && url4.length()>0)
                {
                    Intent intent1 = new Intent();
                    intent1.putExtra("id", url4);
                    intent1.setClass(getActivity(), NewDrugDetailsActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.imageView_main_3:
                if (url3 != null && url3.length()>0)
                {
                    Intent intent1 = new Intent();
                    intent1.putExtra("id", url3);
                    intent1.setClass(getActivity(), NewDrugDetailsActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.imageView_main_5:
                if (url5 != null && url5.length()>0)
                {
                    Intent intent1 = new Intent();
                    intent1.putExtra("id", url5);
                    intent1.setClass(getActivity(), NewDrugDetailsActivity.class);
                    startActivity(intent1);
                }
                break;

        }

    }

    @Override
    public void onItemClick_New(int position, xpBean model) {


        Intent intent = new Intent();
        // List items pass their url, not an id, as the "id" extra; an empty url means the item is
        // not opened.
        String id = model.getUrl();
        if (id.length()>0)
        {
            String titleText = model.getCymc();
            intent.putExtra("id", id);
            intent.putExtra("titleText", titleText);
            intent.setClass(getActivity(), NewDrugDetailsActivity.class);
            startActivity(intent);
        }

    }
}
