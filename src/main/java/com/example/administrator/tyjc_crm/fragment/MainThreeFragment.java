/*
 * Shows a paged, searchable product list for the logged-in user, lets them check rows and set
 * quantities, and posts the checked rows to the server as a cart submission. onCreateView builds
 * the views only when a login key is stored. onStart then clears the shared data list and calls
 * initCartData, which fetches page num (10 rows per request) for the current keyText and appends
 * the rows to data, the same list KscgAdapter displays. Load-more from CusListView runs
 * GetDataTask, which raises num and fetches again, while a search or a successful submit resets
 * num to 1 and reloads. Submitting runs from onClick through createJsonString to HttpPost, and for
 * the three listed roles a ghdw_ID returned by GhdwActivity must be set first.
 */
package com.example.administrator.tyjc_crm.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.two.GhdwActivity;
import com.example.administrator.tyjc_crm.activity.two.NewReceiptActivity;
import com.example.administrator.tyjc_crm.adapter.KscgAdapter;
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

public class MainThreeFragment extends Fragment implements View.OnClickListener, KscgAdapter.AmountListener{
    /**
     * Top margin in dp for the list, set by initView: 100 for the three listed roles, where
     * relativelayout_ghdw is made visible, and 50 otherwise. Being static, it holds whatever value
     * the last initView call stored.
     */
    private static int top_int;
    private View view;
    /**
     * Latest amount reported by the adapter through onItemClick, shown as "¥" with two decimals;
     * every reload sets it back to 0.
     */
    private double totalmoney;
    private TextView text_dw;
    private RelativeLayout relativelayout_ghdw,id_rl_foot;
    private EditText edit_ddbz;
    private TextView textView5;
    private KscgAdapter myBaseExpandableListAdapter;
    private RelativeLayout relativelayout_jd;
    private TextView id_tv_totalPrice, textview_ckjhd,textview_ghdw;
    /**
     * A single list object for the fragment's lifetime. The adapter is built on it, so every
     * change is made in place with clear or addAll, followed by notifyDataSetChanged.
     */
    private List<JsonsRootBean> data = new ArrayList<>();
    /**
     * Empty means nothing has been chosen. onActivityResult sets it, a successful HttpPost clears
     * it, and onStart reloads only while it is empty.
     */
    private String ghdw_ID = "";
    private RelativeLayout id_rl_cart_is_empty;
    private CusListView expandableListView;
    /**
     * 1-based page number placed in the request URL. It starts at 0, becomes 1 in onCreateView, is
     * set to 1 by every full reload, is raised by GetDataTask, and is lowered again by a failed
     * request when it is above 1.
     */
    private int num = 0;
    private TitleBar titleBar;
    private EditText edit_search;
    private TextView text_search;
    private ImageView image_delete;
    /**
     * Search key placed in the URL path; "-1" is sent when no search is active.
     */
    private String keyText="-1";
    /**
     * True once the search box holds text, so onTextChanged reloads only when the box goes from
     * having text to empty, not on every empty event.
     */
    private Boolean Search_Tag = false;
    /**
     * Created only in the logged-in path and only when an activity is attached, so callers check
     * it for null before showing or dismissing it.
     */
    private DialogPopup8 popup0;
    private boolean reloadPending = true;
    /**
     * Plain factory with no arguments bundle; all state comes from preferences and the server.
     */
    public static Fragment newInstance() {
        return new MainThreeFragment();
    }

