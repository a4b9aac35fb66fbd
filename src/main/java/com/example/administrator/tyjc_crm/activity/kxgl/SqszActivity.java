/*
 * Builds an authorisation form from two independent requests: getXj fills spinner1 with the
 * enabled subordinates, and getSp fills spinner2 with the products and their prices. Each keeps a
 * list (listXj, listSp) whose positions match the spinner rows. Submitting reads the selected
 * positions back from those lists and posts the subordinate's kxgxid, the product id and the typed
 * count to AddAuthorization. Each list must stay index-aligned with its spinner, because the
 * button maps a spinner position straight to a list element.
 */
package com.example.administrator.tyjc_crm.activity.kxgl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.Controlmanagelist;
import com.example.administrator.tyjc_crm.model.XjszActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权设置: authorises an enabled subordinate (spinner1) to buy a quantity of a controlled product (spinner2) at
 * the unit price set for it (单价设置). Each authorisation shows in 授权明细.
 */
public class SqszActivity extends BaseActivity {
    private TitleBar titleBar;
    private Spinner spinner1, spinner2;
    private EditText edit_count;
    private Button button_tj;
    /**
     * Holds only the subordinates shown in spinner1, in the same order, so position i here is row
     * i there.
     */
    private List<XjszActivityBean> listXj = new ArrayList<>();
    /**
     * Holds every product from the price list, in spinner2's order.
     */
    private List<Controlmanagelist> listSp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqszactivity);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        edit_count = (EditText) findViewById(R.id.edit_count);
        button_tj = (Button) findViewById(R.id.button_tj);
        titleBar.setTitle("授权设置");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A spinner whose list has not arrived, or came back empty, has no selection
                // (position -1); this guard keeps listXj.get and listSp.get from being called with
                // that position.
                if (spinner1.getSelectedItemPosition() < 0 || spinner2.getSelectedItemPosition() < 0) {
                    new ToastTool(SqszActivity.this, "请选择下级和商品");
                    return;
                }
                // The count is sent as the trimmed text with no checks on this side, and the
                // server's message reports the outcome.
                postHttp(listXj.get(spinner1.getSelectedItemPosition()).getKxgxid(),
                        listSp.get(spinner2.getSelectedItemPosition()).getProductid(), edit_count.getText().toString().trim());
            }
        });
        // Both requests start at once and may answer in either order; the button can be tapped
        // before either reply, which the guard above covers.
        getXj();
        getSp();
    }

    /**
     * 已启用的下级
     */
    private void getXj() {
        String url = AppConfig.HTTP_URL + "/ControlSales/" + r_l_config.getUserID() + "/10000/1/GetSubordinateList";
        OkHttpClientManager.getAsyn(url, new KxglCallback(this) {
            @Override
            protected void onReply(JSONObject jsonObject) throws JSONException {
                List<XjszActivityBean> list = parseJsonObject(jsonObject, XjszActivityBean.class);
                if (list != null) {
                    listXj.clear();
                    List<String> names = new ArrayList<>();
                    for (XjszActivityBean bean : list) {
                        // Only subordinates whose flag is "1" are offered; the others are left out
                        // of both names and listXj, so the two stay aligned.
                        if ("1".equals(bean.getFlag())) {
                            listXj.add(bean);
                            names.add(bean.getVipName());
                        }
                    }
                    // A new adapter resets the spinner to its first row, if there is one.
                    setNames(spinner1, names);
                }
            }
        });
    }

    /**
     * 控销商品及单价
     */
    private void getSp() {
        String url = AppConfig.HTTP_URL + "/ControlSales/" + r_l_config.getUserID() + "/GetUnitPriceList";
        OkHttpClientManager.getAsyn(url, new KxglCallback(this) {
            @Override
            protected void onReply(JSONObject jsonObject) throws JSONException {
                List<Controlmanagelist> list = parseJsonObject(jsonObject, Controlmanagelist.class);
                if (list != null) {
                    listSp.clear();
                    listSp.addAll(list);
                    List<String> names = new ArrayList<>();
                    for (Controlmanagelist bean : list) {
                        // A product with an empty price string is labelled as having no unit price
                        // yet, as in 'X ¥12' versus 'X 未设置单价', but it can still be selected and
                        // submitted.
                        names.add(bean.getCymc() + " " + (bean.getPrice().length() > 0 ? "¥" + bean.getPrice() : "未设置单价"));
                    }
                    setNames(spinner2, names);
                }
            }
        });
    }

    /**
     * Both spinners use the same row layout for the closed view and for the drop-down.
     */
    private void setNames(Spinner spinner, List<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_dropdown_item_rl, names);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_rl);
        spinner.setAdapter(adapter);
    }

    private void postHttp(String kxgxid, String productid, String count) {
        String url = AppConfig.HTTP_URL + "/ControlSales/AddAuthorization";
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", r_l_config.getUserID()),
                new OkHttpClientManager.Param("kxgxid", kxgxid),
                new OkHttpClientManager.Param("productid", productid),
                new OkHttpClientManager.Param("count", count)};
        OkHttpClientManager.postAsyn(url, new KxglCallback(this) {
            @Override
            protected void onReply(JSONObject jsonObject) throws JSONException {
                new ToastTool(SqszActivity.this, jsonObject.getString("message"));
                // On success only the count is cleared; both selections stay, so the next
                // authorisation can reuse them.
                if (jsonObject.getString("code").equals("1")) {
                    edit_count.setText("");
                }
            }
        }, params);
    }
}
