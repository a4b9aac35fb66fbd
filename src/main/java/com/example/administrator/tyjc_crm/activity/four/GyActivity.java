/*
 * Shows an about screen with the installed version name and a row that asks the server for the
 * latest version, keyed by the installed versionCode. The server's JSON reply decides what happens
 * next: a type of "-1" opens UpdateActivity, any other type shows the reply's message as a toast,
 * and a code of "-1" clears stored preferences and returns the user to LoginActivity. updateAPK
 * runs a separate download flow. It shows a horizontal progress dialog, streams the APK to
 * external storage, and at full progress swaps to a second dialog whose button hands the saved
 * file to the system installer. The two dialog fields are shared by these steps and are rebuilt
 * each time they are shown.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.reg.LoginActivity;
import com.example.administrator.tyjc_crm.activity.reg.UpdateActivity;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GyActivity extends BaseActivity {
    private TitleBar titleBar;
    /**
     * Download progress dialog, recreated by xianshiJinDu and dismissed on download error, on its
     * own button, or when progress reaches 100.
     */
    private ProgressDialog progressDialog;
    /**
     * Completion prompt built by xianshiDaKai; its single button starts installation of the
     * downloaded file.
     */
    private ProgressDialog progressDialog1;
    /**
     * Request code sent with the bundled permission request in updateAPK.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gyactivity);

        titleBar = (TitleBar) findViewById(R.id.titleBar);

        // The blue title bar and status bar are applied only when the stored "user_tab" preference
        // equals "ok"; a missing key falls back to a default that never matches, so the layout's
        // own styling stays.
        if (MyApplication.sharedPreferences.getString("user_tab", "").equals("ok")) {

            titleBar.setBackgroundColor(Color.parseColor("#3c9efc"));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3c9efc"), true);
        }
        titleBar.setTitle("我的掌上药通");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout relativelayout_jcgx = (RelativeLayout) findViewById(R.id.relativelayout_jcgx);
        relativelayout_jcgx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap starts a new asynchronous version check whose outcome is handled in
                // PostVersion's callback.
                PostVersion();

            }
        });


        TextView textview_version = (TextView) this.findViewById(R.id.textview_version);
        // The label is joined directly to the version name, so a failed package lookup leaves the
        // label with no version appended.
        textview_version.setText("掌上药通" + GyActivity.this.getVersionName(GyActivity.this));
    }

    private void PostVersion() {
        // The path embeds the integer versionCode, for example AppConfig.HTTP_URL +
        // "/user/12/getVersionNumber" for versionCode 12; if the package lookup fails, 0 is sent
        // instead.
        String url = AppConfig.HTTP_URL + "/user/" + packageCode(this) + "/getVersionNumber";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Network failures go to the shared error handler with this activity as the
                // context.
                r_l_config.HandlingErrors(request, GyActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {

                    // All three keys are read with getString, which throws JSONException if any is
                    // missing; the catch below only logs it, so the user sees nothing in that
                    // case.
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    String type = jsonobject.getString("type");
                    String message = jsonobject.getString("message");

                    // A type of "-1" means an update is required: the update screen opens and this
                    // one closes; any other type only shows the server's message.
                    if (type.equals("-1")) {
                        startActivity(new Intent(GyActivity.this, UpdateActivity.class));
                        finish();

                    } else {
                        Toast.makeText(GyActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    }


                    // This check is independent of the type branch above, so one reply can both
                    // open UpdateActivity or show a toast and then force a logout. On code "-1"
                    // every stored preference is wiped with a synchronous commit before
                    // LoginActivity starts with the extra "no". After that, the application
                    // object's onTerminate is called directly.
                    if (code.equals("-1")) {
                        MyApplication.sharedPreferences.edit().clear().commit();
                        Intent intent = new Intent();
                        intent.setClass(GyActivity.this, LoginActivity.class);
                        intent.putExtra("no", "正确");
                        startActivity(intent);
                        finish();
                        //退出程序

                        MyApplication myApplication = (MyApplication) GyActivity.this.getApplication();
                        myApplication.onTerminate();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the installed versionCode, or 0 when the package manager cannot find this package;
     * PostVersion puts the result into the request URL.
     */
    public static int packageCode(Context context) {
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

    //获取当前的版本名
    public String getVersionName(Context context) {
        // Returns versionName from this package's info, or an empty string if the lookup throws;
        // onCreate shows the result in the version label.
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Downloads the APK at downloadUrl into "bangong" under the external storage root, saved as
     * apkName. All four permissions are requested together if any one of them is missing.
     */
    private void updateAPK(String downloadUrl, final String apkName) {


        // requestPermissions returns at once without waiting for the user's answer, so the
        // progress dialog and download below start in the same call whatever the user later
        // decides.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "请开启以下权限,否则将影响您的使用。", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }


        // The dialog has to exist before the request starts, because every callback below writes
        // to progressDialog.
        xianshiJinDu();

        // The callback treats progress as a fraction of the whole file, so 0.37 is shown as 37 on
        // the dialog's 0–100 bar.
        OkHttpUtils.get().url(downloadUrl).
                build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/bangong/", apkName)
        {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the progress dialog closes and the activity stays open, so the user
                // can try again.
                progressDialog.dismiss();
                Toast.makeText(GyActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

            // Completion is detected in inProgress, so the downloaded File delivered here is not
            // needed.
            @Override
            public void onResponse(File response)
            {
            }

            @Override
            public void inProgress(float progress)
            {

                //下载进度
                progressDialog.setProgress((int) ((100 * progress)));

                // Completion needs the truncated value to reach exactly 100: progress 1.0 gives
                // 100, while 0.999 gives 99 and keeps the dialog open.
                if ((int) (100 * progress) == 100) {
                    progressDialog.dismiss();
                    xianshiDaKai(apkName);

                }

            }

        });
    }

    private void xianshiJinDu() {
        // A new dialog replaces the previous reference on each call. Because it is not cancelable,
        // back presses and outside touches leave it open, and it closes only through its button, a
        // download error, or full progress.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在下载最新安装包......");
        progressDialog.setMessage("请稍后......");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                //取消下载，跳到主界面
                startActivity(new Intent(GyActivity.this, MainActivity.class));
                finish();

            }
        });

        // A maximum of 100 matches the percentage that inProgress computes.
        progressDialog.setMax(100);
        progressDialog.show();

    }

    private void xianshiDaKai(final String apkName) {

        // Like the download dialog, this prompt is not cancelable, so the install button is the
        // only way to close it.
        progressDialog1 = new ProgressDialog(this);
        progressDialog1.setTitle("请点击安装");
        progressDialog1.setMessage("下载完毕");
        progressDialog1.setCancelable(false);
        progressDialog1.setMax(100);
        progressDialog1.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog1.setButton(DialogInterface.BUTTON_POSITIVE, "安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                progressDialog1.dismiss();

                installApk(apkName);


            }
        });

        progressDialog1.show();
        // Progress is set after show so the bar is drawn full, marking the download as finished.
        progressDialog1.setProgress(100);


    }


    /**
     * 安装应用的流程
     */
    private void installApk(String APKname) {
        // The saved file is opened with ACTION_VIEW typed as an Android package, so the system
        // installer takes over. The path is rebuilt from the same external storage root and
        // "bangong" folder that updateAPK downloads into, so the two must stay in step.
        // FLAG_ACTIVITY_NEW_TASK launches the installer in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/bangong/", APKname)), "application/vnd.android.package-archive");
        startActivity(intent);


    }


}
