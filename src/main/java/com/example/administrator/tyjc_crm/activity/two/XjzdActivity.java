/*
 * Builds a terminal record (the vipName, type, scope and region fields) and posts it to
 * /ShopCart/PostQUDAOTerminal. onCreate first parses the bundled city.txt asset into six
 * index-aligned nested lists for the region picker. It then asks the server for the user's stored
 * province, city and county, which act as defaults until a picker choice replaces them. Type and
 * scope come back from QylxActivity and JylxActivity through onActivityResult, and choosing a new
 * type clears the scope. The submit button checks each input in turn, shows popup0 and calls
 * PostHttp, whose callbacks dismiss it and finish the screen on code "1".
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.example.administrator.tyjc_crm.view.DialogPopup8;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XjzdActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView textview_dq, textview_qylx, textview_jyfw;
    private EditText edit_dlzh, edit_qymc;
    private Button button_sqzd;
    /**
     * Set only in onActivityResult and sent unchanged by PostHttp; stays empty until a type result
     * arrives.
     */
    private String vipTypeFID = "";
    private String vipTypeFName = "";
    /**
     * Raw scope value from the result intent; PostHttp wraps it in brackets before sending.
     */
    private String vipTypeJYFW = "";
    /**
     * Region values that PostHttp actually submits; GetSdx's response and each picker selection
     * both write them, so whichever happens last decides what is sent.
     */
    private String porvinceID = "";
    private String provinceName = "";
    private String cityID = "";
    private String cityName = "";
    private String countyID = "";
    private String countyName = "";
    /**
     * Index-aligned with the three ID lists below: options2Items.get(i) holds the second-level
     * names under options1Items.get(i), and options3Items.get(i).get(j) the third-level names
     * under that second-level entry.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();
    private List<String> options1ItemsID = new ArrayList<>();
    private List<List<String>> options2ItemsID = new ArrayList<>();
    private List<List<List<String>>> options3ItemsID = new ArrayList<>();
    /**
     * Last picker selection; onOptionsSelect copies these straight into the submitted region
     * fields.
     */
    private String ShengName = "";
    private String ShiName = "";
    private String XianName = "";
    private String ShengID = "";
    private String ShiID = "";
    private String XianID = "";
    private DialogPopup8 popup0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xjzdactivity);
        StatusBarCompat.setStatusBarColor(XjzdActivity.this, Color.parseColor("#3c9efc"), true);
        popup0 = new DialogPopup8(this);
        // getJsonText reads the asset synchronously on the main thread, so the picker lists are
        // filled, or left empty on failure, before any click can reach ToastDz; GetSdx is the only
        // asynchronous step here.
        getJsonText();
        initView();
        // Must follow initView, because addView uses the titleBar that initView looks up.
        addView();
        GetSdx();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is by result code alone, ignoring requestCode; both branches read extras from
        // data, so a result with code 11 or 22 has to carry a non-null intent.
        if (resultCode == 11) {
            vipTypeFID = data.getStringExtra("vipTypeFID");
            vipTypeFName = data.getStringExtra("vipTypeFName");
            textview_qylx.setText(vipTypeFName);
            // A new type makes the earlier scope stale, so it is cleared and its label reset to
            // the placeholder onClick tests for; the scope must then be picked again before
            // submitting.
            vipTypeJYFW = "";
            textview_jyfw.setText("请选择");
        }
        if (resultCode == 22) {
            vipTypeJYFW = data.getStringExtra("vipTypeJYFW");
            textview_jyfw.setText(data.getStringExtra("vipTypeJYFW_Name"));
        }

    }

    private void addView() {
        // The cast requires the title bar's parent to be a LinearLayout. The top margin is
        // whatever r_l_config.getTopMargin() returns.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("新建终端");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        textview_dq = (TextView) findViewById(R.id.textview_dq);
        textview_dq.setOnClickListener(this);
        textview_qylx = (TextView) findViewById(R.id.textview_qylx);
        textview_qylx.setOnClickListener(this);
        edit_dlzh = (EditText) findViewById(R.id.edit_dlzh);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        button_sqzd = (Button) findViewById(R.id.button_sqzd);
        button_sqzd.setOnClickListener(this);
        edit_qymc = (EditText) findViewById(R.id.edit_qymc);
        textview_jyfw = (TextView) findViewById(R.id.textview_jyfw);
        textview_jyfw.setOnClickListener(this);

        edit_dlzh.setGravity(Gravity.RIGHT);

        edit_qymc.setGravity(Gravity.RIGHT);
    }

    //请求省市县
    private void GetSdx() {
        // With no stored userId the key falls back to "", giving a URL of HTTP_URL +
        // "/user//UserInfo".
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/user/" + userId + "/UserInfo";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, XjzdActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(XjzdActivity.this, code);
                    // Only code "1" updates the region fields; any other code leaves them as they
                    // were (empty strings at start).
                    if (code.equals("1")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        // getString throws on a missing key, so the fields are filled one at a
                        // time: if "cityID" were absent, porvinceID and provinceName would already
                        // hold the new values while the rest keep their old ones.
                        porvinceID = jsonObject1.getString("porvinceID");
                        provinceName = jsonObject1.getString("provinceName");
                        cityID = jsonObject1.getString("cityID");
                        cityName = jsonObject1.getString("cityName");
                        countyID = jsonObject1.getString("countyID");
                        countyName = jsonObject1.getString("countyName");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //提交申请
    private void PostHttp(String vipName) {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/ShopCart/PostQUDAOTerminal";
        // The array length must equal the number of slots filled below; an unfilled slot would
        // stay null.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[11];
        Params[0] = new OkHttpClientManager.Param("userid", userId);
        Params[1] = new OkHttpClientManager.Param("vipName", vipName);
        Params[2] = new OkHttpClientManager.Param("vipTypeFID", vipTypeFID);
        Params[3] = new OkHttpClientManager.Param("vipTypeFName", vipTypeFName);
        // The scope value is sent inside brackets, e.g. a stored "a,b" goes out as "[a,b]", and an
        // empty scope as "[]".
        Params[4] = new OkHttpClientManager.Param("vipTypeJYFW", "[" + vipTypeJYFW + "]");
        Params[5] = new OkHttpClientManager.Param("porvinceID", porvinceID);
        Params[6] = new OkHttpClientManager.Param("provinceName", provinceName);
        Params[7] = new OkHttpClientManager.Param("cityID", cityID);
        Params[8] = new OkHttpClientManager.Param("cityName", cityName);
        Params[9] = new OkHttpClientManager.Param("countyID", countyID);
        Params[10] = new OkHttpClientManager.Param("countyName", countyName);

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // popup0 is dismissed on both the error and the response path, so the dialog
                // opened in onClick closes however the request ends.
                if (popup0.isShowing()) {
                    popup0.dismiss();
                }
                r_l_config.HandlingErrors(request, XjzdActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(XjzdActivity.this, code);
                    String message = jsonObject.getString("message");
                    if (popup0.isShowing()) {
                        popup0.dismiss();
                    }
                    // On success the screen closes without calling setResult; any other code shows
                    // the server's message and keeps the form open.
                    if (code.equals("1")) {
                        finish();
                    } else {
                        new ToastTool(XjzdActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);

    }


    /**
     * find() returns true as soon as any part of the string falls in one of the three character
     * ranges; the first two ranges are written as surrogate pairs.
     */
    public boolean isEmoji(String string) {
        Pattern p = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(string);
        return m.find();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textview_dq:
                ToastDz();
                break;
            case R.id.textview_qylx:
                Intent intent = new Intent(this, QylxActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.textview_jyfw:
                // The scope picker needs a type first. The test uses the label text rather than
                // vipTypeFID, and that same label is passed to JylxActivity as "qylx".
                if (textview_qylx.getText().toString().equals("请选择")) {
                    new ToastTool(this, "请先选择企业类型");
                    return;
                }
                Intent intent2 = new Intent(this, JylxActivity.class);
                intent2.putExtra("qylx", textview_qylx.getText().toString());
                startActivityForResult(intent2, 2);
                break;
            case R.id.button_sqzd:
                // Checks run in a fixed order (type label, scope label, trimmed name, region
                // label), and the first failure shows its toast and returns. For example, a name
                // of "  " trims to length 0 and is rejected even when every other field is set.
                if (textview_qylx.getText().toString().equals("请选择")) {
                    new ToastTool(this, "请选择企业类型");
                    return;
                }
                if (textview_jyfw.getText().toString().equals("请选择")) {
                    new ToastTool(this, "请选择经营类型");
                    return;
                }

                if (edit_qymc.getText().toString().trim().length() > 0) {
                    if (!textview_dq.getText().toString().equals("请选择地区")) {
                        // The popup is shown before the request starts; PostHttp's callbacks are
                        // what dismiss it.
                        popup0.showPopupWindow();
                        PostHttp(edit_qymc.getText().toString().trim());
                    } else {
                        new ToastTool(this, "请选择地区");
                        return;
                    }
                } else {
                    new ToastTool(this, "请输入企业名称");
                    return;
                }

                break;

        }
    }


    private void ToastDz() {
        // An empty top-level list means the asset was not parsed or had no entries; the picker is
        // then not built at all.
        if (options1Items.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(XjzdActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The same three indices address both the name lists and the ID lists, which
                    // works only because getJsonText keeps all six lists index-aligned.
                    ShengName = options1Items.get(options1);
                    ShiName = options2Items.get(options1).get(options2);
                    XianName = options3Items.get(options1).get(options2).get(options3);
                    ShengID = options1ItemsID.get(options1);
                    ShiID = options2ItemsID.get(options1).get(options2);
                    XianID = options3ItemsID.get(options1).get(options2).get(options3);
                    porvinceID = ShengID;
                    provinceName = ShengName;
                    cityID = ShiID;
                    cityName = ShiName;
                    countyID = XianID;
                    countyName = XianName;
                    // The label joins the three names with no separator; onClick only checks that
                    // it no longer equals its initial text.
                    textview_dq.setText(ShengName + ShiName + XianName);
                }
            }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20).setOutSideCancelable(false).build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        } else {
            Toast.makeText(XjzdActivity.this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the six picker lists from the city.txt asset, a JSON object whose "data" array nests
     * "cityList" arrays, each of which nests "countyList" arrays of name/id pairs.
     */
    private void getJsonText() {
        try {
            //读取assets目录下的文件
            InputStream is = getAssets().open("city.txt");
            String text = readTextFromStream(is);
            try {
                JSONObject jsonObject = new JSONObject(text);
                String code = jsonObject.getString("code");
                r_l_tool.OutApp(this, code);
                // The asset itself must carry code "1"; otherwise the lists stay empty and ToastDz
                // falls back to its toast.
                if (code.equals("1")) {
                    JSONArray jsonArray0 = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray0.length(); i++) {
                        String Sheng = jsonArray0.getJSONObject(i).getString("name");
                        String ShengID = jsonArray0.getJSONObject(i).getString("id");
                        JSONArray jsonArray1 = jsonArray0.getJSONObject(i).getJSONArray("cityList");
                        List<String> list_shi = new ArrayList<String>();
                        List<String> list_shiID = new ArrayList<String>();
                        List<List<String>> list_xian2 = new ArrayList<List<String>>();
                        List<List<String>> list_xian2ID = new ArrayList<List<String>>();
                        // For each second-level entry, its countyList is collected first and then
                        // its own name and id are appended, so position y lines up across
                        // list_shi, list_shiID, list_xian2 and list_xian2ID.
                        for (int y = 0; y < jsonArray1.length(); y++) {
                            List<String> list_xian = new ArrayList<String>();
                            List<String> list_xianID = new ArrayList<String>();
                            JSONArray jsonArray2 = jsonArray1.getJSONObject(y).getJSONArray("countyList");
                            for (int t = 0; t < jsonArray2.length(); t++) {
                                String Xian = jsonArray2.getJSONObject(t).getString("name");
                                list_xian.add(Xian);
                                String XianID = jsonArray2.getJSONObject(t).getString("id");
                                list_xianID.add(XianID);
                            }
                            list_xian2.add(list_xian);
                            list_xian2ID.add(list_xianID);
                            String Shi = jsonArray1.getJSONObject(y).getString("name");
                            list_shi.add(Shi);
                            String ShiID = jsonArray1.getJSONObject(y).getString("id");
                            list_shiID.add(ShiID);
                        }
                        // All six outer lists are appended together, only after an entry's inner
                        // loops finish. A JSONException part-way through an entry drops that entry
                        // and every later one, but the lists keep equal lengths.
                        options3Items.add(list_xian2);
                        options2Items.add(list_shi);
                        options1Items.add(Sheng);
                        options3ItemsID.add(list_xian2ID);
                        options2ItemsID.add(list_shiID);
                        options1ItemsID.add(ShengID);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("解析的内容出错", e.toString());
        }
    }

    /**
     * Decodes the stream as UTF-8. Because readLine strips line endings, "\n" is added back after
     * every line, including the last, so "a" then "b" becomes "a\nb\n". An empty stream yields "",
     * which JSONObject rejects.
     */
    private String readTextFromStream(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

}
