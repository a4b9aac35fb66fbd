/*
 * Shows the cached user's qualification list. getHttp requests it from the server and copies each
 * entry into a map in data. MyAdapter, which reads only from data, is attached after the whole
 * array has been copied. The title bar's back button just finishes the activity.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//资质信息详情
public class ZzxxActivity extends BaseActivity
{
	private ListView listview1;
	private TitleBar titleBar;
	/**
	 * Shared by the network callback, which appends to it, and MyAdapter, which reads it. Entries
	 * are only ever appended, never cleared.
	 */
	private List<HashMap<String,String>> data=new ArrayList<>();
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zzxxactivity);
		//初始化页面View控件
		initView();
		//页面的标题栏设置
		addView();
		getHttp();
	}

	private void initView()
	{
		titleBar=(TitleBar)findViewById(R.id.titleBar);
		listview1=(ListView)findViewById(R.id.listview1);
	}

	private void addView()
	{
		//布局初始化
		LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) titleBar.getLayoutParams();
		int topMargin=r_l_config.getTopMargin();
		lp.setMargins(0,topMargin,0,0);
		titleBar.setLayoutParams(lp);
		//标题栏初始化
		titleBar.setTitle("资质信息");
		titleBar.setTitleColor(Color.WHITE);
		titleBar.setLeftImageResource(R.mipmap.arrow_left);
		titleBar.setLeftTextColor(Color.WHITE);
		titleBar.setLeftClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	// /user/用户id/zizhiInfo
	private void getHttp()
	{
		String userId= MyApplication.sharedPreferences.getString("userId","");
		String url=AppConfig.HTTP_URL+"/user/"+userId+"/zizhiInfo";
		// 获取资质信息
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>()
		{
			@Override
			public void onError(Request request, Exception e)
			{
				r_l_config.HandlingErrors(request,ZzxxActivity.this);//处理请求中发生的异常
			}

			@Override
			public void onResponse(String response)
			{
				try
				{
					JSONObject jsonObject=new JSONObject(response);
					String code=jsonObject.getString("code");
					r_l_tool.OutApp(ZzxxActivity.this, code);
					//判断是否请求成功
					if (code.equals("1"))
					{
						JSONArray jsonArray=jsonObject.getJSONArray("data");
						// Every entry needs all five keys, or getString throws and the loop stops
						// before setAdapter. For example, if the third entry lacks cardNumber, two
						// maps stay in data but the list shows nothing.
						for (int i=0;i<jsonArray.length();i++)
						{
							HashMap<String,String> hashMap=new HashMap<String,String>();
							hashMap.put("id",jsonArray.getJSONObject(i).getString("id"));
							hashMap.put("title",jsonArray.getJSONObject(i).getString("title"));
							// The id and url values are stored but never read by getView.
							hashMap.put("url",jsonArray.getJSONObject(i).getString("url"));
							hashMap.put("cardNumber",jsonArray.getJSONObject(i).getString("cardNumber"));
							hashMap.put("expireTime",jsonArray.getJSONObject(i).getString("expireTime"));
							data.add(hashMap);
						}
						listview1.setAdapter(new MyAdapter());
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});

	}

	class MyAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public Object getItem(int i)
		{
			return data.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup)
		{
			// A new row is inflated on every call, and the recycled view passed in is not used.
			// Each row shows the title, card number and expiry time for position i.
			View view1 = View.inflate(ZzxxActivity.this, R.layout.zzxxactivity_item, null);
			TextView textview_12=(TextView)view1.findViewById(R.id.textview_12);
			TextView textview_42=(TextView)view1.findViewById(R.id.textview_42);
			TextView textview_time=(TextView)view1.findViewById(R.id.textview_time);
			textview_12.setText(data.get(i).get("title"));
			textview_42.setText(data.get(i).get("cardNumber"));
			textview_time.setText(data.get(i).get("expireTime"));
			return view1;
		}
	}

}
