/*
 * Gives the controlled-sales list screens a shared skeleton: a subclass calls initList once in
 * onCreate, then getList with the address and the row type. Each reply refills listData and
 * redraws listview1, and onList then lets the subclass react, for example by toggling an empty
 * notice. The adapter reads listData directly, so that list is the one piece of state shared
 * between fetching and drawing.
 */
package com.example.administrator.tyjc_crm.activity.kxgl;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A controlled-sales list screen (渠道管理, 单价设置, 下级设置, 授权明细): a title bar over listview1, which shows
 * listData, one row each from getRow.
 */
public abstract class KxglListActivity<T> extends BaseActivity {
    protected ListView listview1;
    /**
     * Read by the adapter at every redraw; getList swaps the contents in place rather than
     * replacing the reference, so the adapter keeps seeing the same list.
     */
    protected List<T> listData = new ArrayList<>();

    /** Shows layout (holding titleBar and listview1) under title. */
    protected void initList(int layout, String title) {
        setContentView(layout);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(title);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview1 = (ListView) findViewById(R.id.listview1);
        listview1.setAdapter(new BaseAdapter() {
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
                // Every row is built anew by getRow, and the recycled view passed in is ignored.
                return getRow(listData.get(i));
            }
        });
    }

    /** Gets url; a code-1 reply's data replaces the list. */
    protected void getList(String url, final Class<T> clazz) {
        OkHttpClientManager.getAsyn(url, new KxglCallback(this) {
            @Override
            protected void onReply(JSONObject jsonObject) throws JSONException {
                List<T> list = parseJsonObject(jsonObject, clazz);
                // A null parse result leaves the old rows on screen, but onList is still called
                // below.
                if (list != null) {
                    listData.clear();
                    listData.addAll(list);
                    ((BaseAdapter) listview1.getAdapter()).notifyDataSetChanged();
                }
                onList();
            }
        });
    }

    /** Called after each reply to getList. */
    protected void onList() {
    }

    protected abstract View getRow(T bean);
}
