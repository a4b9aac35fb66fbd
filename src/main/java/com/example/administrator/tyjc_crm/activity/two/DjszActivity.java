/*
 * Lists controlled products from GetUnitPriceList through the KxglListActivity base, which draws
 * each row with getRow. A tap opens a dialog prefilled with that product's current price. 确定 posts
 * userid, productid and the typed price to SetUnitPrice and shows the server message. On code "1"
 * it fetches the whole list again, so the row shows the stored price.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.kxgl.KxglCallback;
import com.example.administrator.tyjc_crm.activity.kxgl.KxglListActivity;
import com.example.administrator.tyjc_crm.model.Controlmanagelist;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单价设置: the controlled products with the unit price the user's channel buys them at (price "" when unset);
 * a tap on a product asks for its new price.
 */
public class DjszActivity extends KxglListActivity<Controlmanagelist> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.layout.djszactivity, "单价设置");
        // Position i indexes listData directly, so the list view's rows must match listData one to
        // one and in the same order.
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showPrice(listData.get(i));
            }
        });
        getHttp();
    }

    private void getHttp() {
        getList(AppConfig.HTTP_URL + "/ControlSales/" + r_l_config.getUserID() + "/GetUnitPriceList", Controlmanagelist.class);
    }

    /**
     * 输入新单价
     */
    private void showPrice(final Controlmanagelist bean) {
        final EditText edit = new EditText(this);
        // The number type with the decimal flag lets the keyboard enter values such as 12.5.
        // Without the signed flag it offers no minus sign.
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The current price prefills the box; an unset price leaves it empty.
        edit.setText(bean.getPrice());
        new AlertDialog.Builder(this).setTitle(bean.getCymc() + " 单价").setView(edit)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The text is trimmed and sent as typed, so an empty box sends "" as the
                        // price.
                        postPrice(bean.getProductid(), edit.getText().toString().trim());
                    }
                }).show();
    }

    private void postPrice(String productid, String price) {
        String url = AppConfig.HTTP_URL + "/ControlSales/SetUnitPrice";
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", r_l_config.getUserID()),
                new OkHttpClientManager.Param("productid", productid),
                new OkHttpClientManager.Param("price", price)};
        OkHttpClientManager.postAsyn(url, new KxglCallback(this) {
            @Override
            protected void onReply(JSONObject jsonObject) throws JSONException {
                new ToastTool(DjszActivity.this, jsonObject.getString("message"));
                // Only success reloads the list, so a refused price leaves the old row on screen.
                // The message is shown in either case.
                if (jsonObject.getString("code").equals("1")) {
                    getHttp();
                }
            }
        }, params);
    }

    @Override
    protected View getRow(Controlmanagelist bean) {
        // Rows reuse the qdglactivity_item layout, and a new view is inflated for each row.
        View view = View.inflate(this, R.layout.qdglactivity_item, null);
        TextView textview1 = (TextView) view.findViewById(R.id.textview1);
        TextView textview2 = (TextView) view.findViewById(R.id.textview2);
        TextView textview3 = (TextView) view.findViewById(R.id.textview3);
        textview1.setText(bean.getCymc());
        textview2.setText(bean.getSpgg() + "  " + bean.getScqy());
        // An empty price string shows 未设置. For example, "" gives 单价：未设置 and "12.5" gives 单价：¥12.5.
        textview3.setText(bean.getPrice().length() > 0 ? "单价：¥" + bean.getPrice() : "单价：未设置");
        return view;
    }
}
