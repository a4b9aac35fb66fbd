/*
 * Shows one 要货申请 request and lets the user act on it through the shared detail base class.
 * onCreate binds the goods container and the two buttons, then calls start with the title and the
 * CheckApplyOrderDetail action. This subclass supplies setButtons, which sets button visibility
 * from the inherited state, and showOrder, which fills the header fields and goods rows from the
 * reply. Submit and cancel clicks go to httpAction with their endpoint; all other clicks go to the
 * base class.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.Controlmanagelist;
import com.example.administrator.tyjc_crm.model.spqdcgdddetailsactivityBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 要货申请详情 (approval flow): the request's header (spqdcgdddetailsactivityBean) with its goods
 * (Controlmanagelist rows), the way to the full lines (CgddXQActivity), and by state: 0 未提交 submit
 * for approval or cancel; 10 待审批 cancel; 40 待收货 confirm receipt.
 * Extras in: orderid, state (ddID, also sent, is the same id). Returns 199201 when the request changed, 10001 when the server no
 * longer has it.
 */
public class NewCgddDetailsActivity_new extends BaseCgddDetailsActivity {
    private LinearLayout linearLayout_mx;
    private Button button_tjsp, button_qxsq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newcgdddetailsactivity_new);
        linearLayout_mx = (LinearLayout) findViewById(R.id.linearLayout_mx);
        button_tjsp = (Button) findViewById(R.id.button_tjsp);
        button_qxsq = (Button) findViewById(R.id.button_qxsq);
        button_tjsp.setOnClickListener(this);
        button_qxsq.setOnClickListener(this);
        start("要货申请详情", "CheckApplyOrderDetail");
    }

    @Override
    protected void setButtons() {
        // State "0" shows both submit and cancel, "10" shows only cancel, and any other state
        // shows neither.
        button_tjsp.setVisibility(state.equals("0") ? View.VISIBLE : View.GONE);
        button_qxsq.setVisibility(state.equals("0") || state.equals("10") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showOrder(JSONObject jsonObject, JSONObject order) throws JSONException {
        // Only the first bean of the parsed reply is used; the order argument is not read in this
        // override.
        spqdcgdddetailsactivityBean bean = parseJsonObject(jsonObject, spqdcgdddetailsactivityBean.class).get(0);
        // These inherited fields are set from the bean instead of from the order object, as the
        // old screen does.
        orderNo = bean.getNumber();
        buyerName = bean.getBuyname();
        sellerName = bean.getSellname();
        orderDate = bean.getCreatedate();
        textview_zt.setText(bean.getShzt());
        textview_je.setText("¥" + String.format("%.2f", bean.getYfje()));
        // Clearing first keeps a reload from appending a second copy of the goods rows.
        linearLayout_mx.removeAllViews();
        for (Controlmanagelist item : bean.getControlmanagelist()) {
            // Each goods row shows price and count as returned, joined as ¥price × count, without
            // the two-decimal formatting used for the total in textview_je.
            View v = View.inflate(this, R.layout.newcgdddetailsactivity_new_item, null);
            ((TextView) v.findViewById(R.id.textview_name)).setText(item.getCymc());
            ((TextView) v.findViewById(R.id.textview_gg)).setText(item.getSpgg());
            ((TextView) v.findViewById(R.id.textview_scqy)).setText(item.getScqy());
            ((TextView) v.findViewById(R.id.textview_sl)).setText("¥" + item.getPrice() + " × " + item.getCount());
            linearLayout_mx.addView(v);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_tjsp:
                httpAction("/BuyOrder/SubmitBuyOrder");
                break;
            case R.id.button_qxsq:
                httpAction("/BuyOrder/CancelBuyOrder");
                break;
            default:
                super.onClick(v);
        }
    }
}
