/*
 * Builds the screen for filing a return against one order. It shows order details taken from the
 * starting Intent, loads the returnable products into a list with checkboxes, lets the user attach
 * one photo and enter receiver name, phone, address and reason, then posts the request. The
 * listData beans are shared by the list rows, the select-all box and the submit handler, and the
 * row widgets write ticks and quantities straight into them. A photo taken or picked comes back
 * through onActivityResult and is held as Base64 text in urlBase64 until PostHttp sends it.
 */
package com.example.administrator.tyjc_crm.activity.crm;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.CreateRefundGoodsActivityBean;
import com.example.administrator.tyjc_crm.tool.FileTool;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.SetImageTool;
import com.example.administrator.tyjc_crm.tool.SystemUtil;
import com.example.administrator.tyjc_crm.tool.TakePhotoUtils;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.view.DialogPopup8;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建退货申请
 */
public class CreateRefundGoodsActivity extends BaseActivity implements View.OnClickListener {
    private EditText editview1,editview2,editview3,editview4;
    private Button button1;
    private TextView textview_photo,textview1,textview2,textview3,textview4;
    private RelativeLayout mMainView;
    private PopupWindow mSetPhotoPop;
    /**
     * Request code passed to TakePhotoUtils.takePhoto and matched again in onActivityResult to
     * recognise a camera result.
     */
    private static final int TAKE_PHOTO_REQUEST_THREE=555;
    /**
     * Request code for the four-permission request made in showPop when any of the permissions is
     * missing.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * File Uri returned by takePhoto; onActivityResult reads the captured image back from its
     * path, so it must be set before the camera result arrives.
     */
    private Uri imageUri;
    private TitleBar titleBar;
    private ListView listview1;
    private CheckBox checkbox_all;
    /**
     * One bean per product row. HttpView replaces the whole reference, so the adapter and the
     * submit loops read the field on each call instead of keeping their own list.
     */
    List<CreateRefundGoodsActivityBean> listData=new ArrayList<CreateRefundGoodsActivityBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createrefundgoodsactivity);
        // popup0 is created here, before any click can reach onClick, so the null checks around it
        // in onClick and PostHttp pass once onCreate has run.
        popup0=new DialogPopup8(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);//改变状态栏颜色

        // initView must come first because addView and the request callbacks use the fields it
        // fills.
        initView();

        addView();

        // The list stays empty until this request's response replaces listData.
        HttpView();

    }

    /**
     * Sets up the title bar, fills the four header fields from the Intent extras orderNo,
     * buyerName, sellerName and orderDate, and attaches the click and check listeners.
     */
    private void addView() {


        titleBar.setTitle("新建退货申请");//设置标题
        titleBar.setTitleColor(Color.WHITE);//设置标题颜色
        titleBar.setLeftImageResource(R.mipmap.arrow_left);//设置左侧按钮的图

        titleBar.setLeftTextColor(Color.WHITE);//设置左侧按钮的文字颜色

        titleBar.setLeftClickListener(new View.OnClickListener() {//设置左侧按钮被点击后，接口回调
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        //获取到的订单号 客户名称 供货方名称 订单日期。。。。。。
        textview1.setText(getIntent().getStringExtra("orderNo"));
        textview2.setText(getIntent().getStringExtra("buyerName"));
        textview3.setText(getIntent().getStringExtra("sellerName"));
        textview4.setText(getIntent().getStringExtra("orderDate"));

        // listData is still empty at this point, so no rows appear until HttpView's response sets
        // a new adapter.
        listview1.setAdapter(new MyAdapter());

        checkbox_all.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                r_l_config.Out("新建退货数据整理==节点1",listData.toString());

                // Copies the select-all state into every bean. Rows read the bean only when
                // getView inflates them, so the new adapter set below is what makes the visible
                // checkboxes follow.
                for(int i=0;i<listData.size();i++){
                    listData.get(i).setOnclick(isChecked);
                }

                r_l_config.Out("新建退货数据整理==节点2",listData.toString());

                listview1.setAdapter(new MyAdapter());

                r_l_config.Out("新建退货数据整理==节点3",listData.toString());


            }
        });
        textview_photo.setOnClickListener(this);
        button1.setOnClickListener(this);

        // When the stored user_tab value is anything but "ok" (an absent key also fails the test),
        // grey colours and other drawables replace the blue status bar set in onCreate. getView
        // repeats the same test for each row checkbox.
        if(!MyApplication.sharedPreferences.getString("user_tab","").equals("ok")){
            titleBar.setBackgroundColor(Color.parseColor("#5c646c"));//设置背景颜色
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);//改变状态栏颜色
            button1.setBackgroundResource(R.drawable.lv_yuan);
            checkbox_all.setButtonDrawable(R.drawable.selector_check_bg);
        }


    }

    /**
     * Looks up every view used elsewhere. All these fields are null until this runs.
     */
    private void initView() {
        editview1= (EditText) findViewById(R.id.editview1);
        editview2= (EditText) findViewById(R.id.editview2);
        editview3= (EditText) findViewById(R.id.editview3);
        editview4= (EditText) findViewById(R.id.editview4);
        button1= (Button) findViewById(R.id.button1);
        textview_photo= (TextView) findViewById(R.id.textview_photo);
        mMainView= (RelativeLayout) findViewById(R.id.mMainView);
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        textview1= (TextView) findViewById(R.id.textview1);
        textview2= (TextView) findViewById(R.id.textview2);
        textview3= (TextView) findViewById(R.id.textview3);
        textview4= (TextView) findViewById(R.id.textview4);
        listview1= (ListView) findViewById(R.id.listview1);
        checkbox_all= (CheckBox) findViewById(R.id.checkbox_all);
    }


