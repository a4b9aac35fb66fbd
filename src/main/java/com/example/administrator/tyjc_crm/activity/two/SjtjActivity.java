/*
 * Shows paged order statistics in one list, either per goods or per buyer, with a tab switch,
 * sortable column headers and a filter panel for each tab. Every click handler sets the mode field
 * TjTag, resets that mode's page counter and, for sorting, flips an ascending/descending counter,
 * then clears the shared list and calls GetXiaoLiangData. That method builds a REST path from the
 * mode, page, sort order and filter fields and fetches it asynchronously. It then replaces or
 * appends the parsed rows and fills the footer totals. The list's load-more callback advances the
 * current mode's page and appends, and MyAdapter draws the same list, choosing columns by TjTag
 * when each row is drawn.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.SptjBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.view.LoadListView;
import com.example.administrator.tyjc_crm.view.MyTimePickerView;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the statistics screen. It is the click listener for the tab, sort and
 * filter-open controls registered in initView, and the load-more listener for the LoadListView.
 */
public class SjtjActivity extends BaseActivity implements View.OnClickListener, LoadListView.IloadListener {

    /**
     * The goods filter panel and the customer filter panel. At most one is shown at a time, and
     * every sort, tab switch and confirm hides both.
     */
    View view_content1,view_content2;
    private View include_khtj,include_sptj;
    private ImageView imageView_item1,imageView_item2,imageView_item3,imageView_item2_2,imageView_item3_2;
    private ImageView imageView_goods,imageView_goods1;
    private TitleBar titleBar;
    private TextView textview_item1,textview_item2,textview_item3,textview_item2_2,textview_item3_2;
    private TextView textview_sptj,textview_sptj1;
    private TextView textview_sptj_hs,textview_sptj_js;
    MyAdapter mMyAdapter;
    LoadListView listview_sptj;
    private RelativeLayout  relativelayout_sx, relativelayout_sx_2, relativeLayout,relativelayout_data,relativelayout_jd
            ,relativelayout_sptj,relativelayout_khtj,relativelayout_ajg_2,relativelayout_axl,relativelayout_ajg;
    RelativeLayout relativelayout_axl_sptj,relativelayout_ajg_sptj;
    /**
     * Rows for whichever mode is active. All five modes share this one list, and MyAdapter reads
     * it directly, so it must be cleared when the mode changes, before old rows get drawn with the
     * new mode's columns.
     */
    private List<SptjBean> list_sptj = new ArrayList<SptjBean>();
    /**
     * Current query mode: 1 goods by quantity, 2 goods by price, 3 goods filter, 4 customers
     * sorted, 5 customer filter. It selects the URL, the footer values, the page counter that
     * onLoad advances and the row columns in MyAdapter.
     */
    private int TjTag=1;
    /**
     * Page numbers for modes 1 to 5 in the order declared, each starting at 1. A fresh query
     * resets its own counter to 1, and onLoad adds one before fetching the next page of 10 rows.
     */
    private int SPTJ_XL_NUM=1;
    private int SPTJ_JG_NUM=1;
    private int SPTJ_JG_SHAIXUAN=1;
    private int KHTJ_XSYJ_NUM=1;
    private int KHTJ_XSYJ_SHAIXUAN=1;
    /**
     * Goods filter criteria placed in the mode 3 URL, with "-1" for an unset criterion.
     * sptjsx_type is "1" for quantity or "2" for price, and it also chooses the footer values and
     * row columns.
     */
    private String sptjsx_type="1",sptjsx_name="-1",sptjsx_starttime="-1",sptjsx_endtime="-1";
    /**
     * Customer filter criteria placed in the mode 5 URL, again "-1" when unset.
     */
    private String khtjsx_name="-1",khtjsx_starttime="-1",khtjsx_endtime="-1";
    /**
     * Click counters for the quantity, price and customer sort headers. Each click adds one; an
     * even value gives "desc" and an odd one "asc". Clicking one header resets the other two to 1,
     * so their next click gives 2 and starts descending. Example: 1 → 2 desc, again → 3 asc, again
     * → 4 desc.
     */
    private int SPTJ_TAG=1,SPTJ_TAG1=1,SPTJ_TAG2=1;
    /**
     * Sort orders put in the URL for modes 1, 2 and 4 respectively.
     */
    private String orderby = "desc",orderby1="desc",orderby2="desc";



    //商品统计——筛选

    EditText editText_sptj;
    /**
     * Goods filter panel widgets, looked up in sptj().
     */
    TextView textview_startTime_sptj,textview_endTime_sptj,textview_axl_sptj,textview_ajg_sptj;
    ImageView imageView_axl_sptj,imageView_ajg_sptj;


    //客户统计——筛选