    /**
     * Returns the inflated layout in both cases. Without a login key only the title bar is set up,
     * so the list views and the adapter stay null and onStart skips its reload.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //第一个参数是布局文件的id，第二个参数root是指这个布局的根元素
        view = inflater.inflate(R.layout.mainthreefragment1, null);
        String loginKey = MyApplication.sharedPreferences.getString("loginKey", "");
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"),true);
        // On the first view creation this moves num from 0 to 1, the first page.
        num++;
        if (loginKey.length() == 0) {
            initLoginTitleBar();
        } else {
            SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
            editor.putString("fragment", "已经执");
            editor.commit();
            // initView must run before setUpViews, because it finds the views and sets top_int,
            // which setUpViews reads for the list margin.
            initView();
            setUpViews();
            if (getActivity() != null) {
                popup0 = new DialogPopup8(getActivity());
            }
        }
        return view;
    }

    /**
     * While logged in, rebuilds the list from page 1 on each start unless a ghdw_ID is set. With a
     * ghdw_ID, the loaded rows and their checked state and counts are kept. The adapter null check
     * confirms that setUpViews has run.
     */
    @Override
    public void onStart() {
        super.onStart();
        String loginKey = MyApplication.sharedPreferences.getString("loginKey", "");
        if (loginKey.length() != 0) {
            if (ghdw_ID.length()==0 && myBaseExpandableListAdapter != null) {
                num = 1;
                expandableListView.isHaveMoreDate(true);
                totalmoney = 0.00;
                // The total is cleared here because the checked rows it was computed from are
                // removed on the next line.
                id_tv_totalPrice.setText("¥" + String.format("%.2f", totalmoney));
                data.clear();
                myBaseExpandableListAdapter.notifyDataSetChanged();
                initCartData();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Runs after a later page has been appended: it scrolls down a little, then toward the first
     * row of the newest page, and ends the load-more state. Example: num 3 gives position
     * (3-1)*10+1 = 21.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            expandableListView.smoothScrollBy(0,100);
            expandableListView.smoothScrollToPosition((num-1)*10+1);
            expandableListView.onLoadMoreComplete();
        }
    };
    /**
     * Logged-out state: only the title bar is found and titled, and no list or click handlers are
     * set up.
     */
    private void initLoginTitleBar() {
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"),true);
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        titleBar.setTitle("快速采购");
        titleBar.setTitleColor(Color.parseColor("#ffffff"));
    }

    /**
     * Finds every view that setUpViews and the callbacks use. The role read from preferences
     * decides whether relativelayout_ghdw is shown and which top margin the list gets.
     */
    private void initView() {
        text_dw = (TextView) view.findViewById(R.id.text_dw);
        relativelayout_ghdw = (RelativeLayout) view.findViewById(R.id.relativelayout_ghdw);
        relativelayout_ghdw.setOnClickListener(this);
        edit_ddbz = (EditText) view.findViewById(R.id.edit_ddbz);

        textView5 = (TextView) view.findViewById(R.id.textView5);
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        id_rl_cart_is_empty = (RelativeLayout) view.findViewById(R.id.id_rl_cart_is_empty);
        expandableListView = (CusListView) view.findViewById(R.id.id_elv_listview);
        relativelayout_jd = (RelativeLayout) view.findViewById(R.id.relativelayout_jd);
        id_tv_totalPrice = (TextView) view.findViewById(R.id.id_tv_totalPrice);
        textview_ckjhd = (TextView) view.findViewById(R.id.textview_ckjhd);
        textview_ghdw = (TextView) view.findViewById(R.id.textview_ghdw);
        textview_ckjhd.setOnClickListener(this);
        textView5.setOnClickListener(this);
        String userRole = MyApplication.sharedPreferences.getString("userRole", "");
        if (userRole.equals("省级") || userRole.equals("地级") || userRole.equals("县级")) {
            relativelayout_ghdw.setVisibility(View.VISIBLE);
            top_int=100;
        } else {
            // For other roles relativelayout_ghdw keeps the visibility set in the layout file.
            top_int=50;
        }
        edit_search=(EditText)view.findViewById(R.id.edit_search);
        image_delete=(ImageView)view.findViewById(R.id.image_delete);
        text_search=(TextView)view.findViewById(R.id.text_search);

    }

    /**
     * Binds the adapter to the shared data list, registers this fragment as its AmountListener,
     * installs load-more, places the list between the header and the footer, and wires the search
     * box.
     */
    private void setUpViews() {
        titleBar.setTitle("老版本快速采购");
        titleBar.setTitleColor(Color.parseColor("#ffffff"));
        myBaseExpandableListAdapter = new KscgAdapter(getActivity(), data);
        myBaseExpandableListAdapter.setAmountListener(this);
        expandableListView.setAdapter(myBaseExpandableListAdapter);
        id_tv_totalPrice.setText("¥" + String.format("%.2f", 0.00));

        expandableListView.setDivider(null);
        expandableListView.setGroupIndicator(null);
        // Load-more does not fetch directly: it goes through GetDataTask, which waits before
        // calling initCartData.
        expandableListView.setonLoadMoreListener(new CusListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new GetDataTask().execute();
            }
        });
        id_rl_foot = (RelativeLayout) view.findViewById(R.id.id_rl_foot);
        // Measuring with UNSPECIFIED gives the footer's natural height before any layout pass.
        // That height becomes the list's bottom margin so the footer does not cover the last rows.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        //测量
        id_rl_foot.measure(w, h);
        //自行测量的时候我们可以调用getMeasuredWidth与
        //getMeasuredHeight方法来获取view测量时候的宽高
        id_rl_foot.getMeasuredWidth();
        int r_height = id_rl_foot.getMeasuredHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is top_int in dp converted to pixels. Example: 100 dp at density 2.0
        // gives 200 px.
        int top = dp2px(getActivity(), top_int);
        lp.setMargins(0, top, 0, r_height);
        expandableListView.setLayoutParams(lp);
        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the TextWatcher's empty branch, which reloads the full
                // list if a search was active.
                edit_search.setText("");
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing never starts a search; only a text_search click does. Emptying the box
                // after it had text restores the unfiltered list from page 1.
                if (s.length()==0){
                    if (Search_Tag) {
                        Search_Tag = false;
                        edit_search.setText("");
                        edit_search.setText("");
                        text_search.setTextColor(Color.parseColor("#c9c9c9"));
                        image_delete.setVisibility(View.GONE);
                        reloadPending=true;
                        expandableListView.isHaveMoreDate(true);
                        totalmoney = 0.00;
                        id_tv_totalPrice.setText("¥" + String.format("%.2f", totalmoney));
                        // "-1" puts the no-search marker back into the URL path for the reload
                        // below.
                        keyText="-1";
                        num = 1;
                        data.clear();
                        myBaseExpandableListAdapter.notifyDataSetChanged();
                        initCartData();
                    }
                }else{
                    Search_Tag = true;
                    image_delete.setVisibility(View.VISIBLE);
                    text_search.setTextColor(Color.parseColor("#FFC500"));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        text_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a non-empty box. The key is trimmed only after this length check, and the
                // list restarts from page 1 for that key.
                if (edit_search.getText().toString().length()>0){
                    expandableListView.isHaveMoreDate(true);
                    totalmoney = 0.00;
                    id_tv_totalPrice.setText("¥" + String.format("%.2f", totalmoney));
                    // popup0 stays shown until a callback in initCartData dismisses it.
                    popup0.showPopupWindow();
                    r_l_config.closeKeyboard(getActivity());
                    keyText=edit_search.getText().toString().trim();
                    num = 1;
                    data.clear();
                    myBaseExpandableListAdapter.notifyDataSetChanged();
                    initCartData();
                }else{
                    new ToastTool(getActivity(), "请输入搜索内容");
                }
            }
        });
    }


    /**
     * 数据展示
     */
    private void addView() {
        // Refreshes the adapter after rows were appended. Scrolling is scheduled only for pages
        // after the first, then the list and footer or the empty view are shown depending on
        // whether any rows exist.
        myBaseExpandableListAdapter.notifyDataSetChanged();
        if (num > 1) {
            Handler handler = new Handler();
            // The 100 ms delay gives the list time to lay out the new rows before runnable scrolls
            // to them.
            handler.postDelayed(runnable, 100);
        }
        if (data != null && data.size() > 0) {
            setupViewsShow(true);
        } else {
            setupViewsShow(false);
        }
    }

    /**
     * 控制 view 的显示
     */
    private void setupViewsShow(boolean isHasGoods) {
        // The list, the footer and the empty-state layout are always toggled together, so the
        // footer with the total shows only when there are rows.
        if (isHasGoods) {
            expandableListView.setVisibility(View.VISIBLE);
            id_rl_cart_is_empty.setVisibility(View.GONE);
            id_rl_foot.setVisibility(View.VISIBLE);
        } else {
            expandableListView.setVisibility(View.GONE);
            id_rl_cart_is_empty.setVisibility(View.VISIBLE);
            id_rl_foot.setVisibility(View.GONE);
        }
    }
    /**
     * Gives load-more a fixed pause: the background step only sleeps about 500 ms, and
     * onPostExecute then runs on the UI thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interruption just ends the wait early; the page is still loaded afterwards.
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Load the next page once the short delay has passed
            super.onPostExecute(result);
            // The page number rises before the request; initCartData's onError lowers it again so
            // the same page is asked for next time.
            num++;
            initCartData();
        }
    }
    /**
     * Converts dp to pixels by adding 0.5 and truncating, which rounds to the nearest pixel.
     * Example: 45 dp at density 1.5 gives 67.5 + 0.5 = 68 px. Without a context it returns a fixed
     * 50 px whatever dp is.
     */
    public int dp2px(Context context, float dp) {

        int px;
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            px = (int) (dp * scale + 0.5f);
        } else {
            px = 50;
        }

        return px;
    }
    private void initCartData() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // Path layout is /ShopCart/{userId}/{keyText}/10/{num}/GetTerminalProductList, with a page
        // size of 10. Example: the second page with no search ends in
        // "/-1/10/2/GetTerminalProductList".
        String url = AppConfig.HTTP_URL + "/ShopCart/"+userId+"/"+keyText+"/10/" + num + "/GetTerminalProductList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed page is asked for again on the next load-more.
                if (num > 1) {
                    num--;
                }
                // Error reporting is passed to r_l_config with the request. The load-more spinner
                // is then stopped so another load-more can start.
                r_l_config.HandlingErrors(request, getActivity());
                expandableListView.onLoadMoreComplete();
                // Only a failure that leaves no rows at all switches to the empty view; rows
                // already loaded stay shown.
                if (data.size() == 0) {
                    relativelayout_jd.setVisibility(View.GONE);
                    setupViewsShow(false);
                }
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                // Logs the raw body under a label before it is parsed.
                r_l_config.Out("快速采购数据源",response);
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(getActivity(), code);
                    // The code is compared as a string here, while parseJsonObject reads the same
                    // field as an int.
                    if (code.equals("1")) {
                        List<JsonsRootBean> data_new = parseJsonObject(jsonObject, JsonsRootBean.class);
                        // Each load sets count on the rows of the new page only, so counts the
                        // user edited on earlier pages stay.
                        // Example: spkc 20, dwsl 6 gives count 6; spkc 6, dwsl 6 gives count 1,
                        // because stock must be strictly greater than dwsl.
                        data.addAll(data_new);
                        if (data.size() > 0) {
                            for (int i = data.size() - data_new.size(); i < data.size(); i++) {
                                for (int w = 0; w < data.get(i).getTpfqypist().size(); w++) {
                                    int count = data.get(i).getTpfqypist().get(w).getDwsl();
                                    if (data.get(i).getTpfqypist().get(w).getSpkc() > data.get(i).getTpfqypist().get(w).getDwsl()) {
                                        data.get(i).getTpfqypist().get(w).setCount(count);
                                    } else {
                                        data.get(i).getTpfqypist().get(w).setCount(1);
                                    }

                                }
                            }
                            // addView runs only when the combined list has rows, and it refreshes
                            // the adapter and the scroll position.
                            addView();
                            relativelayout_jd.setVisibility(View.GONE);
                            if (popup0 != null && popup0.isShowing()) {
                                popup0.dismiss();
                            }
                        }
                    } else {
                        // Any code other than "1" is treated as the end of the pages: load-more is
                        // stopped and turned off until a reload turns it on again.
                        expandableListView.onLoadMoreComplete();
                        expandableListView.isHaveMoreDate(false);
                    }
                    // Checked after either branch, so a first page that returns nothing, or a
                    // non-success code with no rows, shows the empty view.
                    if (data.size() == 0) {
                        relativelayout_jd.setVisibility(View.GONE);
                        setupViewsShow(false);
                    }
                    if (popup0 != null && popup0.isShowing()) {
                        popup0.dismiss();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON, or that lacks "code", is only printed and
                    // changes no views.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns the response's "data" array into a list of clazz with fastjson when the int "code" is
     * 1. If the response is null or the code is anything else, it returns null. A missing "code"
     * or "data" key throws JSONException to the caller.
     */
    public <T> List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {

        List<T> list = null;
        if (response != null) {
            if (response.getInt("code") == 1) {
                JSONArray list1 = response.getJSONArray("data");
                list = JSON.parseArray(list1.toString(), clazz);
                return list;
            }
        }
        return list;
    }

    /**
     * Collects every checked row across all groups into a JSON array of string maps. The three
     * listed roles also get buyPFQYID set to ghdwid. With nothing checked, Gson writes an empty
     * list as "[]", and onClick relies on that length.
     */
    private String createJsonString(String ghdwid) {
        String userRole = MyApplication.sharedPreferences.getString("userRole", "");
        String kx;
        if (!userRole.equals("省级") && !userRole.equals("地级") && !userRole.equals("县级")) {
            List<HashMap<String, String>> ListPost = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < data.size(); i++) {
                for (int w = 0; w < data.get(i).getTpfqypist().size(); w++) {
                    if (data.get(i).getTpfqypist().get(w).isChecked()) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("id", data.get(i).getTpfqypist().get(w).getId());
                        hashMap.put("cymc", data.get(i).getTpfqypist().get(w).getCymc());
                        // Price and count are turned into strings by appending "", so every map
                        // value is a String.
                        hashMap.put("price", data.get(i).getTpfqypist().get(w).getkX_JS_Price()+"");
                        hashMap.put("counts", data.get(i).getTpfqypist().get(w).getCount()+"");
                        // zjcl is "4" when the row's isGroudbuttonchick flag is set and "2"
                        // otherwise, as plain strings.
                        if (data.get(i).getTpfqypist().get(w).isGroudbuttonchick()) {
                            hashMap.put("zjcl", "4");
                        } else {
                            hashMap.put("zjcl", "2");
                        }
                        hashMap.put("sellerID", data.get(i).getTpfqypist().get(w).getSellerid());
                        hashMap.put("seller", data.get(i).getTpfqypist().get(w).getSeller());
                        hashMap.put("sellerPFQYID", data.get(i).getTpfqypist().get(w).getSellerpfqyid());
                        hashMap.put("kxgxUserID", data.get(i).getTpfqypist().get(w).getKxgxuserid());
                        hashMap.put("kxgxID", data.get(i).getTpfqypist().get(w).getKxgxid());
                        ListPost.add(hashMap);
                    }

                }
            }
            Gson gson = new Gson();
            kx = gson.toJson(ListPost);
        } else {
            List<HashMap<String, String>> ListPost = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < data.size(); i++) {
                for (int w = 0; w < data.get(i).getTpfqypist().size(); w++) {
                    if (data.get(i).getTpfqypist().get(w).isChecked()) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("id", data.get(i).getTpfqypist().get(w).getId());
                        hashMap.put("cymc", data.get(i).getTpfqypist().get(w).getCymc());
                        hashMap.put("price", data.get(i).getTpfqypist().get(w).getkX_JS_Price()+"");
                        hashMap.put("counts", data.get(i).getTpfqypist().get(w).getCount()+"");
                        if (data.get(i).getTpfqypist().get(w).isGroudbuttonchick()) {
                            hashMap.put("zjcl", "4");
                        } else {
                            hashMap.put("zjcl", "2");
                        }
                        hashMap.put("sellerID", data.get(i).getTpfqypist().get(w).getSellerid());
                        hashMap.put("seller", data.get(i).getTpfqypist().get(w).getSeller());
                        hashMap.put("sellerPFQYID", data.get(i).getTpfqypist().get(w).getSellerpfqyid());
                        hashMap.put("kxgxUserID", data.get(i).getTpfqypist().get(w).getKxgxuserid());
                        hashMap.put("kxgxID", data.get(i).getTpfqypist().get(w).getKxgxid());
                        // This field is the only difference from the branch for other roles.
                        hashMap.put("buyPFQYID", ghdwid);
                        ListPost.add(hashMap);
                    }

                }
            }
            Gson gson = new Gson();
            kx = gson.toJson(ListPost);
        }
        return kx;
    }

    /**
     * Posts the JSON built by createJsonString. The endpoint depends on the role: AddQDShopCart
     * for the three listed roles, AddControllerCart for the rest. The form fields are userid,
     * sources fixed at "1", and controllerShopCartList.
     */
    private void HttpPost(String xq) {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        final String url;
        final String userRole = MyApplication.sharedPreferences.getString("userRole", "");
        if (userRole.equals("省级") || userRole.equals("地级") || userRole.equals("县级")) {
            url = AppConfig.HTTP_URL + "/ShopCart/AddQDShopCart";
        } else {
            url = AppConfig.HTTP_URL + "/ShopCart/AddControllerCart";
        }
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[3];
        Params[0] = new OkHttpClientManager.Param("userid", userId);
        Params[1] = new OkHttpClientManager.Param("sources", "1");
        Params[2] = new OkHttpClientManager.Param("controllerShopCartList", xq);

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The fragment may no longer be attached when the callback runs, so error
                // reporting is skipped without an activity.
                if (getActivity() != null) {
                    r_l_config.HandlingErrors(request, getActivity());
                }
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(getActivity(), code);
                    // "message" is read before the code is checked, so a body without it goes
                    // straight to the catch and neither toast appears.
                    String message = jsonObject.getString("message");
                    // On success the list restarts from page 1 with paging on and a zero total,
                    // and the chosen unit is cleared. The next onStart therefore reloads as well.
                    if (code.equals("1")) {
                        // Success empties the checked rows, because they were just submitted, and
                        // then loads page 1 for the current keyText.
                        data.clear();
                        myBaseExpandableListAdapter.notifyDataSetChanged();
                        num = 1;
                        expandableListView.isHaveMoreDate(true);
                        totalmoney = 0.00;
                        id_tv_totalPrice.setText("¥" + String.format("%.2f", totalmoney));
                        data.clear();
                        myBaseExpandableListAdapter.notifyDataSetChanged();
                        initCartData();
                        // The header goes back to its unselected text, and ghdw_ID is cleared, so
                        // a new submission for the three listed roles needs a new choice.
                        textview_ghdw.setText("请选择购货单位");
                        text_dw.setText("");
                        ghdw_ID = "";
                        new ToastTool(getActivity(), "成功加入进货单");
                    } else {
                        // A failure shows the server's message, and the rows and their checks stay
                        // as they were.
                        new ToastTool(getActivity(), message);
                    }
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
        // Handles the three views registered with this listener in initView.
        switch (view.getId()) {
            case R.id.relativelayout_ghdw:
                Intent intent = new Intent();
                intent.setClass(getActivity(), GhdwActivity.class);
                // Request code 0. The choice comes back in onActivityResult, which only acts on
                // result code 2.
                startActivityForResult(intent, 0);
                break;
            case R.id.textView5:
                String userRole = MyApplication.sharedPreferences.getString("userRole", "");
                if (userRole.equals("省级") || userRole.equals("地级") || userRole.equals("县级")) {
                    // For the three listed roles, a ghdw_ID is required before items are checked,
                    // and popup0 is shown only on this path.
                    if (ghdw_ID.length()>0){
                        // Length over 5 rules out the "[]" that an empty selection produces.
                        // Example: no checked rows gives "[]" of length 2, so the toast appears;
                        // one checked row yields a much longer object array.
                        if (createJsonString(ghdw_ID).length()>5){
                            String allText = createJsonString(ghdw_ID);
                            if (popup0 != null) {
                                popup0.showPopupWindow();
                            }
                            HttpPost(allText);
                        }else{
                            new ToastTool(getActivity(), "请选择商品");
                        }
                    }else{
                        new ToastTool(getActivity(), "请选择购货单位");
                    }
                } else {
                    // Other roles pass an empty ghdwid, which their branch in createJsonString
                    // never reads.
                    if (createJsonString("").length()>5){
                        String allText = createJsonString("");
                        HttpPost(allText);
                    }else{
                        new ToastTool(getActivity(), "请选择商品");
                    }
                }
                break;
            case R.id.textview_ckjhd:
                Intent intents=new Intent(getActivity(), NewReceiptActivity.class);
                startActivity(intents);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 is handled. The "id" and "name" extras become ghdw_ID and the label
        // shown under the header.
        if (resultCode == 2) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            textview_ghdw.setText("更改购货单位");
            text_dw.setText(name);
            // A non-empty ghdw_ID makes onStart skip its reload, so the rows and checks made
            // before choosing stay in place.
            ghdw_ID = id;
        }
    }

    //接口回调
    @Override
    public void onItemClick(double Amount) {
        // Called by KscgAdapter through AmountListener with the amount it computed. The value is
        // stored and shown with two decimals, e.g. 12.5 becomes "¥12.50".
        totalmoney = Amount;
        id_tv_totalPrice.setText("¥" + String.format("%.2f", Amount));
    }
}
