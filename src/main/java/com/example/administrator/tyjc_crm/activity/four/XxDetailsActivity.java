/*
 * Shows one user message chosen by the intent's "id" extra and the cached userId. onCreate starts
 * two independent async calls: a GET whose result fills the WebView, title and time, and a POST
 * that marks the message as read. The two calls have no ordering between them, so the read mark
 * does not wait for the content to load.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

public class XxDetailsActivity extends BaseActivity
{
	private TitleBar titleBar;
	private WebView webview1;
	private TextView textview_body,textview_title,textview_time;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xxdetailsactivity);
		//初始化页面View控件
		initView();
		//页面的标题栏设置
		addView();
		addHttpView();
		addHttpViewPost();
	}

	//设置消息为已读
	private void addHttpViewPost()
	{
		// If the "id" extra is absent, string concatenation puts the text "null" into the path,
		// both here and in addHttpView.
		String userId=MyApplication.sharedPreferences.getString("userId","");
		// /UserMessage/用户id/消息id/Already
		String url=AppConfig.HTTP_URL+"/UserMessage/"+userId+"/"+getIntent().getStringExtra("id")+"/Already";
		// No form fields are sent, because the message and user are both in the URL path. Errors
		// and responses are ignored.
		OkHttpClientManager.Param[] Params =new OkHttpClientManager.Param[]
		{
		};
		OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>()
		{
			@Override
			public void onError(Request request, Exception e)
			{

			}

			@Override
			public void onResponse(String response)
			{
			}
		}, Params);
	}

	private void addView()
	{
		//布局初始化
		LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) titleBar.getLayoutParams();
		int topMargin=r_l_config.getTopMargin();
		lp.setMargins(0,topMargin,0,0);
		titleBar.setLayoutParams(lp);
		//标题栏初始化
		titleBar.setTitle("消息详情");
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
	private void initView()
	{
		webview1=(WebView)findViewById(R.id.webview1);
		textview_title=(TextView)findViewById(R.id.textview_title);
		titleBar=(TitleBar)findViewById(R.id.titleBar);
		textview_body = (TextView) findViewById(R.id.textview_body);
		textview_time = (TextView) findViewById(R.id.textview_time);
	}
	private void addHttpView()
	{
		String userId=MyApplication.sharedPreferences.getString("userId","");
		String url=AppConfig.HTTP_URL+"/UserMessage/"+userId+"/"+getIntent().getStringExtra("id")+"/GetUserMessageModel";
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>()
		{
			@Override
			public void onError(Request request, Exception e)
			{
				r_l_config.HandlingErrors(request, XxDetailsActivity.this);
			}

			@Override
			public void onResponse(String response)
			{
				try
				{
					JSONObject jsonobject=new JSONObject(response);
					String code=jsonobject.getString("code");
					r_l_tool.OutApp(XxDetailsActivity.this, code);
					if (code.equals("1"))
					{
					// Only the first element of "data" is used. An empty array or a missing key
					// throws JSONException, which is caught below and leaves the page blank.
					String body=	jsonobject.getJSONArray("data").getJSONObject(0).getString("messageContent");
					String title=	jsonobject.getJSONArray("data").getJSONObject(0).getString("title");
					String sendTime=	jsonobject.getJSONArray("data").getJSONObject(0).getString("sendTime");
						//webview部分
						webview1.setWebViewClient(new WebViewClient() {
							// Returning true stops the WebView from navigating, so tapping a link
							// in the message body does nothing.
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								//返回true   拦截页面内的链接跳转
								return true;
							}
						});
						// The body is rendered as HTML with a null base URL, so relative links and
						// images in it have no base to resolve against.
						webview1.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);


					   textview_title.setText(title);
					   textview_time.setText(sendTime);


					}
				}catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});

	}
}
