/*
 * Lists terminal customers not yet bound to the current user and lets the user authorize one of
 * them. CreateData fetches rows into the shared data list, which MyAdapter renders in a
 * LoadListView. In browsing mode (keyText "-1") rows arrive ten per page: each onLoad raises
 * numIndex and appends the next page. A keyword search instead replaces the list with one large
 * result. Tapping a row's button shows popup0 and posts the authorization through BdzzPost, and a
 * reply with code "1" closes the screen.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.BdzzActivityBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class BdzzActivity extends BaseActivity implements LoadListView.IloadListener {
    private LoadListView listview1;
    private TitleBar titleBar;
    private RelativeLayout relativelayout_nodata, relativelayout_jd;
    /**
     * Number of the last browsing page requested; onCreate sets it to 1, onLoad raises it, and a
     * failed request rolls it back.
     */
    private int numIndex;
    private MyAdapter mAdapter;
    private DialogPopup8 popup0;
    /**
     * "-1" means no search and selects paged browsing; any other value is the trimmed search text,
     * placed as a path segment in the request URL.
     */
    private String keyText = "-1";
    private EditText edit_search;
    /**
     * Becomes true once the box holds text, so that emptying the box afterwards resets to browsing
     * exactly once; an empty box at start never triggers a reload.
     */
    private Boolean Search_Tag = false;
    private RelativeLayout imageView_detale;
    private RelativeLayout image_fdj;

    /**
     * Shared by the adapter and the network callbacks: appended to while browsing, replaced by a
     * search result.
     */
    private List<BdzzActivityBean> data = new ArrayList<BdzzActivityBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdzzactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        r_l_config.closeKeyboard(BdzzActivity.this);
        this.popup0 = new DialogPopup8(this);
        this.numIndex = 1;
        initView();
        addView();
        // The adapter is attached before the first request so that notifyDataSetChanged in the
        // response reaches the list.
        mAdapter = new MyAdapter();
        listview1.setAdapter(mAdapter);
        // Registers this activity as the list's load listener, so reaching the list footer calls
        // onLoad.
        listview1.setInterface(BdzzActivity.this);
        // keyText still holds "-1" here, so the first request is browsing page 1.
        CreateData(1);
    }

    private void initView() {
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
        listview1 = (LoadListView) findViewById(R.id.listview1);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        edit_search = (EditText) findViewById(R.id.edit_search);
        image_fdj = (RelativeLayout) findViewById(R.id.image_fdj);
        imageView_detale = (RelativeLayout) findViewById(R.id.imageView_detale);
        // Clearing the box fires onTextChanged with length 0, which returns the screen to browsing
        // if a search had been typed.
        imageView_detale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_search.setText("");
            }

        });


    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar
                .getLayoutParams();
        // The title bar is pushed down by the value from r_l_config.getTopMargin().
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("查找终端客户");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The magnifier runs the search only when the box is non-empty: it shows the progress
        // layout, hides the keyboard, stores the trimmed text as keyText and requests index 1 in
        // search mode.
        image_fdj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_search.getText().toString().length() > 0) {
                    relativelayout_jd.setVisibility(View.VISIBLE);
                    r_l_config.closeKeyboard(BdzzActivity.this);
                    keyText = edit_search.getText().toString().trim();
                    CreateData(1);
                } else {
                    new ToastTool(BdzzActivity.this, "请输入搜索内容");
                }
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // With an empty box the delete icon is hidden; after a search, the state returns
                // to browsing. The list must be cleared because browsing appends, and old search
                // rows would otherwise stay above page 1.
                if (s.length() == 0) {
                    imageView_detale.setVisibility(View.INVISIBLE);
                    if (Search_Tag) {
                        keyText = "-1";
                        relativelayout_jd.setVisibility(View.VISIBLE);
                        Search_Tag = false;
                        numIndex = 1;
                        data.clear();
                        mAdapter.notifyDataSetChanged();
                        CreateData(1);
                    }

                } else {
                    // Typing only marks that a search is pending and shows the delete icon; the
                    // request waits for the magnifier.
                    Search_Tag = true;
                    imageView_detale.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 加载未绑定的终端客户列表（keyText 为 "-1" 时分页加载，否则按关键字搜索）
     */
    private void CreateData(final int index) {
        String url = "";
        // The path is user id, page size, page index, keyText, then the action. Browsing page 3
        // asks for ".../10/3/-1/GetNoSelectTerminal"; a search asks for page size 10000, so one
        // response holds every match.
        if (keyText.equals("-1")) {
            url = AppConfig.HTTP_URL + "/ShopCart/" + r_l_config.getUserID() + "/10/" + index + "/" + keyText
                    + "/GetNoSelectTerminal";
        } else {
            url = AppConfig.HTTP_URL + "/ShopCart/" + r_l_config.getUserID() + "/10000/" + index + "/" + keyText
                    + "/GetNoSelectTerminal";
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, BdzzActivity.this);
                // A page that failed is asked for again by the next load.
                if (keyText.equals("-1")) {
                    // With index 4, numIndex drops to 3, and onLoad's next increment lands on 4
                    // again.
                    numIndex = index - 1;
                }
                // Ends the footer's loading state so that a later scroll can call onLoad again.
                listview1.loadComplete();
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
                relativelayout_jd.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                r_l_config.Out("终端客户反馈==", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when a key is absent; the catch below skips
                    // the list update, but the popup and progress layout are still closed
                    // afterwards.
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(BdzzActivity.this, code);
                    String message = jsonObject.getString("message");
                    String total = jsonObject.getString("total");
                    // Browsing appends rows only for code "1", but it always ends the footer load.
                    if (keyText.equals("-1")) {
                        if (code.equals("1")) {
                            List<BdzzActivityBean> data1 = parseJsonObject(jsonObject, BdzzActivityBean.class);
                            data.addAll(data1);
                            mAdapter.notifyDataSetChanged();
                        }
                        listview1.loadComplete();
                    } else {
                        if (code.equals("1")) {
                            relativelayout_nodata.setVisibility(View.GONE);
                            List<BdzzActivityBean> data1 = parseJsonObject(jsonObject, BdzzActivityBean.class);
                            // The field is replaced rather than appended to; the adapter reads the
                            // field on every call, so it sees the new list.
                            data = data1;
                            mAdapter.notifyDataSetChanged();
                            listview1.loadComplete();
                        } else {
                            // For any code other than "1", the no-data layout is shown.
                            relativelayout_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                    relativelayout_jd.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // popup0 is dismissed whether or not parsing succeeded.
                if (popup0 != null) {
                    if (popup0.isShowing()) {
                        popup0.dismiss();
                    }
                }
                relativelayout_jd.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLoad() {
        // The Handler posts to the thread that calls onLoad, after a 1500 ms delay. A search
        // already holds every match, so in that mode only the footer is released.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keyText.equals("-1")) {
                    // For example, after pages 1 and 2 numIndex is 2, and this call requests page
                    // 3.
                    numIndex = numIndex + 1;
                    CreateData(numIndex);
                } else {
                    listview1.loadComplete();
                }
            }
        }, 1500);

    }


    /**
     * Renders each entry of data as a row with a name, an address and a bind button.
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
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, so each button gets its own listener bound to
            // position i.
            view = View.inflate(BdzzActivity.this, R.layout.bdzzactivity_item1, null);
            TextView textview_name = (TextView) view.findViewById(R.id.textview_name);
            Button button_bd = (Button) view.findViewById(R.id.button_bd);
            TextView textview_addres = (TextView) view.findViewById(R.id.textview_addres);
            button_bd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button does nothing while popup0 is showing, so a repeated tap during a
                    // pending request sends no second post; otherwise it shows the popup and
                    // submits that row's id.
                    if (popup0 != null) {
                        if (!popup0.isShowing()) {
                            if (popup0.isShowing()) {

                            } else {
                                popup0.showPopupWindow();
                                BdzzPost(data.get(i).getId());
                            }
                        }
                    }
                }
            });
            textview_name.setText(data.get(i).getVipName());
            // The address joins province, city and county with "-".
            textview_addres.setText(data.get(i).getProvinceName() + "-" + data.get(i).getCityName() + "-" + data.get(i).getCountyName());
            return view;
        }
    }

    /**
     * 为指定终端提交授权
     */
    private void BdzzPost(String TerminalID) {
        // The path carries the user id and the terminal id; the empty Params array means the POST
        // sends no form fields.
        String url = AppConfig.HTTP_URL + "/ShopCart/" + r_l_config.getUserID() + "/" + TerminalID
                + "/AddTerminalAuthorization";
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, BdzzActivity.this);
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                // The popup closes before parsing, so it closes even when the reply is not valid
                // JSON.
                if (popup0 != null) {
                    if (popup0.isShowing()) {
                        popup0.dismiss();
                    }
                }
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    r_l_tool.OutApp(BdzzActivity.this, code);
                    String message = jsonobject.getString("message");
                    // Both outcomes show the server's message; only code "1" finishes the
                    // activity, and any other code leaves the list open for another try.
                    if (code.equals("1")) {
                        new ToastTool(BdzzActivity.this, message);
                        finish();
                    } else {
                        new ToastTool(BdzzActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

}
