/*
 * Lets the signed-in user change their password, and opens a hidden popup for switching server
 * addresses. onCreate binds the views, styles the title bar from a stored flag and registers an
 * accelerometer listener. Tapping the button runs xiugaimima, which checks the three fields in a
 * fixed order and only then calls postXGMM. On a success code, postXGMM clears the stored
 * preferences and sends the user to LoginActivity. The first strong shake calls show, and the
 * shared counter Num keeps it from firing again.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.reg.LoginActivity;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.jungly.gridpasswordview.GridPasswordView;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码页面
public class XgmmActivity extends BaseActivity implements View.OnClickListener 
{
	private TitleBar titleBar;//标题标
	private Button button_xx;//修改按钮
	private EditText edit_ymm,edit_xmm,edit_qrxmm;//原密码，新密码，确认新密码
	private PopupWindow mPopupWindow;
	/**
	 * Kept as a field so the sensor callback object created in RegYaoYiYao stays referenced by the
	 * activity.
	 */
	private MySensorEventListener listener;
	/**
	 * Counts shakes over the threshold in MySensorEventListener; nothing in this class resets it,
	 * so show runs at most once per activity instance.
	 */
	private int Num=0;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xgmmactivity);
		//初始化页面View控件
		initView();
		//页面的标题栏设置
		addView();
		RegYaoYiYao();
		// Only the exact value "ok" switches the button drawable; a missing key reads as the empty
		// default and keeps the layout's look. addView repeats the same test to recolor the title
		// and status bars.
		if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok"))
		{
			button_xx.setBackgroundResource(R.drawable.cx_btn2);
		}
	}
	//此处为重写的监听器
	public void onClick(View v)
	{
		// Only button_xx is given this listener in initView, so it is the only case handled.
		switch(v.getId())
		{
			//修改密码
			case R.id.button_xx:
				//修改密码
				xiugaimima();
				break;
		}
	}
	
	private void initView()
	{
		button_xx=(Button)findViewById(R.id.button_xx);//修改密码按钮
		button_xx.setOnClickListener(this);//监听器
		titleBar=(TitleBar)findViewById(R.id.titleBar);//初始化标题栏
		edit_ymm=(EditText)findViewById(R.id.edit_ymm);//原密码
		edit_xmm=(EditText)findViewById(R.id.edit_xmm);//新密码
		edit_qrxmm=(EditText)findViewById(R.id.edit_qrxmm);//确认密码
		
	}
	private void addView()
	{
		if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok"))
		{
			titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
			StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
		}
		//布局初始化
		LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) titleBar.getLayoutParams();
		// The cast needs the title bar's parent to be a LinearLayout, or a ClassCastException is
		// thrown here; the bar is then pushed down by the top margin r_l_config returns.
		int topMargin=r_l_config.getTopMargin();
		 lp.setMargins(0,topMargin,0,0);
		 titleBar.setLayoutParams(lp);
		//标题栏初始化
		titleBar.setTitle("修改密码");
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
	//执行用户修改密码的方法
	private void xiugaimima()
	{
		//获取原密码
		String password  =  MyApplication.sharedPreferences.getString("passWord","");
		//获取新密码
		String newPassWord=	edit_xmm.getText().toString();
		// Checks run in order: original entered, original equals the cached passWord, new entered,
		// confirm entered, confirm equals new. The first failure shows its toast and stops. For
		// example, a correct original with new "abc" and confirm "abd" toasts the mismatch and
		// sends no request.
		if (edit_ymm.getText().toString().length()>0)
		{
			//判断原密码是否输入错误
			if (edit_ymm.getText().toString().equals(password))
			{
				//判断新密码是否输入
				if (edit_xmm.getText().toString().length()>0)
				{
					//输入后判断确认密码
					if (edit_qrxmm.getText().toString().length()>0)
					{
						//判断两次密码输入是否一致
						if (edit_qrxmm.getText().toString().equals(newPassWord))
						{
							//执行修改网络请求
							postXGMM(edit_qrxmm.getText().toString());
						}else {new ToastTool(this, "两次密码输入不一致");}
					}else {new ToastTool(this, "请输入确认密码");}
				}else {new ToastTool(this, "请输入新密码");}
			}else {new ToastTool(this, "原密码输入错误");}
		}else {new ToastTool(this, "请输入原密码");}
	}
	//修改网络请求
	private void postXGMM(final String newpassword)
	{
		//从缓存中获取 用户登录名称、密码、用户的ID
		String loginName=MyApplication.sharedPreferences.getString("loginName", "");
		// This is the cached password, which xiugaimima has already matched against the typed
		// original.
		String password=MyApplication.sharedPreferences.getString("passWord", "");
		String userId=MyApplication.sharedPreferences.getString("userId", "");
		String url= AppConfig.HTTP_URL+"/user/PostPassWord";
		OkHttpClientManager.Param[] Params =new OkHttpClientManager.Param[]
		{
				new OkHttpClientManager.Param("loginName",loginName),
				new OkHttpClientManager.Param("passWord",password),
				new OkHttpClientManager.Param("newPassword",newpassword),
				new OkHttpClientManager.Param("userId",userId)
		};
		// 上传修改
		OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>()
		{
			@Override
			public void onError(Request request, Exception e)
			{
				// Network failures go to r_l_config.HandlingErrors, so this screen shows no
				// message of its own.
				r_l_config.HandlingErrors(request,XgmmActivity.this);//处理请求中发生的异常
			}

			@Override
			public void onResponse(String response)
			{
				try
				{
					JSONObject jsonObject=new JSONObject(response);
					String code=jsonObject.getString("code");
					// Every response code is passed to r_l_tool.OutApp before the success test.
					r_l_tool.OutApp(XgmmActivity.this, code);
					//判断是否请求成功
					if (code.equals("1"))
					{
						SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
						editor.putString("passWord", newpassword);
						editor.commit();
						// clear() wipes the whole store, including the passWord written just above
						// and userId, so the user has to log in again.
						MyApplication.sharedPreferences.edit().clear().commit();
						new ToastTool(XgmmActivity.this, "密码修改成功");
						//跳转到登录页面
						Intent intent=new Intent();
						intent.setClass(XgmmActivity.this, LoginActivity.class);
						intent.putExtra("no", "正确");
						startActivity(intent);
						finish();
						// After finish(), the application object's onTerminate is called directly.
						MyApplication myApplication = (MyApplication) getApplication();
						myApplication.onTerminate(); // 调用应用的终止方法
					}else
						{
						String  message=jsonObject.getString("message");
						Toast.makeText(XgmmActivity.this, message, Toast.LENGTH_SHORT).show();
						}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}, Params);
	}
	/**
	 * Builds a new full-screen, focusable popup on each call. The admin-code area shows first, and
	 * the address-entry area appears only after a correct code.
	 */
	private void show()
	{
		//加载弹出框的布局
		View popupView = View.inflate(this, R.layout.qrshdialog, null);
		//找到布局控件
		mPopupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		TextView textview_nw=(TextView)popupView.findViewById(R.id.textview_nw);
		TextView textview_ww=(TextView)popupView.findViewById(R.id.textview_ww);
		TextView textview_wwzs=(TextView)popupView.findViewById(R.id.textview_wwzs);
		final RelativeLayout relativelayout_password=(RelativeLayout)popupView.findViewById(R.id.relativelayout_password);
		final GridPasswordView  PassView=(GridPasswordView)popupView.findViewById(R.id.pswView);
		final LinearLayout linearLayout_api=(LinearLayout)popupView.findViewById(R.id.linearLayout_api);
		final EditText edit_api=(EditText)popupView.findViewById(R.id.edit_api);
		final EditText edit_image=(EditText)popupView.findViewById(R.id.edit_image);
		TextView text_ok=(TextView)popupView.findViewById(R.id.text_ok);
		//内网测试接口点击事件
		textview_nw.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				SharedPreferences.Editor editor = MyApplication.sharedPreferences1.edit();
				// Each preset writes HTTP_URL and HTTP_IMAGE_URL to sharedPreferences1, not
				// sharedPreferences. The toast says a restart is needed, and nothing in this class
				// changes AppConfig.HTTP_URL.
				editor.putString("HTTP_URL", "http://192.168.1.10:8011");
				editor.putString("HTTP_IMAGE_URL", "http://192.168.1.108:83");
				editor.commit();
				Toast.makeText(XgmmActivity.this, "内网接口修改成功，退出重启生效！", Toast.LENGTH_SHORT).show();
				mPopupWindow.dismiss();
			}
		});

		//外网测试接口点击事件
		textview_ww.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				SharedPreferences.Editor editor = MyApplication.sharedPreferences1.edit();
				editor.putString("HTTP_URL", "http://203.0.113.10:8009");
				editor.putString("HTTP_IMAGE_URL", "http://203.0.113.10:8016");
				editor.commit();
				Toast.makeText(XgmmActivity.this, "外网测试接口修改成功，退出重启生效！", Toast.LENGTH_SHORT).show();
				mPopupWindow.dismiss();
			}
		});
		//外网正式接口
		textview_wwzs.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				SharedPreferences.Editor editor = MyApplication.sharedPreferences1.edit();
				editor.putString("HTTP_URL", "http://api.crm.example");
				editor.putString("HTTP_IMAGE_URL", "http://api.crm.example");
				editor.commit();
				Toast.makeText(XgmmActivity.this, "外网正式接口修改成功，退出重启生效！", Toast.LENGTH_SHORT).show();
				mPopupWindow.dismiss();
			}
		});
		//多地址点击事件
		text_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Both fields must be non-empty, and the text is stored exactly as typed, with no
				// format check.
				if (edit_api.getText().toString().length()>0)
				{
					if (edit_image.getText().toString().length()>0)
					{
						SharedPreferences.Editor editor = MyApplication.sharedPreferences1.edit();
						editor.putString("HTTP_URL", edit_api.getText().toString());
						editor.putString("HTTP_IMAGE_URL", edit_image.getText().toString());
						editor.commit();
						Toast.makeText(XgmmActivity.this, "外网正式接口修改成功，退出重启生效！", Toast.LENGTH_SHORT).show();
						mPopupWindow.dismiss();
					}else {Toast.makeText(XgmmActivity.this, "请输入图片地址", Toast.LENGTH_SHORT).show();}
				}else {Toast.makeText(XgmmActivity.this, "请输入api地址", Toast.LENGTH_SHORT).show();}

			}
		});
		//管理员密码输入
		PassView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener()
		{
			@Override
			public void onTextChanged(String psw) {

			}

			@Override
			public void onInputFinish(String psw)
			{
				// Runs once the grid is full. A match hides the code area and shows the address
				// area; anything else clears the grid so the user can try again.
				if (psw.equals("888888"))
				{
					relativelayout_password.setVisibility(View.GONE);
					linearLayout_api.setVisibility(View.VISIBLE);
				}else {
					PassView.clearPassword();
					Toast.makeText(XgmmActivity.this, "管理员密码错误", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 设置PopupWindow外部区域是否可触摸
		mPopupWindow.setTouchable(true); // 设置PopupWindow可触摸
		mPopupWindow.setOutsideTouchable(true);
		if (!mPopupWindow.isShowing())
		{// 显示PopupWindow
			mPopupWindow.showAsDropDown(popupView);
		}
	}

	/**
	 * @Description: 注册加速度传感器监听
	 */
	private void RegYaoYiYao() {
		// Listens to the default accelerometer at normal delay; the listener then drives show
		// through the Num counter.
		SensorManager manager = (SensorManager) this
				.getSystemService(SENSOR_SERVICE);
		listener = new MySensorEventListener();
		manager.registerListener(listener,
				manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}


	/**
	 * @Description: 传感器监听，摇晃手机时弹出接口切换框
	 */
	public class MySensorEventListener implements SensorEventListener {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// 传感器信息改变时执行该方法
			int sensorType = event.sensor.getType();
			float[] values = event.values;
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {
				// Any single axis above 27 in absolute value counts as a shake. For example,
				// values {3, 28.5, 9} pass on the second axis, so Num goes from 0 to 1 and show
				// runs; a later shake makes Num 2 and does nothing.
				if ((Math.abs(values[0]) > 27 || Math.abs(values[1]) > 27 || Math
						.abs(values[2]) > 27)) {
					//只在第一次摇晃时弹出
					Num++;
					if (Num==1)
					{
						show();
					}
				}

			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			// 传感器精度改变时执行该方法

		}
	}



}
