/*
 * Shows the signed-in user's received messages in a list, and also offers a shake-triggered panel
 * for switching the server base addresses. onCreate binds the views, styles the title bar and
 * registers an accelerometer listener. onStart fetches the messages, so the list is reloaded every
 * time the screen comes back into view, for example after returning from the message detail
 * screen. A successful response replaces data, which MyAdapter reads for counts and rows, and a
 * tap opens XxDetailsActivity with that message's id. A strong shake calls show(), which builds a
 * popup whose endpoint buttons stay hidden until the right code is typed.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.WdxxActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.jungly.gridpasswordview.GridPasswordView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WdxxActivity extends BaseActivity {
    private ListView listview1;
    /**
     * Replaced wholesale by each successful response; the adapter and the click listener both read
     * this field when they are called, so they see the latest list.
     */
    private List<WdxxActivityBean> data = new ArrayList<WdxxActivityBean>();
    private TitleBar titleBar;
    private RelativeLayout relativelayout_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdxxactivity);
        initView();
        addView();
        RegYaoYiYao();
    }

    @Override
    protected void onStart() {
        super.onStart();
        addHttpView();
    }

    private void addView() {
        // The cast needs titleBar's parent in wdxxactivity to be a LinearLayout, otherwise it
        // throws ClassCastException. The top margin comes from r_l_config.getTopMargin().
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("我的消息");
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
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview1 = (ListView) findViewById(R.id.listview1);
        relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
    }

    private void addHttpView() {
        // A missing userId falls back to an empty string and is put into the path as is.
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String str = AppConfig.HTTP_URL + "/UserMessage/" + userId + "/1000/1/OnReceived";

        OkHttpClientManager.getAsyn(str, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, WdxxActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    // getString throws JSONException when code is absent; the catch below only
                    // logs it, so the list and the no-data view stay as they were.
                    String code = jsonobject.getString("code");
                    // OutApp receives every code, failures included, before the success check
                    // runs.
                    r_l_tool.OutApp(WdxxActivity.this, code);
                    if (code.equals("1")) {
                        data = parseJsonObject(jsonobject, WdxxActivityBean.class);

                        // An empty list still gets an adapter below, so the list shows no rows
                        // while the no-data view is visible.
                        if (data.size() == 0) {
                            relativelayout_nodata.setVisibility(View.VISIBLE);
                        }

                        listview1.setAdapter(new MyAdapter());

                        // Rows map to data one to one in order, so position indexes data directly
                        // when the item is clicked.
                        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                Intent it = new Intent(WdxxActivity.this, XxDetailsActivity.class);
                                it.putExtra("id", data.get(position).getId());
                                startActivity(it);
                            }
                        });
                    } else {
                        // Any code other than "1" shows the no-data view without touching the
                        // list, so rows from an earlier load stay on screen.
                        relativelayout_nodata.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the outer data field directly; addHttpView attaches a new instance after each
     * successful load rather than notifying this one.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must use position, as the click listener does.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the recycled view argument is ignored.
            View v = View.inflate(WdxxActivity.this, R.layout.wdxxactivity_item, null);
            TextView textview_title = (TextView) v.findViewById(R.id.textview_title);
            TextView textview_ydwd = (TextView) v.findViewById(R.id.textview_ydwd);
            // Only a read state of exactly "0" shows the textview_ydwd marker; any other value
            // leaves it as the item layout defines it, and a null read state throws
            // NullPointerException.
            if (data.get(position).getReadState().equals("0")) {
            textview_ydwd.setVisibility(View.VISIBLE);
            }
            textview_title.setText(data.get(position).getTitle());
            return v;
        }
    }

    /**
     * 摇摇摇
     */
    private void RegYaoYiYao() {
        // 1.拿到传感器的管理者
        android.hardware.SensorManager manager = (android.hardware.SensorManager) getSystemService(SENSOR_SERVICE);
        listener = new MySensorEventListener();
        // 2. 注册监听器
        manager.registerListener(listener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Counts readings over the threshold and is not reset in this class, so only the first strong
     * shake opens the popup during the life of this activity instance.
     */
    private int Num = 0;
    /**
     * Kept so the button handlers in show() can dismiss it; each call to show() overwrites it.
     */
    private PopupWindow mPopupWindow;
    MySensorEventListener listener;

    public class MySensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // One axis over 27 in absolute value is enough: values {3, -30, 9} pass on the Y
                // axis, while {20, 20, 20} do not.
                if ((Math.abs(values[0]) > 27 || Math.abs(values[1]) > 27 || Math.abs(values[2]) > 27)) {
                    Num++;
                    // Checking for exactly 1 means a continued shake keeps raising Num but opens
                    // nothing more.
                    if (Num == 1) {
                        show();
                    }
                }

            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    private void show() {
        View popupView = View.inflate(this, R.layout.qrshdialog, null);
        // Full screen and focusable (the last argument), so the GridPasswordView inside can take
        // keyboard input.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView textview_nw = (TextView) popupView.findViewById(R.id.textview_nw);
        TextView textview_ww = (TextView) popupView.findViewById(R.id.textview_ww);
        TextView textview_wwzs = (TextView) popupView.findViewById(R.id.textview_wwzs);
        RelativeLayout relativelayout_password = (RelativeLayout) popupView.findViewById(R.id.relativelayout_password);
        GridPasswordView PassView = (GridPasswordView) popupView.findViewById(R.id.pswView);
        LinearLayout linearLayout_api = (LinearLayout) popupView.findViewById(R.id.linearLayout_api);

        // Each of the three buttons writes both HTTP_URL and HTTP_IMAGE_URL to sharedPreferences1
        // and commits synchronously; nothing in this class changes AppConfig.HTTP_URL, which is
        // why the toast asks for a restart.
        textview_nw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor e = MyApplication.sharedPreferences1.edit();
                e.putString("HTTP_URL", "http://192.168.1.108:8012");
                e.putString("HTTP_IMAGE_URL", "http://192.168.1.108:81");
                e.commit();
                Toast.makeText(WdxxActivity.this, "内网接口修改成功，退出重启生效！", Toast.LENGTH_SHORT).show();
                mPopupWindow.dismiss();

            }
        });

        textview_ww.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor e = MyApplication.sharedPreferences1.edit();
                e.putString("HTTP_URL", "http://203.0.113.10:8009");
                e.putString("HTTP_IMAGE_URL", "http://203.0.113.10:8008");
                e.commit();
                Toast.makeText(WdxxActivity.this, "外网测试接口修改成功，退出重启生效！", Toast.LENGTH_SHORT).show();
                mPopupWindow.dismiss();
            }
        });
        textview_wwzs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor e = MyApplication.sharedPreferences1.edit();
                e.putString("HTTP_URL", "http://api.crm.example");
                e.putString("HTTP_IMAGE_URL", "http://api.crm.example");
                e.commit();
                Toast.makeText(WdxxActivity.this, "外网正式接口修改成功，退出重启生效！", Toast.LENGTH_SHORT).show();
                mPopupWindow.dismiss();
            }
        });
        PassView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // A complete entry matching the literal swaps the password area for the endpoint
                // buttons; any other complete entry clears the grid for another try.
                if (psw.equals("888888")) {
                    relativelayout_password.setVisibility(View.GONE);
                    linearLayout_api.setVisibility(View.VISIBLE);
                } else {
                    PassView.clearPassword();
                    Toast.makeText(WdxxActivity.this, "管理员密码错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(popupView);
        }
    }
}
