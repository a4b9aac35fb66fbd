/*
 * Browses the product classification in two panes. One request loads the whole tree, and
 * listview_1 shows its first level from data. Choosing a row copies that row's children into sons,
 * which SonAdapter shows as expanded groups with their children beneath. Tapping a last-level
 * class, either a child or a group with no children, opens GoodsListActivity with that class's
 * name. Both adapters read data and sons on every draw, so any change to them must be followed by
 * notifyDataSetChanged.
 */
package com.example.administrator.tyjc_crm.activity.one;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.ClassifyQueryBean;
import com.example.administrator.tyjc_crm.model.Grandsonlist;
import com.example.administrator.tyjc_crm.model.Productclasssonlist;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类查询：左边一级分类，右边所选一级分类的二级分类及其三级分类；点击末级分类进入该分类的商品列表
 */
public class FlcxActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview_1;
    private ExpandableListView expandableListView;
    /**
     * Holds the first-level classes and is replaced wholesale by the reply in addData;
     * FirstAdapter reads this field each time, so swapping the reference is enough.
     */
    private List<ClassifyQueryBean> data = new ArrayList<>();
    /**
     * Holds the children of the selected first-level class; it is never null, because showSons
     * substitutes an empty list.
     */
    private List<Productclasssonlist> sons = new ArrayList<>();
    private FirstAdapter firstAdapter;
    private SonAdapter sonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flcxactivity);
        initView();
        addView();
        addData();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview_1 = (ListView) findViewById(R.id.listview_1);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        firstAdapter = new FirstAdapter();
        listview_1.setAdapter(firstAdapter);
        sonAdapter = new SonAdapter();
        expandableListView.setAdapter(sonAdapter);
        listview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                showSons(position);
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A second-level class without third-level ones is itself the last level.
                if (sonAdapter.getChildrenCount(groupPosition) == 0) {
                    openGoods(sons.get(groupPosition).getProductclassname());
                    return true;
                }
                // Returning false lets the ExpandableListView toggle the group as usual; returning
                // true above stops the toggle, because the tap has already opened a list.
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Children are only reached through groups with a non-null list, because
                // getChildrenCount reports zero otherwise.
                openGoods(sons.get(groupPosition).getList().get(childPosition).getProductclassname());
                return true;
            }
        });
    }

    private void addView() {
        titleBar.setTitle("分类查询");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A stored user_tab of "ok" switches the title bar and the status bar to the #3c9efc
        // colour; any other value keeps the layout's colour.
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {
            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
    }

    private void addData() {
        String url = AppConfig.HTTP_URL + "/Indexs/GetProductClassList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, FlcxActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp(FlcxActivity.this, code);
                    // Only code "1" carries data; any other code shows the server's message and
                    // leaves both panes as they were.
                    if (code.equals("1")) {
                        data = parseJsonObject(jsonObject, ClassifyQueryBean.class);
                        // The adapter is told only after data has been swapped, because it reads
                        // the field directly.
                        firstAdapter.notifyDataSetChanged();
                        // The first class is selected automatically, so the right pane is not
                        // blank when there is at least one class.
                        if (data.size() > 0) {
                            showSons(0);
                        }
                    } else {
                        new ToastTool(FlcxActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 右边显示第 position 个一级分类的二级、三级分类（全部展开）
     */
    private void showSons(int position) {
        // Keeps listview_1's checked row in step with the pane on the right, including the
        // automatic pick of row 0.
        listview_1.setItemChecked(position, true);
        List<Productclasssonlist> list = data.get(position).getProductclasssonlist();
        // A class with no children gives an empty right pane rather than a null list that the
        // adapter would fail on.
        sons = list != null ? list : new ArrayList<Productclasssonlist>();
        sonAdapter.notifyDataSetChanged();
        // Groups are expanded after the adapter is refreshed, because expandGroup needs the new
        // group count; three second-level classes give groups 0 to 2, all open.
        for (int i = 0; i < sons.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    private void openGoods(String name) {
        Intent intent = new Intent(this, GoodsListActivity.class);
        // The class name goes into the same extra that zone names use, and GoodsListActivity
        // builds its address from it.
        intent.putExtra("pd_url", name);
        startActivity(intent);
    }

    /**
     * Shared by both adapters: it reuses convertView when one is given and otherwise inflates
     * layout, so each layout must have a TextView as its root.
     */
    private TextView item(View convertView, ViewGroup parent, int layout, String text) {
        TextView textView = (TextView) (convertView != null ? convertView : getLayoutInflater().inflate(layout, parent, false));
        textView.setText(text);
        return textView;
    }

    class FirstAdapter extends BaseAdapter {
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
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return item(view, viewGroup, R.layout.flcxactivity_item, data.get(i).getProductclassname());
        }
    }

    class SonAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return sons.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group without a third-level list counts as having no children, which is also how
            // the group click handler decides that a group is itself the last level.
            List<Grandsonlist> list = sons.get(groupPosition).getList();
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return sons.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return sons.get(groupPosition).getList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are just positions, which change whenever sons is replaced, so they are not
            // stable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return item(convertView, parent, R.layout.flcxactivity_item, sons.get(groupPosition).getProductclassname());
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return item(convertView, parent, R.layout.flcxactivity_item_child,
                    sons.get(groupPosition).getList().get(childPosition).getProductclassname());
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
