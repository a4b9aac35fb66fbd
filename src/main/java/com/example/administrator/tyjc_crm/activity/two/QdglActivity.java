/*
 * Lists the current user's channel members and adds a company to the channel by login name in two
 * steps. onCreate lays out the list through KxglListActivity.initList, binds the search box and
 * the add panel, and loads the members with getHttp, which hands the URL and bean class to
 * getList; getRow builds each row. The search button looks the name up with checkUser, which
 * stores the login name it finds and shows the add panel. The add button then posts that stored
 * name with addChannel and reloads the list on success.
 */
package com.example.administrator.tyjc_crm.activity.two;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.kxgl.KxglCallback;
import com.example.administrator.tyjc_crm.activity.kxgl.KxglListActivity;
import com.example.administrator.tyjc_crm.model.KxqdTjActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道管理: the members of the user's controlled-sales channel, and adding a company to it by its login name
 * (looked up first, then added).
 */
public class QdglActivity extends KxglListActivity<KxqdTjActivityBean> {
    private EditText edit_1;
    private Button button_cx, button_tj;
    private LinearLayout linearlayout_tj;
    private TextView textview_tj;
    private String loginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.layout.qdglactivity, "渠道管理");
        edit_1 = (EditText) findViewById(R.id.edit_1);
        button_cx = (Button) findViewById(R.id.button_cx);
        button_tj = (Button) findViewById(R.id.button_tj);
        linearlayout_tj = (LinearLayout) findViewById(R.id.linearlayout_tj);
        textview_tj = (TextView) findViewById(R.id.textview_tj);
        button_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name is rejected before any request is made;
                // otherwise the trimmed text is searched.
                if (edit_1.getText().toString().trim().length() == 0) {
                    new ToastTool(QdglActivity.this, "请输入企业登录名");
                    return;
                }
                checkUser(edit_1.getText().toString().trim());
            }
        });
        button_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChannel();
            }
        });
        getHttp();
    }

    /**
     * 渠道成员
     */
    private void getHttp() {
        // The user id and two fixed path values are built into the URL, and the reply is parsed
        // into KxqdTjActivityBean rows.
        getList(AppConfig.HTTP_URL + "/ControlSales/" + r_l_config.getUserID() + "/10000/1/GetChannelList", KxqdTjActivityBean.class);
    }

    /**
     * 查询要添加的企业
     */
    private void checkUser(final String name) {
        String url = AppConfig.HTTP_URL + "/ControlSales/" + r_l_config.getUserID() + "/" + name + "/CheckChannelUser";
        OkHttpClientManager.getAsyn(url, new KxglCallback(this) {
            @Override
            protected void onReply(JSONObject jsonObject) throws JSONException {
                List<KxqdTjActivityBean> list = parseJsonObject(jsonObject, KxqdTjActivityBean.class);
                // A null or empty result hides the add panel and shows the server's message.
                if (list != null && list.size() > 0) {
                    // Only the first match is used, and its login name, not the typed text, is
                    // what addChannel later sends.
                    KxqdTjActivityBean bean = list.get(0);
                    loginName = bean.getLoginName();
                    // The panel text is the name with its type in full-width brackets, then
                    // province, city and county run together, with the phone after two spaces.
                    textview_tj.setText(bean.getVipName() + "（" + bean.getVipTypeSName() + "）\n"
                            + bean.getProvinceName() + bean.getCityName() + bean.getCountyName() + "  " + bean.getTel());
                    linearlayout_tj.setVisibility(View.VISIBLE);
                } else {
                    linearlayout_tj.setVisibility(View.GONE);
                    new ToastTool(QdglActivity.this, jsonObject.getString("message"));
                }
            }
        });
    }

    /**
     * 添加到渠道
     */
    private void addChannel() {
        String url = AppConfig.HTTP_URL + "/ControlSales/AddChannel";
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", r_l_config.getUserID()),
                new OkHttpClientManager.Param("loginName", loginName)};
        OkHttpClientManager.postAsyn(url, new KxglCallback(this) {
            @Override
            protected void onReply(JSONObject jsonObject) throws JSONException {
                new ToastTool(QdglActivity.this, jsonObject.getString("message"));
                // Only on code "1" is the panel hidden, the search box cleared and the member list
                // fetched again; other codes just show the message.
                if (jsonObject.getString("code").equals("1")) {
                    linearlayout_tj.setVisibility(View.GONE);
                    edit_1.setText("");
                    getHttp();
                }
            }
        }, params);
    }

    @Override
    protected View getRow(KxqdTjActivityBean bean) {
        View view = View.inflate(this, R.layout.qdglactivity_item, null);
        TextView textview1 = (TextView) view.findViewById(R.id.textview1);
        TextView textview2 = (TextView) view.findViewById(R.id.textview2);
        TextView textview3 = (TextView) view.findViewById(R.id.textview3);
        // The first line is the name with the login name in full-width brackets, so names A and b
        // give A（b）.
        textview1.setText(bean.getVipName() + "（" + bean.getLoginName() + "）");
        textview2.setText(bean.getVipTypeSName() + "  " + bean.getProvinceName() + bean.getCityName() + bean.getCountyName());
        textview3.setText(bean.getTel());
        return view;
    }
}
