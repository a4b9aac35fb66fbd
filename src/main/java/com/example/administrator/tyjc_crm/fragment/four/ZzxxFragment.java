package com.example.administrator.tyjc_crm.fragment.four;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资质信息 tab: what ZzxxActivity shows, without its title bar. Lists the signed-in user's certificates, or
 * those of the company whose id setTag gave (我的医药公司).
 */
public class ZzxxFragment extends Fragment {
    private View view;
    private ListView listview1;
    private List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

    public static Fragment newInstance() {
        ZzxxFragment f = new ZzxxFragment();
        f.setArguments(new Bundle());
        return f;
    }

    /** tag names the caller's screen; id is the company to show instead of the signed-in user. */
    public void setTag(String tag, String id) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putString("tag", tag);
        getArguments().putString("id", id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zzxxfragment, container, false);
        listview1 = (ListView) view.findViewById(R.id.listview1);
        getHttp();
        return view;
    }

    private void getHttp() {
        String id = getArguments() == null ? null : getArguments().getString("id");
        if (id == null) {
            id = MyApplication.sharedPreferences.getString("userId", "");
        }
        String url = AppConfig.HTTP_URL + "/user/" + id + "/zizhiInfo";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, getActivity());
            }

            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(getActivity(), code);
                    if (code.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        data.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            hashMap.put("title", jsonArray.getJSONObject(i).getString("title"));
                            hashMap.put("cardNumber", jsonArray.getJSONObject(i).getString("cardNumber"));
                            hashMap.put("expireTime", jsonArray.getJSONObject(i).getString("expireTime"));
                            data.add(hashMap);
                        }
                        listview1.setAdapter(new MyAdapter());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View view1 = View.inflate(getActivity(), R.layout.zzxxactivity_item, null);
            ((TextView) view1.findViewById(R.id.textview_12)).setText(data.get(i).get("title"));
            ((TextView) view1.findViewById(R.id.textview_42)).setText(data.get(i).get("cardNumber"));
            ((TextView) view1.findViewById(R.id.textview_time)).setText(data.get(i).get("expireTime"));
            return view1;
        }
    }
}