//下面是BaseAdapter代码*********************************************************************************************************************************************************************************************************

    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reads listData on each call, so an adapter created before listData is reassigned
            // would keep showing the old list. That is why the callers set a new adapter.
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns 0 for every row. Nothing shown here uses item ids.
            return 0;
        }

        /**
         * Ignores the recycled view and inflates a new row on every call. Each row therefore gets
         * its own listeners, and old watchers never stay on a reused view.
         */
        @Override
        public View getView( int position, View view, ViewGroup viewGroup) {

            View v = View.inflate(CreateRefundGoodsActivity.this, R.layout.createrefundgoodsactivity_item, null);
            final CreateRefundGoodsActivityBean mBean =listData.get(position);
            TextView textview_spmc= (TextView) v.findViewById(R.id.textview_spmc);
            TextView textview_spgg= (TextView) v.findViewById(R.id.textview_spgg);
            TextView textview_spbh= (TextView) v.findViewById(R.id.textview_spbh);
            TextView textview_thdj= (TextView) v.findViewById(R.id.textview_thdj);
            TextView textview_ktsl= (TextView) v.findViewById(R.id.textview_ktsl);
            EditText edittext_thsl= (EditText) v.findViewById(R.id.edittext_thsl);
            CheckBox checkbox1= (CheckBox) v.findViewById(R.id.checkbox1);

            if(!MyApplication.sharedPreferences.getString("user_tab","").equals("ok")){
                checkbox1.setButtonDrawable(R.drawable.selector_check_bg);
            }

            // The box is checked before the listener below is attached, so this initial setChecked
            // does not write back into the bean.
            if(mBean.isOnclick()){
                checkbox1.setChecked(true);
            }else{
                checkbox1.setChecked(false);
            }

            checkbox1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Ticking a row writes straight into its bean. The submit handler's loops read
                    // this flag.
                    mBean.setOnclick(isChecked);
                }
            });




            textview_spmc.setText(mBean.getSpmc());
            textview_spgg.setText(mBean.getGg());
            textview_spbh.setText(mBean.getSppc());
            // Formats the unit price to two decimals. For example, 12.5 is shown as "¥12.50".
            textview_thdj.setText("¥"+String.format("%.2f", mBean.getThdj()));
            textview_ktsl.setText(mBean.getKtcount()+ "");
            // Shows the bean's stored quantity, which is "0" for a row not yet edited. The watcher
            // is added only at the end of getView, so this setText does not run it.
            edittext_thsl.setText(mBean.getThsl()+ "");



            // Only afterTextChanged does any work. The other two callbacks are empty.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                    String str1=s.toString();

                    // Empty text, whether deleted by the user or left by s.clear() below, sets
                    // the bean's quantity back to 0.
                    if (str1.length()>0) {

                        // Any text starting with "0", such as "0" or "05", is wiped, and so is a
                        // value above the returnable quantity; only a value passing both checks is
                        // written to the bean.
                        if (str1.substring(0,1).equals("0")) {
                            //数量为零时不做处理没有啥意义，必须大于零
                            s.clear();
                        }else if (!TextUtils.isEmpty(s)) {
                            //判断退货数量能不能大于可退数量
                            if(Integer.parseInt(s.toString()) <= mBean.getKtcount()){
                                // For example, with a returnable count of 5, typing "3" stores 3,
                                // while typing "7" clears the box and shows the limit.
                                mBean.setThsl(Integer.parseInt(s.toString()));
                            }else{
                                //超过可退数量时清空输入
                                s.clear();
                                new ToastTool(CreateRefundGoodsActivity.this, "请小于可退数量"+mBean.getKtcount());
                            }
                        }
                    }else{
                        mBean.setThsl(0);
                    }

                }
            };

            // The watcher is attached after all text has been set, so it reacts only to the user's
            // own edits.
            edittext_thsl.addTextChangedListener(textWatcher);

            return v;
        }
    }

