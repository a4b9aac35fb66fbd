/*
 * Lists certificates: onCreateView inflates the layout, finds the list view and starts the
 * inherited load with the key zizhiInfo. show turns the reply's data array into one map per entry
 * holding title, cardNumber and expireTime, stores the maps in the data field, and sets a new
 * MyAdapter that reads that list by position. The list is cleared before it is refilled, so a
 * second reply replaces the rows rather than adding to them.
 */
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

import com.example.administrator.tyjc_crm.R;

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
public class ZzxxFragment extends CompanyInfoFragment {
    private View view;
    private ListView listview1;
    /**
     * show fills this list and MyAdapter reads it. It belongs to the fragment, so it outlives each
     * adapter.
     */
    private List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

    public static Fragment newInstance() {
        ZzxxFragment f = new ZzxxFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zzxxfragment, container, false);
        listview1 = (ListView) view.findViewById(R.id.listview1);
        load("zizhiInfo");
        return view;
    }

    @Override
    protected void show(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        // Clearing first keeps the count equal to the latest array's length; without it, two
        // replies of 3 entries each would give 6 rows.
        data.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("title", jsonArray.getJSONObject(i).getString("title"));
            hashMap.put("cardNumber", jsonArray.getJSONObject(i).getString("cardNumber"));
            hashMap.put("expireTime", jsonArray.getJSONObject(i).getString("expireTime"));
            data.add(hashMap);
        }
        // A fresh adapter on each reply makes the list redraw from the rebuilt data.
        listview1.setAdapter(new MyAdapter());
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
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // convertView is not reused. Each call inflates a fresh row from zzxxactivity_item and
            // fills its three text views from the map at position i.
            View view1 = View.inflate(getActivity(), R.layout.zzxxactivity_item, null);
            ((TextView) view1.findViewById(R.id.textview_12)).setText(data.get(i).get("title"));
            ((TextView) view1.findViewById(R.id.textview_42)).setText(data.get(i).get("cardNumber"));
            ((TextView) view1.findViewById(R.id.textview_time)).setText(data.get(i).get("expireTime"));
            return view1;
        }
    }
}
