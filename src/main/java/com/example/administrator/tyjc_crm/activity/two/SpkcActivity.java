/*
 * A product stock lookup screen in which each choice narrows the next. The first request fills the
 * region spinner. Picking a region loads that region's companies into the second spinner. Picking
 * a company clears the stock list and loads it page by page, and scrolling to the end asks for the
 * next page through onLoad. Tapping a product row toggles it open, and its child rows are fetched
 * once and cached. sybShengDiXianID, id and num are set by the company spinner and read by every
 * later stock and child request, so a region and a company must be picked before any stock request
 * is made.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.SpkcActivity_fu_Bean;
import com.example.administrator.tyjc_crm.model.SpkcActivity_zi_Bean;
import com.example.administrator.tyjc_crm.model.XsgsBean;
import com.example.administrator.tyjc_crm.model.sybSDXBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.example.administrator.tyjc_crm.view.DialogPopup8;
import com.example.administrator.tyjc_crm.view.LoadListView;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity-level onItemSelected and onNothingSelected are empty; each spinner gets its own
 * anonymous listener, and this class serves LoadListView as its load listener.
 */
public class SpkcActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, LoadListView.IloadListener {
    private LoadListView listview1;
    /**
     * Product rows of the stock list, appended page by page and cleared when a company is picked;
     * FuMyAdapter reads this list directly, so it must only change on the UI thread before
     * notifyDataSetChanged.
     */
    private List<SpkcActivity_fu_Bean> listData = new ArrayList<SpkcActivity_fu_Bean>();
    private List<sybSDXBean> listDataQd = new ArrayList<sybSDXBean>();
    private List<XsgsBean> listDataXSGS = new ArrayList<XsgsBean>();
    private RelativeLayout relativelayout_jindu;
    private RelativeLayout relativelayout_nodata;
    private Spinner spinner1;
    private Spinner spinner2;
    /**
     * city, cityID and cityTYPE are parallel arrays filled from listDataQd, so spinner1 position i
     * maps to cityID[i] and cityTYPE[i].
     */
    private String[] city;
    private String[] cityID;
    private String[] cityTYPE;
    /**
     * xzxsgs holds the names shown in spinner2, and xzxsgsID holds the ids at the same positions.
     */
    private String[] xzxsgs;
    private String[] xzxsgsID;
    /**
     * Region id and user type of the region whose company was last picked; used in stock page URLs
     * and child requests.
     */
    private String sybShengDiXianID, SybShengDiXianUsertype;
    /**
     * Company id of the current pick; loadStockPage also compares against it to discard answers
     * for an earlier pick.
     */
    private String id;
    private ArrayAdapter adapter = null;
    private ArrayAdapter adapter2 = null;
    /**
     * Current stock page, 1-based: reset to 1 on each company pick and raised by one in each
     * onLoad.
     */
    private int num = 0;
    /**
     * Created in onCreate before initView because initView attaches it to listview1.
     */
    FuMyAdapter MyFuMyAdapter;
    /**
     * Parallel cache with list_item: list_item.get(i) is a row position in listData and
     * ziLists.get(i) is the child list fetched for that row. Both must be added to and cleared
     * together, or lookups return another row's children.
     */
    private List<List<SpkcActivity_zi_Bean>> ziLists = new ArrayList<List<SpkcActivity_zi_Bean>>();
    private List<Integer> list_item = new ArrayList<Integer>();
    /**
     * Loading dialog shown while a product's child rows are requested.
     */
    private DialogPopup8 popup0;
    private TitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user_tab preference picks between two layouts; both must hold every id that initView
        // looks up.
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            setContentView(R.layout.spkcactivity1);
        } else {
            setContentView(R.layout.spkcactivity_old);
        }
        // Order matters: the adapter must exist before initView, titleBar must be found before
        // addView styles it, and the region request comes last.
        popup0 = new DialogPopup8(SpkcActivity.this);
        MyFuMyAdapter=new FuMyAdapter();
        initView();
        addView();
        addHttpData();
    }

    /**
     * 添加视图
     */
    private void addView() {
        this.titleBar.setTitle("商品库存查询");
        this.titleBar.setTitleColor(Color.WHITE);
        this.titleBar.setLeftImageResource(R.mipmap.arrow_left);
        this.titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The blue title bar and status bar apply only to the layout chosen for user_tab "ok".
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }

    }

    private void initView() {
        listview1 = (LoadListView) findViewById(R.id.listview1);
        listview1.setAdapter(MyFuMyAdapter);
        // Registering this activity lets the list call onLoad when it is scrolled to its end.
        listview1.setInterface(this);
        titleBar = findViewById(R.id.titleBar);
        relativelayout_jindu = findViewById(R.id.relativelayout_jd);
        relativelayout_nodata = findViewById(R.id.relativelayout_nodata);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
    }

    /**
     * 获取区域
     */
    private void addHttpData() {
        // userId falls back to an empty string when the preference is missing, giving an empty
        // path segment.
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/ProductWarehouse/" + userId + "/10000/1/CheckSDXWarehouse";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, SpkcActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    // Every response code is passed to r_l_tool.OutApp before this method checks
                    // it for "1".
                    r_l_tool.OutApp(SpkcActivity.this, code);
                    String message = jsonobject.getString("message");
                    if (code.equals("1")) {
                        JSONObject data = jsonobject.getJSONObject("data");
                        // Regions come from the sybSDX array inside the data object.
                        listDataQd = parseJsonObject_qd(data, sybSDXBean.class);
                        /*区域*/
                        city = new String[listDataQd.size()];
                        for (int index = 0; index < listDataQd.size(); index++) {
                            city[index] = listDataQd.get(index).getSybShengDiXianName();
                        }
                        cityID = new String[listDataQd.size()];
                        for (int index = 0; index < listDataQd.size(); index++) {
                            cityID[index] = listDataQd.get(index).getSybShengDiXianID();
                        }
                        cityTYPE = new String[listDataQd.size()];
                        for (int index = 0; index < listDataQd.size(); index++) {
                            cityTYPE[index] = listDataQd.get(index).getSybShengDiXianUsertype();
                        }

                        //适配器
                        adapter = new ArrayAdapter<String>(SpkcActivity.this, R.layout.simple_spinner_dropdown_item_rl, city);
                        //设置样式
                        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_rl);
                        //加载适配器
                        spinner1.setAdapter(adapter);
                        // A Spinner reports its initial selection once an adapter is set, so the
                        // first region's companies load without a tap.
                        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The progress view is hidden again by addQDView on failure or by
                                // loadStockPage once a page answer arrives.
                                relativelayout_jindu.setVisibility(View.VISIBLE);
                                addQDView(cityID[i], cityTYPE[i]);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else {
                        // On a non-"1" code the region spinner stays empty, so no later request is
                        // ever made.
                        relativelayout_nodata.setVisibility(View.VISIBLE);
                        new ToastTool(SpkcActivity.this, message);
                    }

                } catch (JSONException e) {
                }

            }
        });
    }

    /**
     * Reads the top-level integer code and data array; returns null when jO is null or code is not
     * 1.
     */
    public <T> List<T> parseJsonObject_xsgs(JSONObject jO, Class<T> clazz) throws JSONException {
        List<T> lt = null;
        if (jO != null) {
            if (jO.getInt("code") == 1) {
                JSONArray list = jO.getJSONArray("data");
                lt = JSON.parseArray(list.toString(), clazz);
            }
        }
        return lt;
    }

    @Override
    public <T> List<T> parseJsonObject(JSONObject jO, Class<T> clazz) throws JSONException {
        JSONArray list = jO.getJSONArray("kcmxcxSybList");
        return JSON.parseArray(list.toString(), clazz);
    }

    /**
     * Reads the sybSDX array of regions; throws JSONException when the key is missing.
     */
    public <T> List<T> parseJsonObject_qd(JSONObject jO, Class<T> clazz) throws JSONException {
        JSONArray list = jO.getJSONArray("sybSDX");
        return JSON.parseArray(list.toString(), clazz);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * 获取区域公司
     *
     * @param cityID
     */
    private void addQDView(final String cityID, final String cityType) {
        // cityID and cityType are final so the spinner2 listener built below commits the region
        // this company list belongs to.
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/ProductWarehouse/" + userId + "/" + cityID + "/" + cityType + "/CheckYWGSInfo";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                relativelayout_jindu.setVisibility(View.GONE);
                r_l_config.HandlingErrors(request, SpkcActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    r_l_tool.OutApp(SpkcActivity.this, code);
                    String message = jsonobject.getString("message");
                    // On a non-"1" code, spinner2 keeps its previous adapter and listener, and the
                    // progress view is hidden.
                    if (code.equals("1")) {
                        // The whole response is passed, not its data object, because
                        // parseJsonObject_xsgs reads code and data itself.
                        listDataXSGS = parseJsonObject_xsgs(jsonobject, XsgsBean.class);
                        xzxsgs = new String[listDataXSGS.size()];
                        xzxsgsID = new String[listDataXSGS.size()];
                        // One loop fills both arrays so a name and its id always share an index.
                        for (int index = 0; index < listDataXSGS.size(); index++) {
                            xzxsgs[index] = listDataXSGS.get(index).getVipname();
                            xzxsgsID[index] = listDataXSGS.get(index).getId();
                        }
                        adapter2 = new ArrayAdapter<String>(SpkcActivity.this, R.layout.simple_spinner_dropdown_item_rl, xzxsgs);
                        //设置样式
                        adapter2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_rl);
                        //加载适配器
                        spinner2.setAdapter(adapter2);
                        // As with spinner1, setting the adapter leads to the initial selection,
                        // which loads the first company's stock at once.
                        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Region fields change only here, together with id, so stock and
                                // child requests always pair a region with a company from that
                                // region's list.
                                sybShengDiXianID = cityID;
                                SybShengDiXianUsertype = cityType;
                                id = xzxsgsID[i];
                                num = 1;   // 从第一页重新加载
                                // The row list and both cache lists are cleared together before
                                // page 1; otherwise cached positions would point at rows of the
                                // previous company.
                                listData.clear();
                                ziLists.clear();
                                list_item.clear();
                                // Notifying before the request empties the visible list while page
                                // 1 loads.
                                MyFuMyAdapter.notifyDataSetChanged();
                                loadStockPage();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else {
                        relativelayout_jindu.setVisibility(View.GONE);
                        new ToastTool(SpkcActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 搜索加载
     */
    private void loadStockPage() {
        // The path carries the user id, the fixed value 10, the page num, the region id and the
        // company id in that order.
        String url=AppConfig.HTTP_URL + "/ProductWarehouse/" + r_l_config.getUserID() + "/" + 10 + "/" + num + "/" + sybShengDiXianID + "/" + id + "/CheckProductWarehouseList";
        r_l_config.Out("商品库存查询地址",url);
        // The company id is captured at request time and compared with id when the answer arrives.
        final String company = id;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                relativelayout_jindu.setVisibility(View.GONE);
                listview1.loadComplete();
                r_l_config.HandlingErrors(request, SpkcActivity.this);
            }

            @Override
            public void onResponse(String response) {
                r_l_config.Out("商品库存查询反馈",response);
                // A page of a company that is no longer picked is dropped.
                if (!company.equals(id)) {
                    return;
                }
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    r_l_tool.OutApp(SpkcActivity.this, code);
                    String message = jsonobject.getString("message");
                    if (code.equals("1")) {
                        JSONObject data = jsonobject.getJSONObject("data");
                        List<SpkcActivity_fu_Bean> listData1 = parseJsonObject(data, SpkcActivity_fu_Bean.class);
                        // Pages are appended in the order their answers arrive.
                        listData.addAll(listData1);
                        MyFuMyAdapter.notifyDataSetChanged();
                    } else {
                        new ToastTool(SpkcActivity.this, message);
                    }

                } catch (JSONException e) {
                }
                // The no-data view follows the total row count, so an empty later page leaves
                // earlier rows on screen.
                if (listData.size() > 0) {
                    relativelayout_nodata.setVisibility(View.GONE);
                } else {
                    relativelayout_nodata.setVisibility(View.VISIBLE);
                }
                // The progress view is hidden and the list's load state released after every
                // parsed or unparsed response for the picked company. This lets onLoad fire again.
                relativelayout_jindu.setVisibility(View.GONE);
                listview1.loadComplete();
            }
        });
    }

    @Override
    public void onLoad() {
        // After a 500 ms delay the page number is raised and the next page requested; num rises
        // even if the previous page came back empty.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                num++;
                loadStockPage();
            }
        }, 500);
    }


    /**
     * xiala
     *
     * @param jO
     * @param clazz
     * @param <T>
     * @return
     * @throws JSONException
     */
    public <T> List<T> parseJsonObject_zi(JSONObject jO, Class<T> clazz) throws JSONException {
        // Same shape as parseJsonObject_xsgs: reads code and data from the top level and returns
        // null when jO is null or code is not 1.
        List<T> lt = null;
        if (jO != null) {
            int code = jO.getInt("code");
            if (code == 1) {   //1.获取数据
                JSONArray list = jO.getJSONArray("data");
                lt = JSON.parseArray(list.toString(), clazz);
            }
        }
        return lt;
    }

    /**
     * Outer list adapter over listData; each row can open an inner list of child rows held in
     * ziLists.
     */
    class FuMyAdapter extends BaseAdapter {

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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int groupPosition, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call, so a row's open or closed look is rebuilt
            // each time from the bean flag and the cache.
            View view = View.inflate(SpkcActivity.this, R.layout.parent_layout3, null);
            TextView textview1 = view.findViewById(R.id.textview1);
            TextView textview2 = view.findViewById(R.id.textview2);
            TextView textview3 = view.findViewById(R.id.textview3);
            TextView textview4 = view.findViewById(R.id.textview4);
            TextView textview5 = view.findViewById(R.id.textview5);
            TextView textview_spxq = view.findViewById(R.id.textview_spxq);
            final ImageView imageView2 = view.findViewById(R.id.imageView2);
            final LinearLayout main1 = view.findViewById(R.id.main1);
            final ListView listview_fu = view.findViewById(R.id.listview1);
            final LinearLayout linearLayout_zimain = view.findViewById(R.id.linearLayout_zimain);
            textview1.setText(listData.get(groupPosition).getSpmc());     //商品naem
            textview2.setText(listData.get(groupPosition).getSpgg());    //规格
            textview3.setText(listData.get(groupPosition).getSccs());   //产地
            // kfsl is shown with the 盒 suffix and kfjian with 件.
            textview4.setText(listData.get(groupPosition).getKfsl() + "盒");   //库存数量
            textview5.setText(listData.get(groupPosition).getKfjian() + "件");   //库存件
            textview_spxq.setText(listData.get(groupPosition).getYxq());     //效期
            // The collapsed icon is the default; the block below switches it when the row is
            // marked open.
            imageView2.setImageResource(R.mipmap.shang);       //加减图标
            // For an open row the cache is searched for this position, and the first match
            // supplies the child list so the expansion survives scrolling.
            if (listData.get(groupPosition).isItemOnclickTag()) {  // 为true时，显示已缓存的子项集合视图
                for (int i = 0; i < list_item.size(); i++) {
                    if (list_item.get(i) == groupPosition) {
                        List<SpkcActivity_zi_Bean> ziList = ziLists.get(i);
                        listview_fu.setAdapter(new ZiMyAdapter(ziList));
                        imageView2.setImageResource(R.mipmap.xia);
                        linearLayout_zimain.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
            /**
             * 加减
             */
            main1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped first, so the branches below read the new state: true
                    // means open, false means close.
                    listData.get(groupPosition).setItemOnclickTag(!listData.get(groupPosition).isItemOnclickTag());   //一级adapter的子数据Flag切换树加减，取反
                    boolean tag = false;
                    List<SpkcActivity_zi_Bean> ziList = null;
                    // Linear search of the parallel cache; tag tells whether this row's children
                    // were fetched before.
                    for (int i = 0; i < list_item.size(); i++) {
                        if (list_item.get(i) == groupPosition) {
                            tag = true; // 后面包含数据
                            ziList = ziLists.get(i);
                            break;
                        }
                    }
                    if (listData.get(groupPosition).isItemOnclickTag()) {  // 为true时，展开
                        if (tag) {   // tag== true 后面集合有数据
                            listview_fu.setAdapter(new ZiMyAdapter(ziList));
                            imageView2.setImageResource(R.mipmap.xia);
                            linearLayout_zimain.setVisibility(View.VISIBLE);
                        } else {   // tag== false，请求子项数据
                            // The dialog is shown only when not already visible, so rapid taps on
                            // other rows do not stack it.
                            if (popup0 != null && !popup0.isShowing()) {
                                popup0.showPopupWindow();
                            }
                            // Child rows come from a POST with the user, the current region and
                            // company, and the product code spbh.
                            String url = AppConfig.HTTP_URL + "/ProductWarehouse/CheckProductWarehouseView";
                            OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{new OkHttpClientManager.Param("userid", r_l_config.getUserID()),
                                    new OkHttpClientManager.Param("sybShengDiXianID", sybShengDiXianID),
                                    new OkHttpClientManager.Param("id", id),
                                    new OkHttpClientManager.Param("spbh", listData.get(groupPosition).getSpbh())};
                            // The callback fills the views of this row instance; if the row was
                            // redrawn meanwhile, the cache still lets getView show the children.
                            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    if (popup0 != null && popup0.isShowing()) {
                                        popup0.dismiss();
                                    }
                                    r_l_config.HandlingErrors(request, SpkcActivity.this);
                                }

                                @Override
                                public void onResponse(String response) {
                                    r_l_config.Out("商品库存查询反馈下个层级反馈",response);
                                    try {
                                        JSONObject jsonobject = new JSONObject(response);
                                        String code = jsonobject.getString("code");
                                        if (code.equals("1")) {
                                            // Only a "1" code fills and caches the children; on
                                            // any other code nothing is stored, so a later open of
                                            // this row requests again.
                                            List<SpkcActivity_zi_Bean> ziList = parseJsonObject_zi(jsonobject, SpkcActivity_zi_Bean.class);
                                            listview_fu.setAdapter(new ZiMyAdapter(ziList));
                                            imageView2.setImageResource(R.mipmap.xia);
                                            linearLayout_zimain.setVisibility(View.VISIBLE);
                                            //放入集合
                                            list_item.add(groupPosition);
                                            ziLists.add(ziList);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The dialog is dismissed after every answer, whether it
                                    // parsed or not.
                                    if (popup0 != null && popup0.isShowing()) {
                                        popup0.dismiss();
                                    }
                                }
                            }, Params);
                        }
                    } else { //收缩
                        // Closing only hides the inner list; the cached children stay for the next
                        // open.
                        imageView2.setImageResource(R.mipmap.shang);
                        linearLayout_zimain.setVisibility(View.GONE);
                        if (popup0 != null && popup0.isShowing()) {
                            popup0.dismiss();
                        }
                    }
                }
            });
            return view;
        }
    }

    /**
     * Inner adapter over one product's child list, fetched on expand and kept in ziLists.
     */
    class ZiMyAdapter extends BaseAdapter {

        /**
         * The list is kept as passed; if the parser returned null, getCount would fail.
         */
        List<SpkcActivity_zi_Bean> ziList;

        ZiMyAdapter(List<SpkcActivity_zi_Bean> ziList) {
            this.ziList = ziList;
        }

        @Override
        public int getCount() {
            return ziList.size();
        }

        @Override
        public Object getItem(int position) {
            return ziList.get(position);
        }


        @Override
        public long getItemId(int position) {
            // Unlike the outer adapter, child ids are their positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is not reused.
            View viewitem = View.inflate(SpkcActivity.this, R.layout.mybaseexpandablelistadapter3_item, null);
            TextView textview1 = viewitem.findViewById(R.id.textview1);  //商品批号
            TextView textview2 = viewitem.findViewById(R.id.textview2);  //产品批认
            TextView textview3 = viewitem.findViewById(R.id.textview3);   //效期至
            TextView textview4 = viewitem.findViewById(R.id.textview4);   //库存数量
            TextView textview5 = viewitem.findViewById(R.id.textview5);  //库存件数
            textview1.setText(ziList.get(position).getInfospph());     //商品批号
            textview2.setText(ziList.get(position).getInfoscqr());    //产品批认
            textview3.setText(ziList.get(position).getInfoyxqz());   //效期至
            textview4.setText(ziList.get(position).getInfokfsl());   //库存数量
            textview5.setText(ziList.get(position).getInfokfjian());   //库存件数
            return viewitem;
        }
    }

}