//上面是BaseAdapter代码*********************************************************************************************************************************************************************************************************


    //DialogPopup0---------------------------------------------------------------
    private DialogPopup8 popup0;

    @Override
    public void onClick(View view) {
        // Only the photo link and the submit button are registered with this listener, in addView.
        switch(view.getId()){

            case R.id.textview_photo:
                // Opens the bottom menu for choosing between the album and the camera.
                showPop();
                break;



            case R.id.button1://提交

                // AnySelect starts false and needs at least one ticked row. AllSelectNum starts
                // true and fails if any ticked row has a quantity of 0 or less. For example, rows
                // ticked with 3 and 0 block submission.
                boolean AnySelect = false;
                boolean AllSelectNum = true;
                int x2;
                //for循环是否有勾选
                for(x2=0;x2<listData.size();x2++){
                    if(listData.get(x2).isOnclick()){

                        AnySelect = true;
                        break;
                    }
                }
                //for循环是否满足数量要求
                for(x2=0;x2<listData.size();x2++){

                    if(listData.get(x2).isOnclick()){

                        if(listData.get(x2).getThsl() <= 0){
                            AllSelectNum = false;
                            break;
                        }
                    }
                }
                // Fields are trimmed, so input made only of spaces counts as empty. The checks run
                // in order: receiver name, phone, address, reason, then ticks, then quantities.
                // Only the first failing check shows its message, and nothing is sent.
                if(editview1.getText().toString().trim().length()  > 0){
                    if(editview2.getText().toString().trim().length()  > 0){
                        if(editview3.getText().toString().trim().length()  > 0){
                            if(editview4.getText().toString().trim().length()  > 0){
                                if(AnySelect){
                                    if(AllSelectNum){
                                        // The waiting dialog is shown before the request is built.
                                        // It is closed in PostHttp's onError and onResponse.
                                        if (popup0!=null) {
                                            if (!popup0.isShowing())
                                            {
                                                popup0.showPopupWindow();
                                            }
                                        }


                                        List<HashMap<String, String>> recordsList = new ArrayList<HashMap<String, String>>();

                                        int x;
                                        //拼接选中商品的字符串
                                        for(x=0;x<listData.size();x++){

                                            // AllSelectNum has already ensured that every ticked
                                            // row has a positive quantity, so every ticked row is
                                            // added here.
                                            if(listData.get(x).isOnclick()&&(listData.get(x).getThsl()>0)){


                                                // Each entry holds the row id and its quantity as
                                                // strings. For example, a quantity of 3 becomes "3".
                                                HashMap<String, String> data = new HashMap<String, String>();
                                                data.put("id", listData.get(x).getId());
                                                data.put("count", listData.get(x).getThsl()+"");

                                                recordsList.add(data);


                                            }


                                        }


                                        // Gson turns the list into a JSON array of objects, one
                                        // per ticked row, which is sent as the products field.
                                        String kx = new Gson().toJson(recordsList).toString();
                                        r_l_config.Out("构造的字符串",kx);

                                        PostHttp(kx);


                                    }else{
                                        new ToastTool(this, "请将选择的商品输入退货数量");
                                    }
                                }else{
                                    new ToastTool(this, "请选择要退货的商品");
                                }
                            }else{
                                new ToastTool(this, "请输入退货原因");
                            }
                        }else{
                            new ToastTool(this, "请输入供货单位收货地址");
                        }
                    }else{
                        new ToastTool(this, "请输入供货单位收货电话");
                    }
                }else{
                    new ToastTool(this, "请输入供货单位收货姓名");
                }


                break;

            default:
                break;
        }
    }


    //提交
    private void PostHttp(String kx) {

        //收货人  联系方式  地址   产品kl  订单id
        r_l_config.Out("订单id",getIntent().getStringExtra("id"));
        // Posts the form fields to the return endpoint. popup0 was shown by onClick before this
        // call.
        String url = AppConfig.HTTP_URL + "/Thorder/AddOrderCommitReturn";

        // The image field carries urlBase64, which keeps its initial value when no photo was
        // chosen. The order id comes from the "id" extra, while HttpView builds its URL from the
        // "orderid" extra.
        OkHttpClientManager.Param[] Params={
                new OkHttpClientManager.Param("userid", r_l_config.getUserID()),//用户ID
                new OkHttpClientManager.Param("image", urlBase64),//照片
                new OkHttpClientManager.Param("orderid", getIntent().getStringExtra("id")),//订单id
                new OkHttpClientManager.Param("remark", editview4.getText().toString().trim()),//退货理由
                new OkHttpClientManager.Param("receiver", editview1.getText().toString().trim()),//收货人
                new OkHttpClientManager.Param("phoneNo", editview2.getText().toString().trim()),//联系方式
                new OkHttpClientManager.Param("address", editview3.getText().toString().trim()),//地址
                new OkHttpClientManager.Param("products",kx)
        };
        OkHttpClientManager.postAsyn(url,new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // Error handling is passed to r_l_config.HandlingErrors. The waiting dialog is
                // then closed so the form can be used again.
                r_l_config.HandlingErrors(request, CreateRefundGoodsActivity.this);
                if(popup0!=null){
                    if(popup0.isShowing()){
                        popup0.dismiss();
                    }
                }
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // Only code "1" counts as success. The screen then shows a toast and closes
                    // itself.
                    if(code.equals("1")){

                        new ToastTool(CreateRefundGoodsActivity.this, "退货成功！");

                        finish();

                    }else{
                        // Any other code shows the server's message and leaves the form as filled
                        // in, so the user can retry.
                        new ToastTool(CreateRefundGoodsActivity.this, message);
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed. The dialog is still dismissed, because
                    // the dismissal below sits outside the try block.
                    e.printStackTrace();
                }

                if(popup0!=null){
                    if(popup0.isShowing()){
                        popup0.dismiss();
                    }
                }

            }

        },Params);
    }


    private void HttpView() {
        // The user id and the "orderid" extra form path segments of the GET URL.
        String url = AppConfig.HTTP_URL + "/Thorder/"+ r_l_config.getUserID() + "/"+getIntent().getStringExtra("orderid")+"/GetProductCommitReturn";
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // On a failed request listData stays empty, so the list keeps showing no rows.
                r_l_config.HandlingErrors(request, CreateRefundGoodsActivity.this);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if(code.equals("1")){
                        // The parsed list replaces listData, and a new adapter is set so the rows
                        // are built from it. Ticks and quantities start as the parsed beans hold
                        // them.
                        listData = parseJsonObject(jsonObject, CreateRefundGoodsActivityBean.class);
                        listview1.setAdapter(new MyAdapter());
                    }else{
                        new ToastTool(CreateRefundGoodsActivity.this, message);
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and the list stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }



    //----------------------------------------------------------------------------------
    public  void showPop(){

        // A new bottom menu with album, camera and cancel buttons is built each time this runs,
        // and mSetPhotoPop is reassigned to it.
        View bottomView = LayoutInflater.from(this).inflate(R.layout.alert_setphoto_menu_layout1, null);
        Button btnCheckFromGallery = (Button) bottomView.findViewById(R.id.btn_check_from_gallery);
        btnCheckFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Intent.ACTION_PICK，是Intent中一Action
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                //跳转到相册
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 222 is matched again in onActivityResult to handle the picked image.
                startActivityForResult(intent, 222);
                mSetPhotoPop.dismiss();


            }
        });

        Button btn_check_from_pz = (Button) bottomView.findViewById(R.id.btn_check_from_pz);
        btn_check_from_pz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSetPhotoPop.isShowing()) {
                    mSetPhotoPop.dismiss();
                }


                // The camera is launched only when all four permissions are granted. Otherwise all
                // four are requested and nothing is launched, so after granting them the user has
                // to tap the camera button again.
                if ((ContextCompat.checkSelfPermission(CreateRefundGoodsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED &&
                        ((ContextCompat.checkSelfPermission(CreateRefundGoodsActivity.this, Manifest.permission.CALL_PHONE)) == PackageManager.PERMISSION_GRANTED)&&
                        ((ContextCompat.checkSelfPermission(CreateRefundGoodsActivity.this, Manifest.permission.CAMERA)) == PackageManager.PERMISSION_GRANTED)&&
                        ((ContextCompat.checkSelfPermission(CreateRefundGoodsActivity.this, Manifest.permission.RECORD_AUDIO)) == PackageManager.PERMISSION_GRANTED)) {

                    //有权限
                    try {
                        // The returned Uri is kept for onActivityResult. If takePhoto throws, the
                        // exception is only printed and imageUri keeps whatever value it held
                        // before.
                        imageUri=TakePhotoUtils.takePhoto(CreateRefundGoodsActivity.this, TAKE_PHOTO_REQUEST_THREE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    //没有开启权限
                    new ToastTool(CreateRefundGoodsActivity.this, "请开启以下权限，用于图片上传。");
                    ActivityCompat.requestPermissions(CreateRefundGoodsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CALL_PHONE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},MY_PERMISSIONS_REQUEST_CALL_PHONE);

                }
            }
        });

        Button btnCancel = (Button) bottomView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSetPhotoPop.isShowing()) {
                    mSetPhotoPop.dismiss();
                }

            }
        });
        // With a background drawable set and outside touches enabled, a tap outside the popup
        // dismisses it.
        mSetPhotoPop = new PopupWindow(this);
        mSetPhotoPop.setBackgroundDrawable(new BitmapDrawable());
        mSetPhotoPop.setFocusable(true);
        mSetPhotoPop.setTouchable(true);
        mSetPhotoPop.setOutsideTouchable(true);
        mSetPhotoPop.setContentView(bottomView);
        mSetPhotoPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mSetPhotoPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mSetPhotoPop.setAnimationStyle(R.style.bottomStyle);
        // On devices whose brand is reported as "samsung", the menu is shown with a 100, 100
        // offset from the bottom. Everywhere else it uses 0, 0.
        if(SystemUtil.getDeviceBrand().equals("samsung")){
            mSetPhotoPop.showAtLocation(mMainView, Gravity.BOTTOM, 100, 100);
        }else{
            mSetPhotoPop.showAtLocation(mMainView, Gravity.BOTTOM, 0, 0);
        }
        mSetPhotoPop.update();
    }


    /**
     * Holds the Base64 text of the latest photo. Each successful camera or album result replaces
     * it, and PostHttp sends whatever it holds at submit time.
     */
    private String urlBase64 = "";

    /**
     * Handles the two image sources: TAKE_PHOTO_REQUEST_THREE for the camera and 222 for the
     * album.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO_REQUEST_THREE) {

            // Cancelling the camera keeps any earlier image in urlBase64.
            if(resultCode == RESULT_CANCELED){
                return;
            }

            //读取拍照图片并按拍摄角度旋转后转成Base64
            String pathNoSD = imageUri.getPath();
            // The camera image is read from the file path of imageUri, which showPop set before
            // launching the camera.
            BitmapFactory.Options optionsNoSD = SetImageTool.getSetImageTool().getOptions(imageUri.getPath());
            Bitmap bitmapNoSD = BitmapFactory.decodeFile(pathNoSD,optionsNoSD);
            Bitmap bitmapRotateNoSD = SetImageTool.getSetImageTool().rotaingImageView(SetImageTool.getSetImageTool().readPictureDegree(imageUri.getPath()), bitmapNoSD);

            // Overwrites any earlier image, so only one photo is ever sent.
            urlBase64 = FileTool.bitmapToBase64(bitmapRotateNoSD);

        }

        if (requestCode == 222) {
            // As with the camera, cancelling keeps the previous urlBase64.
            if(resultCode != RESULT_CANCELED){
                // The picked image is data.getData(); a content: Uri is resolved to its file.
                String pathAlbum = data.getData().getPath();
                // Asks the content resolver for the image's DATA column. If a row comes back, that
                // path replaces the Uri's own path. Otherwise the Uri path is used as it is.
                Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) { if (cursor.moveToFirst()) pathAlbum = cursor.getString(0); cursor.close(); }
                BitmapFactory.Options optionsAlbum = SetImageTool.getSetImageTool().getOptions(pathAlbum);
                Bitmap bitmapAlbum = BitmapFactory.decodeFile(pathAlbum,optionsAlbum);
                Bitmap bitmapRotateAlbum = SetImageTool.getSetImageTool().rotaingImageView(SetImageTool.getSetImageTool().readPictureDegree(pathAlbum), bitmapAlbum);

                // The album image is decoded and rotated the same way as a camera photo before
                // replacing urlBase64.
                urlBase64 = FileTool.bitmapToBase64(bitmapRotateAlbum);
            }
        }
    }

}
