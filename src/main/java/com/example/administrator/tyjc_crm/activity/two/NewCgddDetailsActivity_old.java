/*
 * Shows one purchase order in the older layout and offers cancel and pay. onCreate resolves ddID,
 * binds the payment, remark and goods-summary views and the two buttons, then calls start with the
 * CheckBuyOrderDetail action. setButtons and showOrder override the base class's hooks. Pay opens
 * TheorderPayActivity for a result, and a 199201 coming back from it is passed on to this screen's
 * caller.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.R;
import com.githang.statusbar.StatusBarCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购订单详情 (old UI): the order's header, the way to its goods lines (CgddXQActivity), and by state:
 * 0 待确认 cancel; 10 待付款 pay (TheorderPayActivity) or cancel; 40 待收货 confirm receipt.
 * Extras in: orderid, state, ddID (only from the list; orderid stands in when absent).
 * Returns 199201 when the order was paid or changed, 10001 when the server no longer has it.
 */
public class NewCgddDetailsActivity_old extends BaseCgddDetailsActivity {
    private TextView textview_zffs, textview_bz, textview_spmx;
    private Button button_qxdd, button_qzf;
    private String ddID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newcgdddetailsactivity_old);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        ddID = getIntent().getStringExtra("ddID");
        // When the caller sent no ddID, the orderid extra is used instead, so both ids sent to the
        // pay screen are the same.
        if (ddID == null) {
            ddID = getIntent().getStringExtra("orderid");
        }
        textview_zffs = (TextView) findViewById(R.id.textview_zffs);
        textview_bz = (TextView) findViewById(R.id.textview_bz);
        textview_spmx = (TextView) findViewById(R.id.textview_spmx);
        button_qxdd = (Button) findViewById(R.id.button_qxdd);
        button_qzf = (Button) findViewById(R.id.button_qzf);
        button_qxdd.setOnClickListener(this);
        button_qzf.setOnClickListener(this);
        start("订单详情", "CheckBuyOrderDetail");
    }

    @Override
    protected void setButtons() {
        // State "0" shows only cancel, "10" shows cancel and pay, and any other state shows
        // neither.
        button_qxdd.setVisibility(state.equals("0") || state.equals("10") ? View.VISIBLE : View.GONE);
        button_qzf.setVisibility(state.equals("10") ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps a numeric state string to its label, for example "40" to 待收货; any code not listed
     * leaves the status text blank.
     */
    private String stateName(String s) {
        String zt = "";
        if (s.equals("-10")) {
            zt = "已取消";
        } else if (s.equals("0")) {
            zt = "待确认";
        } else if (s.equals("10")) {
            zt = "待付款";
        } else if (s.equals("20")) {
            zt = "已付款";
        } else if (s.equals("30")) {
            zt = "待发货";
        } else if (s.equals("40")) {
            zt = "待收货";
        } else if (s.equals("50")) {
            zt = "已收货";
        } else if (s.equals("60")) {
            zt = "退换货";
        }
        return zt;
    }

    @Override
    protected void showOrder(JSONObject jsonObject, JSONObject order) throws JSONException {
        // Every field is read with getString or getDouble, so a reply missing any of these keys
        // throws JSONException and the views after it are not filled.
        orderNo = order.getString("order_No");
        buyerName = order.getString("buyerName");
        sellerName = order.getString("sellerName");
        orderDate = order.getString("createDate");
        textview_zt.setText(stateName(state));
        // The amount is formatted to two decimals, so 12.5 shows as ¥12.50.
        textview_je.setText("¥" + String.format("%.2f", order.getDouble("amount")));
        textview_zffs.setText(order.getString("payMethod"));
        textview_bz.setText(order.getString("remark"));
        // The count comes from the inherited lines list, so three lines give 共3种商品.
        textview_spmx.setText("共" + lines.size() + "种商品");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_qzf:
                Intent intent = new Intent(this, TheorderPayActivity.class);
                intent.putExtra("orderid", orderid);
                intent.putExtra("ddID", ddID);
                // The request code 1 is not checked on return; only the result code matters.
                startActivityForResult(intent, 1);
                break;
            case R.id.button_qxdd:
                httpAction("/BuyOrder/CancelBuyOrder");
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including leaving the pay screen without paying, keeps this screen
        // open.
        if (resultCode == 199201) {
            setResult(199201);
            finish();
        }
    }
}