    TextView textview_khtj_starttime,textview_khtj_endtime;
    /**
     * Customer filter panel widgets, looked up in khtj().
     */
    EditText editText_khtj;
    Button button_khtj_chongzhi,button_khtj_queding;







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sjtjactivity);

        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"),true);

        // initView must run before addView, because addView uses titleBar and listview_sptj, which
        // initView finds.
        initView();
        addView();
        //第一次加载数据
        SPTJ_TAG++;
        SPTJ_TAG1=1;
        SPTJ_TAG2=1;

        // SPTJ_TAG starts at 1 and was just raised to 2, so the first load is sorted descending
        // and shows the matching arrow image.
        if (SPTJ_TAG % 2 == 0) {

            imageView_item1.setBackgroundResource(R.mipmap.jiantou_yes);
            orderby = "desc";

        } else {

            imageView_item1.setBackgroundResource(R.mipmap.jiantou_shang_yes);
            orderby = "asc";

        }

        // TjTag and SPTJ_XL_NUM are still 1 from their initializers, so this fetches page 1 of the
        // quantity ranking. The filter widgets are wired just after by sptj() and khtj(). The
        // fetch is asynchronous, so those widgets exist before the response arrives.
        GetXiaoLiangData(true);

        //商品筛选

        sptj();
        //客户筛选
        khtj();




    }

    /**
     * Sets up the title bar, whose back arrow finishes the activity, and attaches the adapter to
     * the list found by initView.
     */
    private void addView() {
        //设置titlebar

        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        titleBar.setTitle("数据统计");
        titleBar.setTitleColor(Color.WHITE);


        //设置adapter
        mMyAdapter = new MyAdapter();
        listview_sptj.setAdapter(mMyAdapter);
    }

    /**
     * Looks up the views and registers this activity as click listener for the two tabs, the goods
     * sort and filter headers and the customer sort and filter headers. onClick dispatches on
     * their ids. Widgets inside the filter panels are found later, in sptj() and khtj().
     */
    private void initView() {
        view_content1 = findViewById(R.id.view_content1);
        view_content2 = findViewById(R.id.view_content2);

        relativelayout_data = (RelativeLayout) findViewById(R.id.relativelayout_data);
        //加载视图
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        //加载进度
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        //商品统计

        //底部合计
        textview_sptj_hs = (TextView) findViewById(R.id.textview_sptj_hs);
        textview_sptj_js = (TextView) findViewById(R.id.textview_sptj_js);

        //统计列表
        listview_sptj = (LoadListView) findViewById(R.id.listview_sptj);


        // Makes onLoad run when the list asks for more rows.
        listview_sptj.setInterface(this);


        //订单量按钮
        relativelayout_axl = (RelativeLayout) findViewById(R.id.relativelayout_axl);
        relativelayout_axl.setOnClickListener(this);

        //价格按钮
        relativelayout_ajg = (RelativeLayout) findViewById(R.id.relativelayout_ajg);
        relativelayout_ajg.setOnClickListener(this);
        //商品统计——筛选
        relativelayout_sx = (RelativeLayout) findViewById(R.id.relativelayout_sx);
        relativelayout_sx.setOnClickListener(this);

        imageView_item1 = (ImageView) findViewById(R.id.imageView_item1);
        imageView_item2 = (ImageView) findViewById(R.id.imageView_item2);
        imageView_item3 = (ImageView) findViewById(R.id.imageView_item3);
        textview_item1 = (TextView) findViewById(R.id.textview_item1);
        textview_item2 = (TextView) findViewById(R.id.textview_item2);
        textview_item3 = (TextView) findViewById(R.id.textview_item3);

        //客户统计排序
        relativelayout_ajg_2 = (RelativeLayout) findViewById(R.id.relativelayout_ajg_2);
        relativelayout_ajg_2.setOnClickListener(this);
        //客户统计——筛选
        relativelayout_sx_2 = (RelativeLayout) findViewById(R.id.relativelayout_sx_2);
        relativelayout_sx_2.setOnClickListener(this);

        imageView_item2_2 = (ImageView) findViewById(R.id.imageView_item2_2);
        imageView_item3_2 = (ImageView) findViewById(R.id.imageView_item3_2);
        textview_item2_2 = (TextView) findViewById(R.id.textview_item2_2);
        textview_item3_2 = (TextView) findViewById(R.id.textview_item3_2);

        titleBar = (TitleBar) findViewById(R.id.titleBar);


        //商品统计与客户统计
        imageView_goods = (ImageView) findViewById(R.id.imageView_goods);
        imageView_goods1 = (ImageView) findViewById(R.id.imageView_goods1);
        textview_sptj = (TextView) findViewById(R.id.textview_sptj);

        textview_sptj1 = (TextView) findViewById(R.id.textview_sptj1);
        relativelayout_khtj = (RelativeLayout) findViewById(R.id.relativelayout_khtj);
        relativelayout_sptj = (RelativeLayout) findViewById(R.id.relativelayout_sptj);
        relativelayout_khtj.setOnClickListener(this);
        relativelayout_sptj.setOnClickListener(this);
        include_sptj = findViewById(R.id.include_sptj);
        include_khtj = findViewById(R.id.include_khtj);


    }

    private boolean SP_CHECKBOX=true;
    private boolean KH_CHECKBOX=true;



    @Override
    public void onClick(View v) {
        // Query branches follow one pattern: hide the panels, show progress, update header colours
        // and arrows, set TjTag, reset its page to 1, clear the list and call
        // GetXiaoLiangData(true). The two filter-open branches only show a panel and leave
        // fetching to its confirm button.
        switch (v.getId()) {


            //************************商品统计与客户统计切换*****************************


            case R.id.relativelayout_sptj:

                // Acts only while the customer tab is shown. SPTJ_ONCLICK_TAG starts false and is
                // set true by the customer-tab branch, so tapping the goods tab while it is
                // already shown does nothing.
                if(SPTJ_ONCLICK_TAG) {
                    relativelayout_jd.setVisibility(View.VISIBLE);
                    view_content1.setVisibility(View.GONE);
                    view_content2.setVisibility(View.GONE);

                    KHTJ_ONCLICK_TAG=true;
                    SPTJ_ONCLICK_TAG=false;

                    // Marks that no goods filter is confirmed for these results, so opening the
                    // filter panel will blank the footer totals.
                    SP_DialogShow = true;
                    SP_CHECKBOX = true;

                    relativelayout_jd.setVisibility(View.VISIBLE);

                    relativelayout_sptj.setBackgroundResource(R.drawable.ui_bg);
                    imageView_goods.setBackgroundResource(R.mipmap.goods_ok);
                    textview_sptj.setTextColor(Color.parseColor("#343434"));

                    relativelayout_khtj.setBackgroundResource(R.drawable.xuxian_textview);
                    imageView_goods1.setBackgroundResource(R.mipmap.khtj_no);
                    textview_sptj1.setTextColor(Color.parseColor("#6b6c6d"));

                    include_sptj.setVisibility(View.VISIBLE);
                    include_khtj.setVisibility(View.GONE);

                    textview_item1.setTextColor(Color.parseColor("#3c9efc"));
                    textview_item2.setTextColor(Color.parseColor("#343434"));
                    textview_item3.setTextColor(Color.parseColor("#343434"));
                    imageView_item2.setBackgroundResource(R.mipmap.jiantou_no);
                    imageView_item3.setBackgroundResource(R.mipmap.sx_no);
                    TjTag = 1;
                    SPTJ_XL_NUM=1;
                    // The customer tab set SPTJ_TAG to 1 when it was selected, so this raises it
                    // to 2 and the goods tab reopens in descending quantity order.
                    SPTJ_TAG++;
                    SPTJ_TAG1=1;
                    SPTJ_TAG2=1;
                    if (SPTJ_TAG % 2 == 0) {

                        imageView_item1.setBackgroundResource(R.mipmap.jiantou_yes);
                        orderby = "desc";

                    } else {

                        imageView_item1.setBackgroundResource(R.mipmap.jiantou_shang_yes);
                        orderby = "asc";

                    }
                    // Cleared before the fetch so the adapter never draws old rows under the new
                    // mode's columns while the request is pending.
                    list_sptj.clear();
                    mMyAdapter.notifyDataSetChanged();

                    GetXiaoLiangData(true);

                }

                break;
            case R.id.relativelayout_khtj:

                // Acts only while the goods tab is shown; the two flags swap here so that only the
                // hidden tab responds to taps.
                if(KHTJ_ONCLICK_TAG) {
                    relativelayout_jd.setVisibility(View.VISIBLE);
                    view_content1.setVisibility(View.GONE);
                    view_content2.setVisibility(View.GONE);

                    KHTJ_ONCLICK_TAG=false;
                    SPTJ_ONCLICK_TAG=true;

                    KH_DialogShow=true;
                    KH_CHECKBOX = true;

                    relativelayout_jd.setVisibility(View.VISIBLE);

                    relativelayout_khtj.setBackgroundResource(R.drawable.ui_bg);
                    imageView_goods1.setBackgroundResource(R.mipmap.khtj_yes);
                    textview_sptj1.setTextColor(Color.parseColor("#343434"));


                    relativelayout_sptj.setBackgroundResource(R.drawable.xuxian_textview);
                    imageView_goods.setBackgroundResource(R.mipmap.goods_no);
                    textview_sptj.setTextColor(Color.parseColor("#6b6c6d"));

                    include_khtj.setVisibility(View.VISIBLE);
                    include_sptj.setVisibility(View.GONE);

                    textview_item2_2.setTextColor(Color.parseColor("#3c9efc"));
                    textview_item3_2.setTextColor(Color.parseColor("#343434"));
                    imageView_item3_2.setBackgroundResource(R.mipmap.sx_no);
                    TjTag = 4;
                    // The goods tab resets SPTJ_TAG2 to 1, so this gives 2 and the customer list
                    // starts descending.
                    SPTJ_TAG2++;
                    SPTJ_TAG1 = 1;
                    SPTJ_TAG = 1;
                    KHTJ_XSYJ_NUM=1;
                    if (SPTJ_TAG2 % 2 == 0) {
                        orderby2 = "desc";
                        imageView_item2_2.setBackgroundResource(R.mipmap.jiantou_yes);

                    } else {

                            orderby2 = "asc";
                            imageView_item2_2.setBackgroundResource(R.mipmap.jiantou_shang_yes);


                    }
                    list_sptj.clear();
                    mMyAdapter.notifyDataSetChanged();
                    GetXiaoLiangData(true);
                }

                break;
            //****************客户统计排序**************************
            case R.id.relativelayout_ajg_2:


                // Customer sort header: each tap flips orderby2 by the parity of SPTJ_TAG2 and
                // reloads page 1 in mode 4.
                view_content1.setVisibility(View.GONE);
                view_content2.setVisibility(View.GONE);

                relativelayout_jd.setVisibility(View.VISIBLE);
                KH_DialogShow = true;
                KH_CHECKBOX = true;

                SPTJ_TAG2++;
                SPTJ_TAG1 = 1;
                SPTJ_TAG = 1;
                if (SPTJ_TAG2 % 2 == 0) {
                    orderby2 = "desc";
                    imageView_item2_2.setBackgroundResource(R.mipmap.jiantou_yes);

                } else {
                    orderby2 = "asc";
                    imageView_item2_2.setBackgroundResource(R.mipmap.jiantou_shang_yes);
                }
                textview_item2_2.setTextColor(Color.parseColor("#3c9efc"));
                textview_item3_2.setTextColor(Color.parseColor("#343434"));
                imageView_item3_2.setBackgroundResource(R.mipmap.sx_no);
                TjTag = 4;
                KHTJ_XSYJ_NUM=1;
                list_sptj.clear();
                mMyAdapter.notifyDataSetChanged();
                GetXiaoLiangData(true);


                break;

            //************************************************

            case R.id.relativelayout_sx_2:

                // resetKhtjFilter resets only the panel widgets, so the khtjsx fields are reset
                // separately below. Confirm reads all three widgets again anyway.
                resetKhtjFilter();
                // Opens the customer filter panel without fetching; the query runs only when its
                // confirm button is pressed.
                view_content1.setVisibility(View.GONE);
                view_content2.setVisibility(View.VISIBLE);

                KH_CHECKBOX = false;
                textview_item3_2.setTextColor(Color.parseColor("#3c9efc"));
                textview_item2_2.setTextColor(Color.parseColor("#343434"));

                imageView_item2_2.setBackgroundResource(R.mipmap.jiantou_no);

                imageView_item3_2.setBackgroundResource(R.mipmap.sx_yes);
                // The list is cleared only when entering mode 5 from another mode, so reopening
                // the panel after a filtered search keeps those filtered rows visible behind it.
                if (TjTag != 5) {
                    list_sptj.clear();
                    mMyAdapter.notifyDataSetChanged();
                }
                TjTag = 5;
                KHTJ_XSYJ_SHAIXUAN=1;
                khtjsx_name="-1";
                khtjsx_starttime="-1";
                khtjsx_endtime="-1";
                //不显示=""
                if(KH_DialogShow)
                {
                    // KH_DialogShow is false only after a customer filter was confirmed and before
                    // any later sort or tab query. So the totals are blanked only when the panel
                    // opens over unfiltered results.
                    textview_sptj_hs.setText("");
                    textview_sptj_js.setText("");
                }


                break;

            //**********************************商品统计************************************
            //商品统计——订单量


            case R.id.relativelayout_axl:

                // Quantity header on the goods tab. The same parity toggle runs on SPTJ_TAG, and
                // the other two counters are reset so the price header restarts descending.
                view_content1.setVisibility(View.GONE);
                view_content2.setVisibility(View.GONE);

                SP_DialogShow = true;
                SP_CHECKBOX = true;

                relativelayout_jd.setVisibility(View.VISIBLE);


                SPTJ_TAG++;
                SPTJ_TAG1 = 1;
                SPTJ_TAG2 = 1;
                if (SPTJ_TAG % 2 == 0) {
                    orderby = "desc";
                    imageView_item1.setBackgroundResource(R.mipmap.jiantou_yes);

                } else {
                    orderby = "asc";
                    imageView_item1.setBackgroundResource(R.mipmap.jiantou_shang_yes);
                }

                textview_item1.setTextColor(Color.parseColor("#3c9efc"));
                textview_item2.setTextColor(Color.parseColor("#343434"));
                textview_item3.setTextColor(Color.parseColor("#343434"));
                imageView_item2.setBackgroundResource(R.mipmap.jiantou_no);
                imageView_item3.setBackgroundResource(R.mipmap.sx_no);
                // Mode 1 from page 1. The list is cleared here, and cleared again in the response
                // because shuaxin is true.
                TjTag = 1;
                SPTJ_XL_NUM=1;
                list_sptj.clear();
                mMyAdapter.notifyDataSetChanged();
                GetXiaoLiangData(true);

                break;

         //*******************************************************************************************************************************************************


            //商品统计——价格

            case R.id.relativelayout_ajg:


                // Price header: toggles orderby1 by the parity of SPTJ_TAG1. For example, the
                // first tap after the quantity header gives 2 and "desc", and the next gives 3 and
                // "asc".
                view_content1.setVisibility(View.GONE);
                view_content2.setVisibility(View.GONE);


                SP_DialogShow = true;
                SP_CHECKBOX = true;

                relativelayout_jd.setVisibility(View.VISIBLE);

                SPTJ_TAG1++;
                SPTJ_TAG=1;
                SPTJ_TAG2=1;
                if (SPTJ_TAG1 % 2 == 0) {
                    orderby1 = "desc";
                    imageView_item2.setBackgroundResource(R.mipmap.jiantou_yes);

                } else {
                        orderby1 = "asc";
                        imageView_item2.setBackgroundResource(R.mipmap.jiantou_shang_yes);

                }

                textview_item2.setTextColor(Color.parseColor("#3c9efc"));
                textview_item1.setTextColor(Color.parseColor("#343434"));
                textview_item3.setTextColor(Color.parseColor("#343434"));
                imageView_item1.setBackgroundResource(R.mipmap.jiantou_no);
                imageView_item3.setBackgroundResource(R.mipmap.sx_no);
                // Mode 2 shows unit price and amount in each row and only the amount total in the
                // footer.
                TjTag = 2;
                SPTJ_JG_NUM=1;
                list_sptj.clear();
                mMyAdapter.notifyDataSetChanged();
                GetXiaoLiangData(true);

                break;

                //************************************************

            case R.id.relativelayout_sx:
                // Opening the goods filter panel resets both its widgets and the stored criteria
                // to the quantity type with no name or dates, so the panel never shows earlier
                // choices. Nothing is fetched until confirm.
                resetSptjFilter();
                view_content1.setVisibility(View.VISIBLE);
                view_content2.setVisibility(View.GONE);
                SP_CHECKBOX = false;
                textview_item3.setTextColor(Color.parseColor("#3c9efc"));
                textview_item2.setTextColor(Color.parseColor("#343434"));
                textview_item1.setTextColor(Color.parseColor("#343434"));
                imageView_item1.setBackgroundResource(R.mipmap.jiantou_no);
                imageView_item2.setBackgroundResource(R.mipmap.jiantou_no);

                imageView_item3.setBackgroundResource(R.mipmap.sx_yes);
                sptjsx_type = "1";
                sptjsx_name = "-1";
                sptjsx_starttime = "-1";
                sptjsx_endtime = "-1";
                // As with the customer panel, the list is cleared only when switching into mode 3,
                // so the last filtered results stay behind a reopened panel.
                if (TjTag != 3) {
                    list_sptj.clear();
                    mMyAdapter.notifyDataSetChanged();
                }
                TjTag = 3;
                SPTJ_JG_SHAIXUAN=1;

                //不显示=""
                if(SP_DialogShow)
                {
                    // SP_DialogShow is set false by confirm and true by each sort or tab query, so
                    // the totals blank only when the panel opens over unfiltered results.
                    textview_sptj_hs.setText("");
                    textview_sptj_js.setText("");
                }

                break;









        }
    }


    /**
     * Called by LoadListView for the next page. After a 1500 ms delay on a Handler bound to the
     * calling thread, it raises the current mode's page counter and calls GetXiaoLiangData(false),
     * which appends. TjTag is read when the runnable runs, so a mode change during the delay
     * advances the new mode's counter.
     */
    @Override
    public void onLoad() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                if (TjTag == 1)
                {
                    SPTJ_XL_NUM++;
                    GetXiaoLiangData(false);


                } else if (TjTag == 2)
                {
                    SPTJ_JG_NUM++;
                    GetXiaoLiangData(false);


                } else if (TjTag == 3)
                {
                    SPTJ_JG_SHAIXUAN++;
                    GetXiaoLiangData(false);


                }
                else if(TjTag==4)
                {
                    KHTJ_XSYJ_NUM++;
                    GetXiaoLiangData(false);



                }
                else if(TjTag==5)
                {
                    KHTJ_XSYJ_SHAIXUAN++;
                    GetXiaoLiangData(false);


                }




            }
        }, 1500);

    }



    /**
     * 获取数据
     */

    private void GetXiaoLiangData(final boolean shuaxin) {
        // Builds the path from the base URL, "/OrderStatistics/", the user id, page size 10 and
        // the current mode's page, then the sort or filter segments and the endpoint name.
        // Example: mode 2, page 3, ascending gives
        // .../OrderStatistics/{user}/10/3/2/asc/GetBuyOrderGoods. shuaxin true replaces the list
        // on success; false appends to it.
        String url = "";
        //商品统计
        if (TjTag == 1) {


            // Mode 1 sends sort field 1 with orderby; mode 2 below sends field 2 with orderby1.
            url = AppConfig.HTTP_URL + "/OrderStatistics/" + r_l_config.getUserID() + "/10/" + SPTJ_XL_NUM + "/1/" + orderby + "/GetBuyOrderGoods";


        } else if (TjTag == 2) {

            url = AppConfig.HTTP_URL + "/OrderStatistics/" + r_l_config.getUserID() + "/10/" + SPTJ_JG_NUM + "/2/" + orderby1 + "/GetBuyOrderGoods";

        } else if (TjTag == 3) {

            //商品
            url = AppConfig.HTTP_URL + "/OrderStatistics/" + r_l_config.getUserID() + "/10/" + SPTJ_JG_SHAIXUAN + "/" + sptjsx_type + "/desc/" + sptjsx_name + "/" + sptjsx_starttime + "/" + sptjsx_endtime + "/GetBuyOrderGoods";

        }
        //客户统计
        else if(TjTag == 4)
        {
            // Customer modes use GetBuyOrderBuyer. Mode 4 has no sort-field segment, only
            // orderby2.
            url = AppConfig.HTTP_URL + "/OrderStatistics/" + r_l_config.getUserID() + "/10/" + KHTJ_XSYJ_NUM + "/" + orderby2 + "/GetBuyOrderBuyer";
        }
        else if(TjTag == 5)
        {
            // Mode 5 is fixed to "desc", followed by the name and the two dates or their "-1"
            // values.
            url = AppConfig.HTTP_URL + "/OrderStatistics/" + r_l_config.getUserID() + "/10/" + KHTJ_XSYJ_SHAIXUAN + "/desc/" + khtjsx_name + "/" + khtjsx_starttime + "/" + khtjsx_endtime + "/GetBuyOrderBuyer";
        }

        r_l_config.Out("搜索地址", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a failed request, ends the list's loading state and hides the progress view
                // before the error is handled.
                listview_sptj.loadComplete();
                relativelayout_jd.setVisibility(View.GONE);
                r_l_config.HandlingErrors(request, SjtjActivity.this);
            }

            @Override
            public void onResponse(String response) {

                r_l_config.Out("客户统计帅选", response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // parseJsonObject is inherited from BaseActivity. A null result leaves the
                    // rows and footer unchanged, but the loading state is still ended below.
                    List<SptjBean> list = parseJsonObject(jsonObject, SptjBean.class);
                    if (list != null) {

                        // A fresh query replaces the rows; a load-more call keeps them and appends
                        // this page.
                        if(shuaxin) {
                            list_sptj.clear();
                        }
                        list_sptj.addAll(list);
                        mMyAdapter.notifyDataSetChanged();



                        //底部

                        String sumcounts=jsonObject.getString("sumcounts");
                        // All three totals are read with getString, so a response missing any of
                        // them throws JSONException, which is caught and printed at the end.
                        String sumcountfcls=jsonObject.getString("sumcountfcls");
                        String sumamounts=jsonObject.getString("sumamounts");

                        // Default footer values, overridden by the mode branches below.
                        textview_sptj_hs.setText(sumcounts);
                        textview_sptj_js.setText(sumcountfcls);


                        //商品统计
                        if(TjTag==1)
                        {
                            textview_sptj_hs.setText(sumcounts);
                            textview_sptj_js.setVisibility(View.VISIBLE);
                            textview_sptj_js.setText(sumcountfcls);
                        }
                        else if(TjTag==2)
                        {

                            // Price-based results show the amount total alone and hide the second
                            // footer view. The quantity branches make that view visible again.
                            textview_sptj_hs.setText(sumamounts);
                            textview_sptj_js.setVisibility(View.GONE);

                        }
                        else if(TjTag==3&&sptjsx_type.equals("1"))
                        {
                            // Mode 3 follows the type chosen in the filter panel: "1" fills the
                            // footer like mode 1, "2" like mode 2.
                            textview_sptj_hs.setText(sumcounts);
                            textview_sptj_js.setVisibility(View.VISIBLE);
                            textview_sptj_js.setText(sumcountfcls);
                        }
                        else if(TjTag==3&&sptjsx_type.equals("2")){
                            textview_sptj_hs.setText(sumamounts);
                            textview_sptj_js.setVisibility(View.GONE);

                        }

                        //客户统计
                        else if(TjTag==4)
                        {
                            textview_sptj_hs.setText(sumcounts);
                            textview_sptj_js.setVisibility(View.VISIBLE);
                            textview_sptj_js.setText(sumcountfcls);
                        }
                        else if(TjTag==5)
                        {
                            textview_sptj_hs.setText(sumcounts);
                            textview_sptj_js.setVisibility(View.VISIBLE);
                            textview_sptj_js.setText(sumcountfcls);
                        }







                    }

                    listview_sptj.loadComplete();
                    relativelayout_jd.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);

                    // Shows the empty-data view instead of the list when no rows remain. Example:
                    // a filter that returns an empty array after the click already cleared the
                    // list.
                    if (list_sptj.size() == 0) {
                        relativelayout_data.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.GONE);

                    } else {
                        relativelayout_data.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


    }

    /**
     * True while the tab's results come from a sort or tab query, false after that tab's filter
     * was confirmed. It decides whether opening the filter panel blanks the footer totals.
     */
    private boolean SP_DialogShow = true;
    private boolean KH_DialogShow = true;


    /**
     * Shared by all four date fields in both panels. It is cleared when a picker opens and set
     * again in onTimeSelect, and a tap while it is false opens no picker.
     */
    boolean SPTJ_START_TAG=true;
    /**
     * Tab guards: the one that is true names the tab currently hidden, which is the only tab that
     * reacts to a tap. Initially the goods tab is shown.
     */
    private boolean SPTJ_ONCLICK_TAG=false;
    private boolean KHTJ_ONCLICK_TAG=true;




    //商品统计——筛选
    private void sptj()
    {
        // Finds the goods filter panel widgets and wires its two date fields, the quantity/price
        // type choice, reset and confirm. This must run before the panel can be opened, since
        // resetSptjFilter uses these widgets.
        editText_sptj = (EditText) findViewById(R.id.editText);
        textview_startTime_sptj = (TextView) findViewById(R.id.textview_startTime);
        textview_endTime_sptj = (TextView) findViewById(R.id.textview_endTime);
        relativelayout_axl_sptj = (RelativeLayout) findViewById(R.id.relativelayout_axl_sptj);
        relativelayout_ajg_sptj= (RelativeLayout) findViewById(R.id.relativelayout_ajg_sptj);
        textview_axl_sptj = (TextView) findViewById(R.id.textview_axl);
        textview_ajg_sptj = (TextView) findViewById(R.id.textview_ajg);
        imageView_axl_sptj = (ImageView) findViewById(R.id.imageView_axl);
        imageView_ajg_sptj = (ImageView) findViewById(R.id.imageView_ajg);
        Button button_chongzhi_sptj = (Button) findViewById(R.id.button_chongzhi);
        Button button_queding_sptj = (Button) findViewById(R.id.button_queding);

        //开始时间
        textview_startTime_sptj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens at most one picker at a time across every date field.
                if (SPTJ_START_TAG) {
                    SPTJ_START_TAG=false;
                    //日期选择器
                    final MyTimePickerView pvTime = new MyTimePickerView.Builder(SjtjActivity.this, new MyTimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {

                            SPTJ_START_TAG=true;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // A selection that formats to the compared string leaves the field
                            // unchanged. Any other selection replaces its text with the yyyy-MM-dd
                            // date, which confirm later sends as is.
                            if (!sdf.format(date).equals("1992-04-08")) {
                                textview_startTime_sptj.setText(sdf.format(date));

                            }
                        }
                    })
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setCancelText("取消").setSubmitText("完成").setContentSize(18).setTitleSize(20)
                            .setTitleText("选择时间").setOutSideCancelable(false).isCyclic(true)
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .isCenterLabel(false).isDialog(true).build();

                    // The picker starts at the current date, with only the year, month and day
                    // wheels enabled by setType.
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();
                }



            }
        });

        //结束时间
        textview_endTime_sptj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // Same picker and guard as the start field, but writing to the end field.
              if (SPTJ_START_TAG) {
                  SPTJ_START_TAG=false;
                    //日期选择器
                    final MyTimePickerView pvTime = new MyTimePickerView.Builder(SjtjActivity.this, new MyTimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {

                            SPTJ_START_TAG=true;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            if (!sdf.format(date).equals("1992-04-08")) {
                                textview_endTime_sptj.setText(sdf.format(date));

                            }
                        }
                    })
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setCancelText("取消").setSubmitText("完成").setContentSize(18).setTitleSize(20)
                            .setTitleText("选择时间").setOutSideCancelable(false).isCyclic(true)
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .isCenterLabel(false).isDialog(true).build();

                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();
                }

            }
        });

        //筛选类型

        relativelayout_axl_sptj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" selects the quantity sort field and columns for the filtered query.
                // Only the type is stored here; the query waits for confirm.
                sptjsx_type = "1";
                relativelayout_axl_sptj.setBackgroundResource(R.color.axlysbh);
                textview_axl_sptj.setTextColor(Color.parseColor("#3c9efc"));
                imageView_axl_sptj.setVisibility(View.VISIBLE);

                relativelayout_ajg_sptj.setBackgroundResource(R.color.axlysbh_no);
                textview_ajg_sptj.setTextColor(Color.parseColor("#343434"));
                imageView_ajg_sptj.setVisibility(View.GONE);
            }
        });

        relativelayout_ajg_sptj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "2" selects the price sort field, the price columns and the amount total.
                sptjsx_type = "2";
                relativelayout_ajg_sptj.setBackgroundResource(R.color.axlysbh);
                textview_ajg_sptj.setTextColor(Color.parseColor("#3c9efc"));
                imageView_ajg_sptj.setVisibility(View.VISIBLE);

                relativelayout_axl_sptj.setBackgroundResource(R.color.axlysbh_no);
                textview_axl_sptj.setTextColor(Color.parseColor("#343434"));
                imageView_axl_sptj.setVisibility(View.GONE);
            }
        });
        //重置
        button_chongzhi_sptj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resets both the widgets and the stored criteria without fetching, so the list
                // keeps its rows until confirm.
                resetSptjFilter();

            }
        });

        //确定
        button_queding_sptj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the panel into the sptjsx fields, turning placeholders and empty text into
                // "-1", then refetches with shuaxin true. TjTag is already 3, and the page was set
                // to 1 when the panel opened.
                view_content1.setVisibility(View.GONE);
                view_content2.setVisibility(View.GONE);

                // Marks that the footer will reflect a filter, so reopening the panel keeps the
                // totals shown.
                SP_DialogShow=false;

                // The placeholder must match the text set by resetSptjFilter character for character,
                // including the full-width slashes. Any other text is sent as the date just as it
                // reads.
                if (!textview_startTime_sptj.getText().toString().equals("年／月／日")) {
                    sptjsx_starttime = textview_startTime_sptj.getText().toString();
                } else {
                   sptjsx_starttime="-1";

                }
                if (!textview_endTime_sptj.getText().toString().equals("年／月／日")) {
                    sptjsx_endtime = textview_endTime_sptj.getText().toString();
                } else {
                    sptjsx_endtime="-1";
                }
                // Any non-empty text, spaces included, becomes the name criterion and goes into
                // the path exactly as typed.
                if (editText_sptj.getText().toString().length() > 0) {

                    sptjsx_name = editText_sptj.getText().toString();
                } else {
                    sptjsx_name="-1";
                }
                list_sptj.clear();
                mMyAdapter.notifyDataSetChanged();
                GetXiaoLiangData(true);
            }
        });
    }




    //客户统计——筛选
    private void khtj()
    {
        // Finds the customer filter widgets and wires their date pickers, reset and confirm. The
        // date fields share SPTJ_START_TAG with the goods panel, so only one picker can be open
        // across both panels.
        textview_khtj_starttime = (TextView) findViewById(R.id.textview_khtj_starttime);
        textview_khtj_endtime = (TextView) findViewById(R.id.textview_khtj_endtime);
        editText_khtj = (EditText) findViewById(R.id.editText_khtj);
        button_khtj_chongzhi = (Button) findViewById(R.id.button_khtj_chongzhi);
        button_khtj_queding= (Button) findViewById(R.id.button_khtj_queding);

        //开始时间
        textview_khtj_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SPTJ_START_TAG) {
                    SPTJ_START_TAG=false;
                    //日期选择器
                    final MyTimePickerView pvTime = new MyTimePickerView.Builder(SjtjActivity.this, new MyTimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {

                            SPTJ_START_TAG=true;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // Same rule as the goods pickers: the compared string is skipped, and
                            // any other date is written as yyyy-MM-dd.
                            if (!sdf.format(date).equals("1992-04-08")) {
                                textview_khtj_starttime.setText(sdf.format(date));

                            }
                        }
                    })
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setCancelText("取消").setSubmitText("完成").setContentSize(18).setTitleSize(20)
                            .setTitleText("选择时间").setOutSideCancelable(false).isCyclic(true)
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .isCenterLabel(false).isDialog(true).build();

                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();

                }



            }
        });

        //结束时间
        textview_khtj_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same guard and picker as the start field, writing to the end field.
                if (SPTJ_START_TAG) {
                    SPTJ_START_TAG=false;
                    //日期选择器
                    final MyTimePickerView pvTime = new MyTimePickerView.Builder(SjtjActivity.this, new MyTimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {

                            SPTJ_START_TAG=true;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            if (!sdf.format(date).equals("1992-04-08")) {
                                textview_khtj_endtime.setText(sdf.format(date));
                            }
                        }
                    })
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setCancelText("取消").setSubmitText("完成").setContentSize(18).setTitleSize(20)
                            .setTitleText("选择时间").setOutSideCancelable(false).isCyclic(true)
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .isCenterLabel(false).isDialog(true).build();

                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();
                }

            }
        });

        //重置

        button_khtj_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears only the widgets. The stored khtjsx values change on the next confirm,
                // which reads the widgets again.
                resetKhtjFilter();

            }
        });

        button_khtj_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads name, start and end into the khtjsx fields with the same placeholder and
                // empty-text rules as the goods panel, then reloads mode 5 with shuaxin true.
                view_content1.setVisibility(View.GONE);
                view_content2.setVisibility(View.GONE);

                // Marks that the footer will reflect a customer filter, so reopening this panel
                // keeps the totals.
                KH_DialogShow=false;
                //搜索

                if (editText_khtj.getText().toString().length() > 0) {
                    khtjsx_name = editText_khtj.getText().toString();
                } else {
                    khtjsx_name="-1";
                }

                //开始时间
                if (!textview_khtj_starttime.getText().toString().equals("年／月／日")) {
                    khtjsx_starttime = textview_khtj_starttime.getText().toString();
                } else {
                    khtjsx_starttime="-1";

                }
                //结束时间
                if (!textview_khtj_endtime.getText().toString().equals("年／月／日")) {

                    khtjsx_endtime = textview_khtj_endtime.getText().toString();
                } else {
                    khtjsx_endtime="-1";
                }
                list_sptj.clear();
                mMyAdapter.notifyDataSetChanged();
                GetXiaoLiangData(true);

            }
        });
    }






    private void resetSptjFilter()
    {
        // Restores the goods filter to quantity type with no name or dates, in both the stored
        // fields and the widgets. The date fields get the placeholder that confirm maps back to
        // "-1".
        sptjsx_type = "1";
        sptjsx_name = "-1";
        sptjsx_starttime = "-1";
        sptjsx_endtime = "-1";
        //恢复默认筛选条件
        relativelayout_axl_sptj.setBackgroundResource(R.color.axlysbh);
        textview_axl_sptj.setTextColor(Color.parseColor("#3c9efc"));
        imageView_axl_sptj.setVisibility(View.VISIBLE);
        relativelayout_ajg_sptj.setBackgroundResource(R.color.axlysbh_no);
        textview_ajg_sptj.setTextColor(Color.parseColor("#343434"));
        imageView_ajg_sptj.setVisibility(View.GONE);
        textview_startTime_sptj.setText("年／月／日");
        textview_endTime_sptj.setText("年／月／日");
        editText_sptj.setText("");
    }

    /**
     * Resets the customer filter widgets only, writing the same placeholder text that the confirm
     * handler compares against.
     */
    private void resetKhtjFilter()
    {
        editText_khtj.setText("");
        textview_khtj_starttime.setText("年／月／日");
        textview_khtj_endtime.setText("年／月／日");
    }



    /**
     * Renders list_sptj with columns chosen by TjTag when each row is drawn, so it relies on the
     * list being cleared whenever TjTag changes.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return list_sptj.size();
        }

        @Override
        public Object getItem(int position) {
            return list_sptj.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call without reusing convertView, so each row starts
            // from the layout's defaults.
            View v = View.inflate(SjtjActivity.this, R.layout.sjtjactivity_item, null);
            TextView textview_spmc = (TextView) v.findViewById(R.id.textview_spmc);
            TextView textview_gsmc = (TextView) v.findViewById(R.id.textview_gsmc);
            TextView textview_spgg = (TextView) v.findViewById(R.id.textview_spgg);
            TextView textview_hs = (TextView) v.findViewById(R.id.textview_hs);
            TextView textview_js = (TextView) v.findViewById(R.id.textview_js);
            LinearLayout linearLayout1 = (LinearLayout) v.findViewById(R.id.linearLayout1);


            //商品统计
            if (TjTag == 1) {

                textview_spmc.setVisibility(View.VISIBLE);
                textview_gsmc.setVisibility(View.VISIBLE);
                textview_spgg.setVisibility(View.VISIBLE);
                textview_hs.setVisibility(View.VISIBLE);
                textview_js.setVisibility(View.VISIBLE);

                // Quantity-based goods rows show name, producer and spec, then the two count
                // fields, sumcount and sumcountfcl.
                textview_spmc.setText(list_sptj.get(position).getProductname());
                textview_gsmc.setText(list_sptj.get(position).getProduction());
                textview_spgg.setText(list_sptj.get(position).getSpec());
                textview_hs.setText(list_sptj.get(position).getSumcount());
                textview_js.setText(list_sptj.get(position).getSumcountfcl());
            }

            if (TjTag == 2) {
                textview_spmc.setVisibility(View.VISIBLE);
                textview_gsmc.setVisibility(View.VISIBLE);
                textview_spgg.setVisibility(View.VISIBLE);
                textview_hs.setVisibility(View.VISIBLE);
                textview_js.setVisibility(View.VISIBLE);

                textview_spmc.setText(list_sptj.get(position).getProductname());
                textview_gsmc.setText(list_sptj.get(position).getProduction());
                textview_spgg.setText(list_sptj.get(position).getSpec());
                // Price-based goods rows put unit price and total amount in the two number columns
                // instead of the counts.
                textview_hs.setText(list_sptj.get(position).getPrice());
                textview_js.setText(list_sptj.get(position).getSumamount());
            }

            // Mode 3 chooses its columns from sptjsx_type, matching the footer logic in
            // GetXiaoLiangData.
            if (TjTag == 3 && sptjsx_type.equals("1")) {
                textview_spmc.setVisibility(View.VISIBLE);
                textview_gsmc.setVisibility(View.VISIBLE);
                textview_spgg.setVisibility(View.VISIBLE);
                textview_hs.setVisibility(View.VISIBLE);
                textview_js.setVisibility(View.VISIBLE);

                textview_spmc.setText(list_sptj.get(position).getProductname());
                textview_gsmc.setText(list_sptj.get(position).getProduction());
                textview_spgg.setText(list_sptj.get(position).getSpec());
                textview_hs.setText(list_sptj.get(position).getSumcount());
                textview_js.setText(list_sptj.get(position).getSumcountfcl());
            }

            if (TjTag == 3 && sptjsx_type.equals("2")) {
                textview_spmc.setVisibility(View.VISIBLE);
                textview_gsmc.setVisibility(View.VISIBLE);
                textview_spgg.setVisibility(View.VISIBLE);
                textview_hs.setVisibility(View.VISIBLE);
                textview_js.setVisibility(View.VISIBLE);

                textview_spmc.setText(list_sptj.get(position).getProductname());
                textview_gsmc.setText(list_sptj.get(position).getProduction());
                textview_spgg.setText(list_sptj.get(position).getSpec());
                textview_hs.setText(list_sptj.get(position).getPrice());
                textview_js.setText(list_sptj.get(position).getSumamount());

            }

            //客户统计
            if(TjTag==4) {
                // Customer rows hide linearLayout1 and put the buyer name in the second text view.
                // The first and third text views are made visible but get no text here, so they
                // show whatever the inflated layout holds.
                linearLayout1.setVisibility(View.GONE);
                textview_spmc.setVisibility(View.VISIBLE);
                textview_gsmc.setVisibility(View.VISIBLE);
                textview_spgg.setVisibility(View.VISIBLE);
                textview_hs.setVisibility(View.VISIBLE);
                textview_js.setVisibility(View.VISIBLE);
                textview_gsmc.setText(list_sptj.get(position).getBuyer_name());
                textview_hs.setText(list_sptj.get(position).getSumcount());
                textview_js.setText(list_sptj.get(position).getSumcountfcl());
            }

            if(TjTag==5)
            {
                // Filtered customer rows use the same layout and fields as mode 4.
                linearLayout1.setVisibility(View.GONE);

                textview_spmc.setVisibility(View.VISIBLE);
                textview_gsmc.setVisibility(View.VISIBLE);
                textview_spgg.setVisibility(View.VISIBLE);
                textview_hs.setVisibility(View.VISIBLE);
                textview_js.setVisibility(View.VISIBLE);
                textview_gsmc.setText(list_sptj.get(position).getBuyer_name());
                textview_hs.setText(list_sptj.get(position).getSumcount());
                textview_js.setText(list_sptj.get(position).getSumcountfcl());
            }





            return v;
        }
    }



}
