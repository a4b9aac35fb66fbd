/*
 * Builds a new return request against one received order. On creation it fetches the returnable
 * orders into orders. Tapping the order-number field opens a dialog to pick one, and selectOrder
 * shows that order's header. button_add launches ThhSpLbActivity with request code 1, passing the
 * order number and the detail ids already added. The goods lines it sends back are appended to
 * listData, where each row's checkbox and typed quantity are written straight into its bean.
 * submit checks every quantity against the line's returnable count, then posts the order id,
 * remark and a JSON array of {id, count} to the server and closes the screen on success.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.ThhmxActivityBean;
import com.example.administrator.tyjc_crm.model.thhddActivityBean;
import com.example.administrator.tyjc_crm.model.thhglxjactivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：退换货管理-新建。选一张已收货的原订单，从它的商品里选要退的行（ThhSpLbActivity）并填数量，提交退货申请。
 **/
public class ThhglXjActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView textview_ddh, textview_ghdw, textview_rq;
    private Button button_add, button_submit;
    private EditText editText_remark;
    private ListView listview1;
    /** 可退货的原订单 */
    private List<thhddActivityBean> orders = new ArrayList<>();
    /** 选中的原订单，未选时为 null */
    private thhddActivityBean order;
    /** 要退的商品行 */
    private List<thhglxjactivityBean> listData = new ArrayList<>();
    /**
     * Created in addView and shared by the delete action, selectOrder and onActivityResult, which
     * all call notifyDataSetChanged on it after changing listData.
     */
    private MyAdapter mMyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.thhglxjactivity);
        initView();
        addView();
        // The order list arrives asynchronously, so until the reply is parsed, orders stays empty
        // and tapping the order field only shows the "no returnable orders" toast.
        addHttpView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview_ddh = (TextView) findViewById(R.id.textview_ddh);
        textview_ghdw = (TextView) findViewById(R.id.textview_ghdw);
        textview_rq = (TextView) findViewById(R.id.textview_rq);
        button_add = (Button) findViewById(R.id.button_add);
        button_submit = (Button) findViewById(R.id.button_submit);
        editText_remark = (EditText) findViewById(R.id.editText_remark);
        listview1 = (ListView) findViewById(R.id.listview1);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // Adds a top margin from r_l_config to the title bar; the cast assumes the title bar's
        // parent in thhglxjactivity is a LinearLayout.
        lp.setMargins(0, r_l_config.getTopMargin(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("新建退换货");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.addAction(new TitleBar.TextAction("删除") {
            @Override
            public void performAction(View view) {
                // 删除勾选的商品行
                for (int i = listData.size() - 1; i >= 0; i--) {
                    if (listData.get(i).getOnclickItem()) {
                        // The loop walks from the end so that removing row i never shifts the rows
                        // still to be visited. For example, with rows 0–3 and rows 1 and 2
                        // checked, it removes 2 and then 1, which leaves the original rows 0 and
                        // 3.
                        listData.remove(i);
                    }
                }
                mMyAdapter.notifyDataSetChanged();
            }
        });
        mMyAdapter = new MyAdapter();
        listview1.setAdapter(mMyAdapter);
        textview_ddh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orders.size() == 0) {
                    new ToastTool(ThhglXjActivity.this, "暂无可退货的订单");
                    return;
                }
                // Each dialog entry reads "orderno  providercompany", and the index of the tapped
                // entry maps directly back to orders.
                String[] items = new String[orders.size()];
                for (int i = 0; i < orders.size(); i++) {
                    items[i] = orders.get(i).getOrderno() + "  " + orders.get(i).getProvidercompany();
                }
                new AlertDialog.Builder(ThhglXjActivity.this).setTitle("选择原订单")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectOrder(orders.get(which));
                            }
                        }).show();
            }
        });
        button_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods picker needs an order number, so adding goods is refused until an
                // order has been selected.
                if (order == null) {
                    new ToastTool(ThhglXjActivity.this, "请先选择原订单");
                    return;
                }
                // 已添加的行不再列出
                ArrayList<String> idlist = new ArrayList<>();
                for (thhglxjactivityBean bean : listData) {
                    // The detail ids of lines already in the list go to ThhSpLbActivity so it can
                    // leave them out; each id was stored in xsdetailid when the line was added in
                    // onActivityResult.
                    idlist.add(bean.getXsdetailid());
                }
                Intent intent = new Intent(ThhglXjActivity.this, ThhSpLbActivity.class);
                intent.putExtra("oldorderno", order.getOrderno());
                intent.putStringArrayListExtra("idlist", idlist);
                // Request code 1 is the only code that onActivityResult accepts.
                startActivityForResult(intent, 1);
            }
        });
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** 换了原订单时，之前选的商品行作废 */
    private void selectOrder(thhddActivityBean bean) {
        // Choosing a different order by id discards the lines picked from the previous one,
        // because they belong to another order. Re-picking the same order keeps them, but the
        // header texts are still refreshed from the new bean.
        if (order == null || !order.getId().equals(bean.getId())) {
            listData.clear();
            mMyAdapter.notifyDataSetChanged();
        }
        order = bean;
        textview_ddh.setText(bean.getOrderno());
        textview_ghdw.setText(bean.getProvidercompany());
        textview_rq.setText(bean.getCreatedate());
    }

    private void addHttpView() {
        String url = AppConfig.HTTP_URL + "/Thorder/" + r_l_config.getUserID() + "/GetthddList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, ThhglXjActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(ThhglXjActivity.this, code);
                    if (code.equals("1")) {
                        // A successful reply replaces the whole list, so a later dialog shows only
                        // what this response contained.
                        orders = parseJsonObject(jsonObject, thhddActivityBean.class);
                    } else {
                        new ToastTool(ThhglXjActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a code-1 request that returned RESULT_OK with data is handled, so backing out of
        // the picker adds nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            List<ThhmxActivityBean> chosen = (List<ThhmxActivityBean>) data.getSerializableExtra("list");
            // The picker's list holds ThhmxActivityBean items; the addAll into listData below
            // compiles only because that type is a thhglxjactivityBean.
            for (ThhmxActivityBean bean : chosen) {
                // The picked item's own id is the original order's detail id; submit sends it as
                // each product's "id" and the add button uses it to exclude lines already chosen.
                bean.setXsdetailid(bean.getId());
                bean.setThcount(""); // GetProductList's thcount is what was returned before; the count to return is typed in
            }
            // New lines are appended after any existing ones, so repeated picks accumulate until
            // the order changes or rows are deleted.
            listData.addAll(chosen);
            mMyAdapter.notifyDataSetChanged();
        }
    }

    private void submit() {
        if (order == null) {
            new ToastTool(this, "请先选择原订单");
            return;
        }
        if (listData.size() == 0) {
            new ToastTool(this, "请添加退货商品");
            return;
        }
        List<HashMap<String, String>> products = new ArrayList<>();
        for (thhglxjactivityBean bean : listData) {
            // A blank quantity counts as 0 and is rejected by the range check below. For example,
            // with ktcount "5", typing 6 shows "<spmc> 的退货数量应在1到5之间" and stops the submit at the
            // first offending line, so nothing is posted.
            int count = bean.getThcount().length() > 0 ? Integer.parseInt(bean.getThcount()) : 0;
            if (count <= 0 || count > Integer.parseInt(bean.getKtcount())) {
                new ToastTool(this, bean.getSpmc() + " 的退货数量应在1到" + bean.getKtcount() + "之间");
                return;
            }
            // Each product becomes a map such as {"id": xsdetailid, "count": "3"}, and Gson
            // serialises the list into the "products" parameter below.
            HashMap<String, String> map = new HashMap<>();
            map.put("id", bean.getXsdetailid());
            map.put("count", count + "");
            products.add(map);
        }
        // The image, receiver, phoneNo and address parameters are always sent as empty strings
        // from this screen.
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("userid", r_l_config.getUserID()),
                new OkHttpClientManager.Param("image", ""),
                new OkHttpClientManager.Param("orderid", order.getId()),
                new OkHttpClientManager.Param("remark", editText_remark.getText().toString().trim()),
                new OkHttpClientManager.Param("receiver", ""),
                new OkHttpClientManager.Param("phoneNo", ""),
                new OkHttpClientManager.Param("address", ""),
                new OkHttpClientManager.Param("products", new Gson().toJson(products))
        };
        // The button stays disabled while the post is in flight to block a second tap, and both
        // callbacks re-enable it.
        button_submit.setEnabled(false);
        OkHttpClientManager.postAsyn(AppConfig.HTTP_URL + "/Thorder/AddOrderCommitReturn", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                button_submit.setEnabled(true);
                r_l_config.HandlingErrors(request, ThhglXjActivity.this);
            }

            @Override
            public void onResponse(String response) {
                button_submit.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(ThhglXjActivity.this, code);
                    if (code.equals("1")) {
                        new ToastTool(ThhglXjActivity.this, "提交成功");
                        // Only a code-1 reply closes the screen; any other code shows the server's
                        // message and leaves the form as it is for another attempt.
                        finish();
                    } else {
                        new ToastTool(ThhglXjActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Binds listData straight to the list view, with getItemId returning the position because the
     * beans carry no numeric id.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // 每次新建一行，勾选和数量直接写回这一行的 bean
            View v = View.inflate(ThhglXjActivity.this, R.layout.thhglxjactivity_item, null);
            // The bean is final so the listeners below can write to it; edits therefore persist in
            // listData even after the row is scrolled away and re-created.
            final thhglxjactivityBean bean = listData.get(i);
            CheckBox checkbox1 = (CheckBox) v.findViewById(R.id.checkbox1);
            ((TextView) v.findViewById(R.id.textview_spmc)).setText(bean.getSpmc());
            ((TextView) v.findViewById(R.id.textview_spgg)).setText(bean.getSpgg());
            ((TextView) v.findViewById(R.id.textview_spph)).setText(bean.getSpph());
            ((TextView) v.findViewById(R.id.textview_ktcount)).setText(bean.getKtcount());
            ((TextView) v.findViewById(R.id.textview_thdj)).setText("¥" + bean.getThdj());
            EditText edittext_thcount = (EditText) v.findViewById(R.id.edittext_thcount);
            // The saved state is set before the listener is attached, so restoring the check does
            // not trigger a write back.
            checkbox1.setChecked(bean.getOnclickItem());
            checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    bean.setOnclickItem(isChecked);
                }
            });
            // The text is set before the watcher is added for the same reason, so loading the
            // saved quantity does not fire afterTextChanged.
            edittext_thcount.setText(bean.getThcount());
            edittext_thcount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The quantity is stored trimmed on every keystroke; submit reads this string
                    // and treats an empty value as 0.
                    bean.setThcount(s.toString().trim());
                }
            });
            return v;
        }
    }
}
