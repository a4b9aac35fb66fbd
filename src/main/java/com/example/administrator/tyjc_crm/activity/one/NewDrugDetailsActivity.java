/*
 * Shows one product's details. onCreate finds the views, sets the title bar from the titleText
 * extra, then requests the product by the id extra. The first entry of the reply's data fills
 * twelve text fields and the picture. initView must run before addView and the request, because
 * both write to the views it finds.
 */
package com.example.administrator.tyjc_crm.activity.one;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情（extra id：商品 id；titleText：商品名，可无）
 */
public class NewDrugDetailsActivity extends BaseActivity {
    private TitleBar titleBar;
    private ImageView imageview_1;
    private TextView textview_cymc, textview_jg, textview_spgg, textview_scqy, textview_spbh, textview_pzwh,
            textview_jx, textview_dw, textview_dwsl, textview_pp, textview_lx, textview_gx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newdrugdetailsactivity);
        initView();
        addView();
        addData();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        imageview_1 = (ImageView) findViewById(R.id.imageview_1);
        textview_cymc = (TextView) findViewById(R.id.textview_cymc);
        textview_jg = (TextView) findViewById(R.id.textview_jg);
        textview_spgg = (TextView) findViewById(R.id.textview_spgg);
        textview_scqy = (TextView) findViewById(R.id.textview_scqy);
        textview_spbh = (TextView) findViewById(R.id.textview_spbh);
        textview_pzwh = (TextView) findViewById(R.id.textview_pzwh);
        textview_jx = (TextView) findViewById(R.id.textview_jx);
        textview_dw = (TextView) findViewById(R.id.textview_dw);
        textview_dwsl = (TextView) findViewById(R.id.textview_dwsl);
        textview_pp = (TextView) findViewById(R.id.textview_pp);
        textview_lx = (TextView) findViewById(R.id.textview_lx);
        textview_gx = (TextView) findViewById(R.id.textview_gx);
    }

    private void addView() {
        String titleText = getIntent().getStringExtra("titleText");
        // A missing or empty titleText falls back to the generic 商品详情 title, so callers may leave
        // it out.
        titleBar.setTitle(titleText != null && titleText.length() > 0 ? titleText : "商品详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A stored user_tab of "ok" switches both bars to the #3c9efc colour, as on the list
        // screens.
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
    }

    private void addData() {
        // With no id extra, Java string concatenation puts the text null into the path.
        String url = AppConfig.HTTP_URL + "/Indexs/" + getIntent().getStringExtra("id") + "/GetProductDetails";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, NewDrugDetailsActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(NewDrugDetailsActivity.this, code);
                    // Only code "1" is read, and the details are the first element of the data
                    // array; an empty array ends in a JSONException that is only logged.
                    if (code.equals("1")) {
                        showDetails(jsonObject.getJSONArray("data").getJSONObject(0));
                    } else {
                        new ToastTool(NewDrugDetailsActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each getString throws when its field is missing, so a partial reply fills the fields up to
     * that point and leaves the later ones unset.
     */
    private void showDetails(JSONObject object) throws JSONException {
        // The unit is read once because it appears both on its own line and after the pack
        // quantity; dwsl 20 with unit 盒 gives 件装量：20盒.
        String unit = object.getString("product_unit");
        textview_cymc.setText(object.getString("cymc"));
        // listPrice arrives as a string and is parsed, then shown with two decimals, so "35.5"
        // becomes 参考价：¥35.50.
        textview_jg.setText("参考价：¥" + String.format("%.2f", Double.parseDouble(object.getString("listPrice"))));
        textview_spgg.setText("规格：" + object.getString("spgg"));
        textview_scqy.setText("生产厂家：" + object.getString("scqy"));
        textview_spbh.setText("商品编号：" + object.getString("spbh"));
        textview_pzwh.setText("批准文号：" + object.getString("approval_no"));
        textview_jx.setText("剂型：" + object.getString("dosageform"));
        textview_dw.setText("单位：" + unit);
        textview_dwsl.setText("件装量：" + object.getString("dwsl") + unit);
        textview_pp.setText("品牌：" + object.getString("pp"));
        // producttype "0" marks a controlled-sales product; every other value, including an empty
        // one, is shown as an ordinary product.
        textview_lx.setText("类型：" + (object.getString("producttype").equals("0") ? "控销品种" : "普通品种"));
        textview_gx.setText("功效：" + object.getString("gx"));
        // A failed image load shows the zanwu500 picture; images are cached in memory and on disk
        // and decoded as RGB_565, which uses two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.zanwu500)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // The relative path from the reply is joined to HTTP_IMAGE_URL, which MyApplication may
        // have replaced with a saved server address.
        ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL + object.getString("producturl"), imageview_1, options);
    }
}
