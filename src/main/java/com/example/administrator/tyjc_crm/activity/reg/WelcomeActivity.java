/*
 * Splash screen that checks the app version and then tries an automatic login with stored
 * credentials. onCreate waits one second and calls PostVersion, which sends the installed
 * versionCode to the server. Depending on the reply it opens UpdateActivity, calls loginHttp, or
 * clears the stored preferences and opens LoginActivity. loginHttp posts the saved loginName and
 * passWord; on code "1" it stores a login flag and the userId and opens MainActivity, and the
 * other handled outcomes open LoginActivity with request code 1. Routes that open another screen
 * also finish this one.
 */
package com.example.administrator.tyjc_crm.activity.reg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcomeactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true); //设置状态栏颜色
        // The Handler is created on the main thread, so the Runnable, and with it PostVersion,
        // runs there 1000 ms after onCreate.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PostVersion();
            }
        }, 1000);


    }

    private void loginHttp() {
        String loginName = MyApplication.sharedPreferences.getString("loginName", "");
        String passWord = MyApplication.sharedPreferences.getString("passWord", "");

        // An empty stored password skips the request and opens LoginActivity straight away.
        if (passWord.length() > 0) {
            String url = AppConfig.HTTP_URL + "/user/login";
            final OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[2];

            Params[0] = new OkHttpClientManager.Param("loginName", loginName);
            Params[1] = new OkHttpClientManager.Param("passWord", passWord);

            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    r_l_config.HandlingErrors(request, WelcomeActivity.this);
                    Intent intent = new Intent();
                    intent.setClass(WelcomeActivity.this, LoginActivity.class);
                    intent.putExtra("no", "正确");
                    // A network failure opens LoginActivity with request code 1 and the "no" extra
                    // and then finishes at once; the same launch is repeated in the other failure
                    // branches.
                    startActivityForResult(intent, 1);
                    finish();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        r_l_tool.OutApp(WelcomeActivity.this, code);
                        // Only code "1" counts as logged in. The "data" object's userId and the
                        // login flag are stored with commit(), which writes synchronously, so both
                        // are saved before MainActivity starts.
                        if (code.equals("1")) {
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            String userId = jsondata.getString("userId");
                            SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                            editor.putString("loginKey", "已登录");
                            editor.putString("userId", userId);
                            editor.commit();

                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(WelcomeActivity.this, LoginActivity.class);
                            intent.putExtra("no", "正确");
                            startActivityForResult(intent, 1);
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, Params);
        } else {
            Intent intent = new Intent();
            intent.setClass(WelcomeActivity.this, LoginActivity.class);
            intent.putExtra("no", "正确");
            startActivityForResult(intent, 1);
            finish();
        }
    }

    private void PostVersion() {
        // The installed versionCode is placed in the path, so versionCode 12 gives HTTP_URL +
        // "/user/12/getVersionNumber". A network error skips the version check and goes to
        // loginHttp.
        String url = AppConfig.HTTP_URL + "/user/" + packageCode(this) + "/getVersionNumber";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                loginHttp();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    String type = jsonobject.getString("type");
                    //判断版本号 -1强制更新
                    if (type.equals("-1")) {
                        Intent intent = new Intent(WelcomeActivity.this, UpdateActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (!code.equals("-1")) {
                        loginHttp();
                    }
                    // code "-1" is tested on its own, so it also runs after the UpdateActivity
                    // branch. It clears all shared preferences, opens LoginActivity, finishes, and
                    // calls onTerminate on the application object.
                    if (code.equals("-1")) {
                        MyApplication.sharedPreferences.edit().clear().commit();
                        Intent intent = new Intent();
                        intent.setClass(WelcomeActivity.this, LoginActivity.class);
                        intent.putExtra("no", "正确");
                        startActivityForResult(intent, 1);
                        finish();
                        MyApplication myApplication = (MyApplication) getApplication();
                        myApplication.onTerminate();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 得到versionCode,对应AndroidMainfest.xml里的versionCode
     */
    public static int packageCode(Context context) {
        // Returns 0 when the package lookup throws NameNotFoundException, and PostVersion then
        // sends 0 as the version in its URL.
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when a returning activity reports result code 10001; any other result
        // leaves this activity as it is.
        if (resultCode == 10001) {
            finish();
        }
    }
}
