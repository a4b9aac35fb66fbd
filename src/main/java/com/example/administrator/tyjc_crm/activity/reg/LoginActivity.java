/*
 * Checks the user name and password fields on the device, posts them to /user/login and branches
 * on the reply's code. Code "1" stores the user's profile in the app's shared preferences and
 * opens MainActivity. Code "2" sends the user to TjzzActivity with the vip type and login name.
 * Any other code shows the server message and leaves the form open for another try, because only
 * the first two branches call finish. Leaving with the back button sets result 10001 for the
 * caller.
 */
package com.example.administrator.tyjc_crm.activity.reg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：成功后保存用户信息并进入主界面；未登录就离开时返回 10001（主界面回到首页）
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText edit_loginName, edit_passWord;
    private Button button_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);
        edit_loginName = (EditText) findViewById(R.id.edit_loginName);
        edit_passWord = (EditText) findViewById(R.id.edit_passWord);
        button_login = (Button) findViewById(R.id.button_login);
        button_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                String loginName = edit_loginName.getText().toString().trim();
                String passWord = edit_passWord.getText().toString().trim();
                // The name is checked before the password, so with both empty only the name prompt
                // appears. Both values are trimmed, so a field of spaces counts as empty.
                if (loginName.length() == 0) {
                    new ToastTool(LoginActivity.this, "请输入用户名");
                } else if (passWord.length() == 0) {
                    new ToastTool(LoginActivity.this, "请输入密码");
                } else {
                    r_l_config.closeKeyboard(LoginActivity.this);
                    loginHttp(loginName, passWord);
                }
                break;
        }
    }

    /**
     * passWord is final because the anonymous callback reads it later to store it. The reply's
     * data does not supply it.
     */
    private void loginHttp(String loginName, final String passWord) {
        String url = AppConfig.HTTP_URL + "/user/login";
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[2];
        Params[0] = new OkHttpClientManager.Param("loginName", loginName);
        Params[1] = new OkHttpClientManager.Param("passWord", passWord);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Request failures are handed to r_l_config.HandlingErrors. Nothing is retried
                // here.
                r_l_config.HandlingErrors(request, LoginActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Every parsed code goes to r_l_tool.OutApp before the branches below,
                    // whatever its value.
                    r_l_tool.OutApp(LoginActivity.this, code);
                    if (code.equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                        // userId and loginName are read with getString, so a reply missing either
                        // throws JSONException and commit is never reached. The optString fields
                        // fall back to an empty string. Later screens read these keys, for example
                        // userId and user_tab in BaseCgddDetailsActivity.
                        editor.putString("loginKey", "已登录");
                        editor.putString("userId", data.getString("userId"));
                        editor.putString("loginName", data.getString("loginName"));
                        editor.putString("passWord", passWord);
                        editor.putString("vipName", data.optString("vipName"));
                        editor.putString("vipTypeFID", data.optString("vipTypeFID"));
                        editor.putString("vipTypeSID", data.optString("vipTypeSID"));
                        editor.putString("isBindMedicineCompany", data.optString("isBindMedicineCompany"));
                        editor.putString("userRole", data.optString("userRole"));
                        editor.putString("geren", data.optString("geren"));
                        editor.putString("user_tab", data.optString("user_tab"));
                        // commit writes synchronously and returns once the values are stored, so
                        // they are in place before MainActivity starts.
                        editor.commit();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // finish removes the login screen, so pressing back in MainActivity does
                        // not return here.
                        finish();
                    } else if (code.equals("2")) {
                        // 首营资质未提交：先提交资质，提交后重新登录
                        JSONObject data = jsonObject.getJSONObject("data");
                        new ToastTool(LoginActivity.this, jsonObject.getString("message"));
                        Intent intent = new Intent(LoginActivity.this, TjzzActivity.class);
                        // These fields use getString, so a code-2 reply lacking any of them throws
                        // after the toast has shown, and TjzzActivity does not open.
                        intent.putExtra("vipTypeFID", data.getString("vipTypeFID"));
                        intent.putExtra("vipTypeSID", data.getString("vipTypeSID"));
                        intent.putExtra("loginName", data.getString("loginName"));
                        startActivity(intent);
                        finish();
                    } else {
                        new ToastTool(LoginActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or has no code or message, is only logged, and the
                    // form stays as it is.
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    @Override
    public void onBackPressed() {
        // setResult must run before super.onBackPressed finishes the activity; a result set after
        // finishing would not reach the caller.
        setResult(10001);
        super.onBackPressed();
    }
}
