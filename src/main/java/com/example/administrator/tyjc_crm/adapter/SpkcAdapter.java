/*
 * Shows product stock as an expandable list. Each group row is one product, and its single child
 * row holds a nested ListView of detail rows fetched from the server. The caller sets two filter
 * ids through setZiID. Each child bind then posts them, with the group's name, spec and maker, to
 * the warehouse view endpoint. The response's data array is parsed with fastjson through
 * parseJsonObject, and a new MyAdapter is attached to that child's ListView.
 */
package com.example.administrator.tyjc_crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.SpkcActivity_fu_Bean;
import com.example.administrator.tyjc_crm.model.SpkcActivity_zi_Bean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpkcAdapter extends BaseExpandableListAdapter{
	private Context context;
	private List<SpkcActivity_fu_Bean> listData;
	/**
	 * Static, so a later setZiID on any SpkcAdapter changes what every instance sends. Both start
	 * empty and are sent as they are if setZiID was never called.
	 */
	private static String sybShengDiXianID = "";
	private static String id = "";

	public SpkcAdapter(Context c,List<SpkcActivity_fu_Bean> lData){
		this.context=c;
		this.listData=lData;
	}
	/**
	 * Must run before a group is expanded, because the values are read when the child view is
	 * bound, not when the adapter is built.
	 */
	public void setZiID(String daima,String guanjianzi){
		sybShengDiXianID = daima;
		id = guanjianzi;
	}

	@Override
	public int getGroupCount() {
		return listData.size();
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the container for the detail list, so isLastChild is
		// true on every child bind.
		return 1;
	}
	@Override
	public Object getGroup(int groupPosition) {
		return listData.get(groupPosition);
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child has no model of its own; it returns the group bean, whose fields key the
		// detail request.
		return listData.get(groupPosition);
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
		return true;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.parent_layout3,null);
		TextView textview1 = (TextView)view.findViewById(R.id.textview1);			//商品名
		TextView textview2 = (TextView)view.findViewById(R.id.textview2);			//规格
		TextView textview3 = (TextView)view.findViewById(R.id.textview3);			//产商
		TextView textview4 = (TextView)view.findViewById(R.id.textview4);			//库存数
		TextView textview5 = (TextView)view.findViewById(R.id.textview5);
		ImageView imageView2 = (ImageView)view.findViewById(R.id.imageView2);		//图片
		textview1.setText(listData.get(groupPosition).getSpmc());
		textview2.setText(listData.get(groupPosition).getSpgg());
		textview3.setText(listData.get(groupPosition).getSccs());
		textview4.setText(listData.get(groupPosition).getKfsl());
		textview5.setText(listData.get(groupPosition).getKfjian());
		// The arrow image follows the expansion state passed in on each bind.
		if(isExpanded){
			imageView2.setImageResource(R.mipmap.xia);
		}else{
			imageView2.setImageResource(R.mipmap.shang);
		}
		return view;
	}
	/**
	 * ziList holds the last successful response's rows. Each MyAdapter keeps the rows it was
	 * built with.
	 */
	List<SpkcActivity_zi_Bean>    ziList = new ArrayList<>();
	int pageIndex =1;
	private boolean ziTag = false;
	int loadCount = 1;
	int childExpandCount = 1;
	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh child view is inflated on every bind, so each bind fires its own request, and
		// the nested list stays empty until that request answers.
		View view = View.inflate(context, R.layout.child_layout3,null);
		if(isLastChild){
			// The counter starts at 1 and persists across groups; every bind of the last child
			// counts and loads its own fresh view's detail list.
			childExpandCount++;
			System.out.println("张三选中子垃圾"+childExpandCount);
			final ListView listview1 = (ListView) view.findViewById(R.id.listview1);
			String url = AppConfig.HTTP_URL + "/ProductWarehouse/CheckProductWarehouseView";
			// The detail query combines the logged-in user id, the two ids from setZiID and the
			// group's spmc, spgg and sccs.
			OkHttpClientManager.Param[] params = {
					new OkHttpClientManager.Param("userid", r_l_config.getUserID()),
					new OkHttpClientManager.Param("sybShengDiXianID", sybShengDiXianID),
					new OkHttpClientManager.Param("id", id),
					new OkHttpClientManager.Param("spmc",listData.get(groupPosition).getSpmc()),
					new OkHttpClientManager.Param("spgg", listData.get(groupPosition).getSpgg()),
					new OkHttpClientManager.Param("sccs", listData.get(groupPosition).getSccs()),
			};
			OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {
					r_l_config.HandlingErrors(request, context);
				}
				@Override
				public void onResponse(String response) {
					r_l_config.Out("商品库存查询反馈下个层级反馈", response);
					try {
						JSONObject jsonobject = new JSONObject(response);
						String code = jsonobject.getString("code");
						if (code.equals("1")) {
							// parseJsonObject turns the data array into beans. If the "data" array
							// is missing, JSONException goes to the catch and this child's
							// ListView gets no adapter.
							ziList = parseJsonObject(jsonobject, SpkcActivity_zi_Bean.class);
							// listview1 is final and captured, so the response fills the exact
							// view this bind created.
							listview1.setAdapter(new MyAdapter(ziList));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, params);
		}
		return view;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	//fastjson 解析
	public  <T> List<T> parseJsonObject(JSONObject response,Class<T> clazz) throws JSONException{
		List<T> list = null;
		if (response != null) {
			if (response.getInt("code") == 1) { // 判断返回状态码，1成功，非1失败
				JSONArray list2 = response.getJSONArray("data");
				list = JSON.parseArray(list2.toString(), clazz);
			} else {
				list=null;
			}
		}
		return list;
	}
	/**
	 * Reads the rows of the response that built it, so each group's list keeps its own rows.
	 */
	class MyAdapter extends BaseAdapter{
		private List<SpkcActivity_zi_Bean> ziList;
		MyAdapter(List<SpkcActivity_zi_Bean> ziList) {
			this.ziList = ziList;
		}
		@Override
		public int getCount() {
			return ziList.size();
		}
		@Override
		public Object getItem(int position) {
			return ziList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			// Inflates a new row on each call and fills five text fields from the detail bean at
			// position.
			View viewitem = View.inflate(context,R.layout.mybaseexpandablelistadapter3_item, null);
			TextView textview1 = (TextView) viewitem.findViewById(R.id.textview1);
			TextView textview2 = (TextView) viewitem.findViewById(R.id.textview2);
			TextView textview3 = (TextView) viewitem.findViewById(R.id.textview3);
			TextView textview4 = (TextView) viewitem.findViewById(R.id.textview4);
			TextView textview5 = (TextView) viewitem.findViewById(R.id.textview5);
			textview1.setText(ziList.get(position).getInfospph());
			textview2.setText(ziList.get(position).getInfoscqr());
			textview3.setText(ziList.get(position).getInfoyxqz());
			textview4.setText(ziList.get(position).getInfokfsl());
			textview5.setText(ziList.get(position).getInfokfjian());
			return viewitem;
		}
	}
}
