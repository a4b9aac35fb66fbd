/*
 * Shows a paged, searchable list of terminal customers fetched from the server and, in the plain
 * layout, lets the user attach a shipping address and an invoice address to a row and return that
 * row to the calling screen. onStart and the search box reset the rows and page counter, then call
 * addHttpView, which requests one page of 10 rows and appends the parsed beans to data; reaching
 * the end of the list calls onLoad for the next page. The state shared between these paths is
 * data, num and keyText, which addHttpView and MyAdapter both read. A non-empty "Tag" extra in the
 * Intent switches the layout, adds title-bar actions and makes each row open a detail screen
 * instead of offering address selection.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.ShippingAddressActivityBean;
import com.example.administrator.tyjc_crm.model.XzzdActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.example.administrator.tyjc_crm.view.DialogPopup8;
import com.example.administrator.tyjc_crm.view.LoadListView;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two text buttons and as the LoadListView load listener,
 * so scrolling to the list end calls onLoad.
 */
public class XzzdActivity extends BaseActivity implements View.OnClickListener,LoadListView.IloadListener {
    private LinearLayout mMain;
    private RelativeLayout relativelayout_jd;  //等待界面
    private RelativeLayout relativelayout_nodata;
    private LoadListView listview1;
    private TextView textview_cx;
    private TextView textview_xjkh;
    private TitleBar titleBar;
    private EditText edit_search;  //编辑框
    private RelativeLayout image_fdj;   //搜索btn
    private RelativeLayout imageView_detale;   //删除
    private DialogPopup8 popup0;
    /**
     * Rows shown by MyAdapter in server order; cleared before every fresh page-1 load and appended
     * to by each successful response.
     */
    private List<XzzdActivityBean> data=new ArrayList<XzzdActivityBean>();  //数据
    /**
     * Page number placed in the request path; set to 1 before a fresh load, raised by onLoad and
     * lowered again by onError, so a failed page is asked for again on the next load.
     */
    private int num=0;  //页码
    /**
     * Keyword segment of the request path; "-1" is sent whenever no search is active and is
     * restored when the box is emptied after holding text.
     */
    private String keyText="-1";
    /**
     * Set as soon as the search box holds any text, even if the search button was never pressed;
     * it makes the later change back to empty reload the unfiltered list exactly once.
     */
    private Boolean Search_Tag=false;
    /**
     * True while a row's address list (ShdzActivity/FpdzActivity) is open. Coming back from it keeps
     * the rows, so the address picked there for the row stays picked.
     */
    private boolean addressOpen=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //Intent中带Tag数据时使用另一布局
        if(getIntent().getStringExtra("Tag")!=null&&getIntent().getStringExtra("Tag").length()>0){
            setContentView(R.layout.xzzdactivity2);
        }else{
            setContentView(R.layout.xzzdactivity);
        }
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        popup0=new DialogPopup8(this);
        // initView must run before addView, because addView attaches listeners to views that
        // initView looks up.
        initView();
        addView();
    }
    private void addView() {
        mMyAdapter=new MyAdapter();
        listview1.setAdapter(mMyAdapter);
        /*
        ==============================================================================
        搜索
         */
        image_fdj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty box starts a filtered load from page 1: the overlay is shown, the
                // keyboard closed, and the old rows are cleared and redrawn as empty before the
                // request, so results of an earlier keyword are not mixed in.
                if(edit_search.getText().toString().length()>0){
                    relativelayout_jd.setVisibility(View.VISIBLE);
                    //关闭键盘
                    r_l_config.closeKeyboard(XzzdActivity.this);
                    keyText=edit_search.getText().toString().trim();
                    data.clear();
                    mMyAdapter.notifyDataSetChanged();
                    // Paging starts at 1, the same value onStart uses, and onLoad then asks for 2,
                    // 3 and so on.
                    num=1;
                    addHttpView();
                }else {
                    new ToastTool(XzzdActivity.this,"请输入终端名称");
                }
            }
        });
        /*
        ==============================================================================
        清空查询内容
         */
        imageView_detale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空查询记录
                edit_search.setText("");
            }
        });
        /*
        ==============================================================================
        查询框是否有内容监听，有内容则显示清除按钮，无内容则隐藏清除按钮
        当查询框由有变为无的时候，清空查询结果并重新加载数据
         */
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reached both by typing and by the clear button's setText(""), so clearing
                // through either path runs this branch.
                if(charSequence.length() ==0){
                    imageView_detale.setVisibility(View.INVISIBLE);

                    //如果是从查询到空变过来的，则自动加载一次刷新
                    if(Search_Tag){
                        keyText="-1";
                        relativelayout_jd.setVisibility(View.VISIBLE);
                        Search_Tag=false;
                        data.clear();
                        mMyAdapter.notifyDataSetChanged();
                        num=1;
                        addHttpView();
                    }
                }else{
                    Search_Tag=true;
                    imageView_detale.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /*
        加载下一页
     */
    @Override
    public void onLoad() {
        // The Handler is bound to the looper of the thread that calls onLoad, and the delayed task
        // then calls addHttpView on that same thread.
        Handler handler=new Handler();
        // The next page is requested after 1500 ms. num is only incremented when the delayed task
        // runs, and a failed request steps it back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                num++;
                addHttpView();  //加载第num页数据
            }
        },1500);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Return from an address list is the one case that skips the reload, and the flag is reset
        // so the next return reloads again.
        if(addressOpen){
            addressOpen=false;
            return;
        }
        data.clear();
        mMyAdapter.notifyDataSetChanged();
        num=1;
        addHttpView();
    }

    /**
     * Looks up the views, registers this activity as the list's load listener and as the handler
     * for the two text buttons, and sets up the title bar's offset, title, colours and back arrow.
     */
    private void initView() {
        relativelayout_jd=(RelativeLayout) findViewById(R.id.relativelayout_jd);
        listview1=(LoadListView)findViewById(R.id.listview1);
        listview1.setInterface(this);   //监听接口
        textview_xjkh=(TextView)findViewById(R.id.textview_xjkh);
        textview_xjkh.setOnClickListener(this);
        textview_cx=(TextView)findViewById(R.id.textview_cx);
        textview_cx.setOnClickListener(this);
        relativelayout_nodata=(RelativeLayout) findViewById(R.id.relativelayout_nodata);

        titleBar=(TitleBar) findViewById(R.id.titleBar) ;
        //计算顶部高度
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)titleBar.getLayoutParams();
        // The title bar is pushed down by the value returned from getTopMargin.
        int topMargin=r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("终端客户");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        // Only the Tag layout gets the query and create actions in the title bar; the plain layout
        // reaches the same two screens through textview_cx and textview_xjkh in onClick.
        if(getIntent().getStringExtra("Tag")!=null&&getIntent().getStringExtra("Tag").length()>0){
            titleBar.addAction(new TitleBar.TextAction("查询 ") {
                @Override
                public void performAction(View view) {
                    startActivity(new Intent(XzzdActivity.this, BdzzActivity.class));
                }
            });
            titleBar.addAction(new TitleBar.TextAction(" 新建") {
                @Override
                public void performAction(View view) {
                    startActivity(new Intent(XzzdActivity.this, XjzdActivity.class));
                }
            });
        }
        mMain=(LinearLayout) findViewById(R.id.mMain);
        relativelayout_jd=(RelativeLayout) findViewById(R.id.relativelayout_jd);
        relativelayout_nodata=(RelativeLayout) findViewById(R.id.relativelayout_nodata);
        listview1=(LoadListView)findViewById(R.id.listview1);
        titleBar=(TitleBar) findViewById(R.id.titleBar) ;
        edit_search=(EditText) findViewById(R.id.edit_search); //编辑框
        image_fdj=(RelativeLayout) findViewById(R.id.image_fdj);  //搜索
        imageView_detale=(RelativeLayout) findViewById(R.id.imageView_detale);
    }
    /**
     * Requests one page asynchronously and, on success, appends the parsed rows; it never clears
     * data itself, so callers clear data and set num before asking for page 1. E.g. userId 7, page
     * 2 and no search give HTTP_URL + "/ShopCart/7/10/2/-1/GetCheckTerminal".
     */
    private void addHttpView() {
        // /ShopCart/{userId}/{pagesize}/{page}/{keyword}/GetCheckTerminal
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        final String url= AppConfig.HTTP_URL+"/ShopCart/"+userId+"/"+10+"/"+num+"/"+keyText+"/GetCheckTerminal";
        System.out.println("终端客户地址"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The failed page is asked for again by the next load.
                num--;
                // The overlay is hidden and the list is told loading finished even on failure, so
                // scrolling can trigger onLoad again.
                relativelayout_jd.setVisibility(View.GONE);
                listview1.loadComplete();
                r_l_config.HandlingErrors(request, XzzdActivity.this);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("终端反馈"+response);
                try {
                    JSONObject jsonobject=new JSONObject(response);
                    String code=jsonobject.getString("code");
                    r_l_tool.OutApp(XzzdActivity.this,code);
                    // Only code "1" adds rows; any other code shows the empty view only when
                    // nothing has been loaded yet, so a later page that fails this way leaves the
                    // earlier rows on screen.
                    if(code.equals("1")){
                        List<XzzdActivityBean> data1=parseJsonObject(jsonobject, XzzdActivityBean.class);
                        data.addAll(data1);
                        mMyAdapter.notifyDataSetChanged();
                        if(data.size()>0){
                            relativelayout_nodata.setVisibility(View.GONE);
                        }
                    }else{
                        if(data.size()<=0){
                            relativelayout_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                    // Also covers a code "1" response that brings no rows for page 1, which the
                    // branch above leaves without the empty view.
                    if(data.size()==0){
                        relativelayout_nodata.setVisibility(View.VISIBLE);
                    }
                    relativelayout_jd.setVisibility(View.GONE);
                    // Runs after every response that parses, whatever its code; a JSONException
                    // skips both this call and hiding the overlay.
                    listview1.loadComplete();  //加载完毕，为下一次加载做准备
                    relativelayout_jd.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        // Both targets are opened with startActivity, and coming back from either triggers
        // onStart's full reload.
        switch (view.getId()){
            case R.id.textview_cx:
                //查询
                startActivity(new Intent(this, BdzzActivity.class));
                break;
            case R.id.textview_xjkh:
                //新建
                startActivity(new Intent(this, XjzdActivity.class));
                break;
            default:
                break;
        }
    }

    MyAdapter mMyAdapter;
    /**
     * Each row is read by position from data, and a fresh row view is inflated on every call
     * instead of reusing the old one, so its texts and listeners are rebuilt from the bean each
     * time notifyDataSetChanged runs.
     */
    class MyAdapter extends BaseAdapter{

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
            // Tag mode: the row shows the name and province, city and county joined without
            // separators, and tapping it opens SzzdkhActivity with the whole bean as an extra,
            // which putExtra accepts only for a Serializable or Parcelable type.
            if(getIntent().getStringExtra("Tag")!=null&&getIntent().getStringExtra("Tag").length()>0){
                view=view.inflate(XzzdActivity.this,R.layout.xzzdactivity_item1,null);
                TextView textview_ghdw=(TextView) view.findViewById(R.id.textview_ghdw);
                TextView textview_addres=(TextView)view.findViewById(R.id.textview_addres);
                ImageView imageView_tbsp=(ImageView)view.findViewById(R.id.button_tbsp);
                final RelativeLayout relativelayout_xz=(RelativeLayout)view.findViewById(R.id.relativelayout_xz);
                relativelayout_xz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent=new Intent(XzzdActivity.this,SzzdkhActivity.class);
                        intent.putExtra("bean",data.get(i));
                        startActivity(intent);
                    }
                });
                textview_ghdw.setText(data.get(i).getZdName());
                textview_addres.setText(data.get(i).getZdProvinceName()+
                        data.get(i).getZdCityName()+
                        data.get(i).getZdCountyName());
            }else {
                view=view.inflate(XzzdActivity.this,R.layout.xzzdactivity_item,null);
                TextView textview_ghdw=(TextView) view.findViewById(R.id.textview_ghdw);
                TextView textview_addres=(TextView)view.findViewById(R.id.textview_addres);
                Button button_tbsp=(Button)view.findViewById(R.id.button_tbsp);
                RelativeLayout relativelayout_1_1=(RelativeLayout)view.findViewById(R.id.relativelayout_1_1);
                RelativeLayout relativelayout_1_1_1=(RelativeLayout)view.findViewById(R.id.relativelayout_1_1_1);
                final RelativeLayout relativelayout_xzzd_shdz=(RelativeLayout)view.findViewById(R.id.relativelayout_xzzd_shdz);
                final RelativeLayout relativelayout_xzzd_fpdz=(RelativeLayout)view.findViewById(R.id.relativelayout_xzzd_fpdz);
                final TextView textview_tel_1=(TextView)view.findViewById(R.id.textview_tel_1);
                // Opens the shipping address list for this terminal with request code 1; the row
                // position is sent as a string so onActivityResult can write the chosen address
                // back into the same row.
                relativelayout_1_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // 跳转收货地址列表页面
                        Intent intent=new Intent(XzzdActivity.this,ShdzActivity.class);
                        intent.putExtra("vipUserID",data.get(i).getZdid());
                        intent.putExtra("ListView_persion",i+"");
                        addressOpen=true;
                        startActivityForResult(intent,1);

                    }
                });
                // Same as the shipping block but for the invoice address list, with request code
                // 2.
                relativelayout_1_1_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // 跳转发票收件地址列表页面
                        Intent intent=new Intent(XzzdActivity.this,FpdzActivity.class);
                        intent.putExtra("vipUserID",data.get(i).getZdid());
                        intent.putExtra("ListView_persion",i+"");
                        addressOpen=true;
                        startActivityForResult(intent,2);

                    }
                });
                button_tbsp.setText("选择");
                button_tbsp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        r_l_config.Out("测试输出收货地址==", data.get(i).getShdz().length() + "");
                        r_l_config.Out("测试输出发票收件地址==", data.get(i).getFpdz().length() + "");
                        // A row can be chosen only when both address JSON strings are longer than
                        // 137 characters; otherwise a toast names the first missing one, shipping
                        // before invoice.
                        if(data.get(i).getShdz().length()<=137){
                            new ToastTool(XzzdActivity.this,"请选择收货地址");
                        }else {
                            if(data.get(i).getFpdz().length()<=137){
                                new ToastTool(XzzdActivity.this,"请选择发票收件地址");
                            }else {
                                try {
                                    // The ID of the first element of each array is returned with
                                    // the terminal id and name under result code 2, and the screen
                                    // closes; if parsing fails the screen stays open and the error
                                    // is only printed.
                                    JSONArray shdzArray=new JSONArray(data.get(i).getShdz());
                                    JSONArray fpdzArray=new JSONArray(data.get(i).getFpdz());
                                    String SHID = shdzArray.getJSONObject(0).getString("ID");
                                    String FPID = fpdzArray.getJSONObject(0).getString("ID");
                                    Intent intent=new Intent();
                                    intent.putExtra("id", data.get(i).getZdid());
                                    intent.putExtra("name",data.get(i).getZdName());
                                    intent.putExtra("SHID",SHID);
                                    intent.putExtra("FPID",FPID);
                                    setResult(2,intent);
                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                });
                textview_ghdw.setText(data.get(i).getZdName());
                textview_addres.setText(data.get(i).getZdProvinceName()+
                        data.get(i).getZdCityName()+
                        data.get(i).getZdCountyName());
                // The shipping block is filled from the first array element only; when its Name is
                // empty the block is hidden, though its texts are still set.
                try {
                    JSONArray shdzArray = new JSONArray(data.get(i).getShdz());
                    // 没有ID时抛出异常，跳过显示
                    shdzArray.getJSONObject(0).getString("ID");
                    r_l_config.Out("测试收货地址原始==",data.get(i).getShdz());
                    String Name = shdzArray.getJSONObject(0).getString("Name");
                    String PorvinceName = shdzArray.getJSONObject(0).getString("PorvinceName");
                    String Address = shdzArray.getJSONObject(0).getString("Address");
                    String Mobile = shdzArray.getJSONObject(0).getString("Mobile");
                    String Phone = shdzArray.getJSONObject(0).getString("Phone");
                    TextView textview_phone=(TextView)view.findViewById(R.id.textview_phone);   //座机
                    TextView textview_tel=(TextView)view.findViewById(R.id.textview_tel);    //手机
                    TextView textview_name=(TextView)view.findViewById(R.id.textview_name);   //名字
                    TextView textview_Addresname=(TextView)view.findViewById(R.id.textview_Addresname);   //地址
                    if(Name.length()==0){
                        relativelayout_xzzd_shdz.setVisibility(View.GONE);
                    }
                    textview_phone.setText(Phone);
                    textview_tel.setText(Mobile);
                    textview_name.setText(Name);
                    textview_Addresname.setText(PorvinceName+Address);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Name is read before the ID check here, but an exception from either leaves every
                // invoice text unset; the mobile goes into textview_tel_1, which is looked up
                // outside the try.
                try {
                    JSONArray fpdzArray = new JSONArray(data.get(i).getFpdz());
                    String Name_1 = fpdzArray.getJSONObject(0).getString("Name");
                    // 没有ID时抛出异常，跳过显示
                    fpdzArray.getJSONObject(0).getString("ID");
                    if(Name_1.length()==0){
                        relativelayout_xzzd_fpdz.setVisibility(View.GONE);
                    }
                    String PorvinceName_1 = fpdzArray.getJSONObject(0).getString("PorvinceName");
                    String Address_1 = fpdzArray.getJSONObject(0).getString("Address");
                    String Mobile_1 = fpdzArray.getJSONObject(0).getString("Mobile");
                    String Phone_1 = fpdzArray.getJSONObject(0).getString("Phone");
                    /**
                     * 地址
                     */
                    TextView textview_name_1=(TextView)view.findViewById(R.id.textview_name_1);  //名字
                    TextView textview_phone_1=(TextView)view.findViewById(R.id.textview_phone_1); //电话
                    TextView textview_name_11=(TextView)view.findViewById(R.id.textview_name_11); //地址
                    textview_name_1.setText(Name_1);
                    textview_phone_1.setText(Phone_1);
                    textview_name_11.setText(PorvinceName_1+Address_1);
                    textview_tel_1.setText(Mobile_1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if(resultCode==1){
            // Clearing the flag means emptying the search box afterwards does not reload and
            // discard the address just placed in the row.
            Search_Tag=false;
            List<ShippingAddressActivityBean> list=new ArrayList<ShippingAddressActivityBean>();
            ShippingAddressActivityBean bean = (ShippingAddressActivityBean) resultData.getSerializableExtra("SHDZ_Bean");
            list.add(bean);
            String shdz=new Gson().toJson(list);
            String ListView_persion=resultData.getStringExtra("ListView_persion");
            // The row index comes back as the string sent in ListView_persion, e.g. "3" updates
            // data.get(3); the rows are the same ones shown before, because onStart skipped its
            // reload.
            data.get(Integer.parseInt(ListView_persion)).setShdz(shdz);
            mMyAdapter.notifyDataSetChanged();
            r_l_config.Out("测试收货地址==",shdz);
            r_l_config.Out("测试收货地址==选择的下标",ListView_persion);
        }
        if(resultCode==2){
            Search_Tag=false;
            List<ShippingAddressActivityBean> list=new ArrayList<ShippingAddressActivityBean>();
            ShippingAddressActivityBean bean = (ShippingAddressActivityBean) resultData.getSerializableExtra("FPDZ_Bean");
            list.add(bean);
            String fpdz=new Gson().toJson(list);
            String ListView_persion=resultData.getStringExtra("ListView_persion");
            // The invoice string replaces the row's fpdz, and the redraw shows it in the invoice
            // block and lets the select button pass its length check.
            data.get(Integer.parseInt(ListView_persion)).setFpdz(fpdz);
            mMyAdapter.notifyDataSetChanged();
        }
    }
}
