/*
 * Lists the signed-in user's subordinates through KxglListActivity and lets each one be switched
 * on or off. onCreate sets the layout and title through initList and then loads the list with
 * getHttp. getRow builds one row per bean, showing the name with its state and a button labelled
 * with the opposite action. Pressing that button posts the flipped flag, and a code-1 reply
 * reloads the whole list so that the rows show the new state.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.kxgl.KxglCallback;
import com.example.administrator.tyjc_crm.activity.kxgl.KxglListActivity;
import com.example.administrator.tyjc_crm.model.XjszActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下级设置: the user's subordinates (one controlled-sales relation each), each enabled (flag "1") or disabled
 * ("0"); the row's button switches it. Only enabled subordinates can be authorised.
 */
public class XjszActivity extends KxglListActivity<XjszActivityBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initList must run before getHttp so that the base class has the list view ready when
        // getList delivers its results.
        initList(R.layout.xjszactivity, "下级设置");
        getHttp();
    }

    private void getHttp() {
        // The user id is part of the path, and the reply is parsed into XjszActivityBean items.
        getList(AppConfig.HTTP_URL + "/ControlSales/" + r_l_config.getUserID() + "/10000/1/GetSubordinateList", XjszActivityBean.class);
    }

    /**
     * 启用/停用下级
     */
    private void setFlag(XjszActivityBean bean) {
        // Flips the flag: "1" sends "0", and any other value, including null, sends "1", because
        // the literal-first equals never throws.
        String flag = "1".equals(bean.getFlag()) ? "0" : "1";
        // The relation id from getKxgxid and the target flag travel in the URL path, so the post
        // goes out with an empty parameter array.
        String url = AppConfig.HTTP_URL + "/ControlSales/" + r_l_config.getUserID() + "/" + bean.getKxgxid() + "/" + flag + "/SetSubordinateFlag";
        OkHttpClientManager.postAsyn(url, new KxglCallback(this) {
            @Override
            protected void onReply(JSONObject jsonObject) throws JSONException {
                // The server's message is shown on every reply. The list is refetched only on code
                // 1, so on failure the rows keep their old state.
                new ToastTool(XjszActivity.this, jsonObject.getString("message"));
                if (jsonObject.getString("code").equals("1")) {
                    getHttp();
                }
            }
        }, new OkHttpClientManager.Param[]{});
    }

    @Override
    protected View getRow(final XjszActivityBean bean) {
        View view = View.inflate(this, R.layout.xjszactivity_item, null);
        TextView textview1 = (TextView) view.findViewById(R.id.textview1);
        TextView textview2 = (TextView) view.findViewById(R.id.textview2);
        Button button_flag = (Button) view.findViewById(R.id.button_flag);
        // The label suffix and the button text are both derived from this one test, so they always
        // show opposite states: an enabled row reads "（已启用）" with a "停用" button.
        boolean enabled = "1".equals(bean.getFlag());
        textview1.setText(bean.getVipName() + (enabled ? "（已启用）" : "（已停用）"));
        textview2.setText(bean.getLoginName() + "  " + bean.getVipTypeSName());
        button_flag.setText(enabled ? "停用" : "启用");
        button_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFlag(bean);
            }
        });
        return view;
    }
}
