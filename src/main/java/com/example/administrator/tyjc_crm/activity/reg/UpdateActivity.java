/*
 * Asks getVersionNumber for the newest version of this package, shows its name and message, and
 * keeps the server-relative download path in apkUrl. The update button downloads that file from
 * the server's base URL into the bangong folder of external storage while a horizontal progress
 * dialog runs. When progress reaches 100, a second dialog offers 安装, which hands the file to the
 * system installer through ACTION_VIEW. Cancelling the download opens MainActivity and closes this
 * screen. The button does nothing until a code-1 version reply has filled apkUrl.
 */
package com.example.administrator.tyjc_crm.activity.reg;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 强制更新：显示新版本，下载安装包（地址来自 getVersionNumber 的返回）并安装
 */
public class UpdateActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView textview_version, textview_message;
    private Button button_update;
    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog1;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 1;
    /**
     * Server-relative path of the package. It stays empty until a code-1 version reply arrives,
     * and that is what the button's length check tests.
     */
    private String apkUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updateactivity);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("版本更新");
        titleBar.setTitleColor(Color.WHITE);
        textview_version = (TextView) findViewById(R.id.textview_version);
        textview_message = (TextView) findViewById(R.id.textview_message);
        button_update = (Button) findViewById(R.id.button_update);
        button_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (apkUrl.length() > 0) {
                    // The file name is the part after the last '/'. For "/apk/app.apk" the URL is
                    // HTTP_URL + "/apk/app.apk" and the name is "app.apk". A path without '/'
                    // gives lastIndexOf -1, so the whole path becomes the name.
                    updateAPK(AppConfig.HTTP_URL + apkUrl, apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
                }
            }
        });
        PostVersion();
    }

    private void PostVersion() {
        // The value from WelcomeActivity.packageCode(this) is sent as a path segment of the
        // version query.
        String url = AppConfig.HTTP_URL + "/user/" + WelcomeActivity.packageCode(this) + "/getVersionNumber";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, UpdateActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    // Only code "1" fills apkUrl and the two texts; with any other code the button
                    // stays inert.
                    r_l_tool.OutApp(UpdateActivity.this, code);
                    if (code.equals("1")) {
                        JSONObject data = jsonobject.getJSONObject("data");
                        apkUrl = data.getString("url");
                        textview_version.setText("最新版本：" + data.getString("versionName"));
                        textview_message.setText(jsonobject.getString("message") + "，请更新后使用");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 下载安装包到外部存储的 bangong 目录
     */
    private void updateAPK(String downloadUrl, final String apkName) {
        // requestPermissions only opens the system prompt and returns at once. The download below
        // starts in the same call, whatever the user later answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "请开启以下权限,否则将影响您的使用。", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
        }
        // The dialog is built before the request, so every progress callback finds progressDialog
        // already set.
        xianshiJinDu();
        OkHttpUtils.get().url(downloadUrl).
                build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/bangong/", apkName) {
            @Override
            public void onError(Request request, Exception e) {
                progressDialog.dismiss();
                Toast.makeText(UpdateActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File response) {
            }

            @Override
            public void inProgress(float progress) {
                //下载进度
                progressDialog.setProgress((int) ((100 * progress)));
                // The code treats progress as a fraction of 1 and truncates it after scaling.
                // 0.994 shows 99, and only values from 1.0 up to just below 1.01 give 100 and open
                // the install dialog.
                if ((int) (100 * progress) == 100) {
                    progressDialog.dismiss();
                    xianshiDaKai(apkName);
                }
            }
        });
    }

    private void xianshiJinDu() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在下载最新安装包......");
        progressDialog.setMessage("请稍后......");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The positive button serves as the cancel action. It dismisses the dialog, opens
        // MainActivity and finishes this screen.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                //取消下载，跳到主界面
                startActivity(new Intent(UpdateActivity.this, MainActivity.class));
                finish();
            }
        });
        // A maximum of 100 matches the percentage that inProgress sets.
        progressDialog.setMax(100);
        progressDialog.show();
    }

    private void xianshiDaKai(final String apkName) {
        // A separate field holds the install prompt. setCancelable(false) leaves 安装 as its only
        // way out, so back cannot dismiss it.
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
        // The bar is set full to show that the download is complete.
        progressDialog1.setProgress(100);
    }

    /**
     * 交给系统安装器安装下载的安装包
     */
    private void installApk(String APKname) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK runs the installer in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/bangong/", APKname)), "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
