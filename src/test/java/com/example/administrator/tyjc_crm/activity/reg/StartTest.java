package com.example.administrator.tyjc_crm.activity.reg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.example.administrator.tyjc_crm.AppTest;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.fragment.MainFourFragment;
import com.example.administrator.tyjc_crm.fragment.NewMainOneFragment;
import com.example.administrator.tyjc_crm.fragment.three.NewThreeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (launcher, version check, auto-login), sign-in, the tabs, logout and session expiry. */
public class StartTest extends AppTest {

    /** Launches the launcher, lets its one-second splash pass and returns the screen it opens. */
    private Activity start() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        return next(welcome);
    }

    private static String pref(String key) {
        return MyApplication.sharedPreferences.getString(key, "");
    }

    @Test
    public void launcherWithoutStoredPasswordOpensLogin() {
        assertTrue(start() instanceof LoginActivity);
    }

    @Test
    public void autoLoginWithStoredPasswordOpensMain() {
        MyApplication.sharedPreferences.edit().putString("loginName", "lisi").putString("passWord", "123456").commit();
        assertTrue(start() instanceof MainActivity);
        assertEquals("2", pref("userId"));
        assertEquals("已登录", pref("loginKey"));
    }

    @Test
    public void offlineStartOpensLoginWithTheNetworkMessage() {
        MyApplication.sharedPreferences.edit().putString("loginName", "lisi").putString("passWord", "123456").commit();
        Activity[] shown = new Activity[1];
        offline(() -> shown[0] = start());
        assertTrue(shown[0] instanceof LoginActivity);
        assertEquals("网络连接情况不佳,请重试!", toast());
    }

    @Test
    public void loginOpensMainAndStoresTheProfile() {
        MainActivity main = signIn("zhangsan", "123456");
        assertEquals("1", pref("userId"));
        assertEquals("5 县级 123456", pref("vipTypeFID") + " " + pref("userRole") + " " + pref("passWord"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.radiogroup).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.radiogroup1).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("no", "正确"));
        type(login, R.id.edit_loginName, "zhangsan");
        type(login, R.id.edit_passWord, "654321");
        click(login, R.id.button_login);
        assertEquals("用户名或密码错误", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", pref("userId"));
    }

    @Test
    public void emptyPasswordIsRefusedWithoutARequest() {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("no", "正确"));
        type(login, R.id.edit_loginName, "zhangsan");
        click(login, R.id.button_login);
        assertEquals("请输入密码", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newerVersionForcesTheUpdateAndDownloadsThePackage() throws Exception {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("versionCode", 2L);
        version.put("versionName", "1.1");
        version.put("url", "/files/tyjc_crm-1.1.apk");
        server().db.table("versions").add(version);
        UpdateActivity update = (UpdateActivity) start();
        assertTrue(texts(update).contains("最新版本：1.1"));
        click(update, R.id.button_update);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served = StartTest.class.getResourceAsStream("/stubserver/files/tyjc_crm-1.1.apk").readAllBytes();
        assertEquals(served.length, new File(install.getData().getPath()).length());
    }

    @Test
    public void lockedTabsAskForLoginAndLeavingLoginGoesHome() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_four);
        LoginActivity login = next(main);
        assertEquals("选中第四个", login.getIntent().getStringExtra("xz"));
        login.onBackPressed();
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        settle();
        assertTrue(((RadioButton) main.findViewById(R.id.tab_one)).isChecked());
        assertTrue(shownFragment(main) instanceof NewMainOneFragment);
        main = signIn("lisi", "123456");
        click(main, R.id.tab_three);
        assertTrue(shownFragment(main) instanceof NewThreeFragment);
    }

    @Test
    public void expiredSessionReturnsToLogin() {
        MainActivity main = signIn("zhangsan", "123456");
        server().db.find("users", "loginName", "zhangsan").put("state", "0");
        click(main, R.id.tab_four);
        assertTrue(shownFragment(main) instanceof MainFourFragment);
        assertTrue(next(main) instanceof LoginActivity);
        assertEquals("", pref("userId"));
    }

    @Test
    public void logoutFromBothMeTabs() {
        MainActivity main = signIn("zhangsan", "123456");
        click(main, R.id.tab_four);
        click(main, R.id.relativelayout_8);
        confirm();
        assertTrue(next(main) instanceof LoginActivity);
        assertEquals("", pref("userId"));

        main = signIn("wangwu", "123456");
        assertEquals(View.VISIBLE, main.findViewById(R.id.radiogroup1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.radiogroup).getVisibility());
        click(main, R.id.tab_four1);
        click(main, R.id.relativelayout_out);
        confirm();
        assertTrue(next(main) instanceof LoginActivity);
        assertEquals("", pref("userId"));
    }

    @Test
    public void companyWithoutQualificationsSubmitsThemThenSignsIn() {
        TjzzActivity tjzz = qualifications();
        assertTrue(texts(tjzz).contains("法人姓名"));
        click(tjzz, R.id.button_tj);
        assertEquals("赵六", server().db.find("userInfo", "userId", "4").get("fR_Name"));
        assertEquals("1", server().db.find("invoiceInfo", "userId", "4").get("hfp"));
        assertTrue(next(tjzz) instanceof LoginActivity);
        signIn("zhaoliu", "123456");
        assertEquals("4", pref("userId"));
    }

    @Test
    public void anOtherShopSubmitsItsQualificationsAsOpenedAndIsToldWhenOffline() {
        server().db.find("users", "loginName", "zhaoliu").put("vipTypeFID", "3");
        TjzzActivity tjzz = qualifications();
        offline(() -> click(tjzz, R.id.button_tj));
        assertEquals("网络连接情况不佳,请重试!", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(tjzz, R.id.button_tj);
        assertEquals("1", server().db.find("userInfo", "userId", "4").get("is_active"));
    }

    /** Signs in as zhaoliu, whose company has no qualifications yet, and fills in the form that opens. */
    private TjzzActivity qualifications() {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("no", "正确"));
        type(login, R.id.edit_loginName, "zhaoliu");
        type(login, R.id.edit_passWord, "123456");
        click(login, R.id.button_login);
        TjzzActivity tjzz = next(login);
        int[] edits = {R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.edit_4, R.id.edit_5, R.id.edit_6, R.id.edit_7,
                R.id.edit_8, R.id.edit_9, R.id.edit_10, R.id.edit_12};
        String[] values = {"赵六", "西城路1号", "西城路2号", "工商银行", "6222000011112222", "91110000123456789X", "100000",
                "200000", "赵六", "13800000004", "西城路1号"};
        for (int i = 0; i < edits.length; i++) {
            type(tjzz, edits[i], values[i]);
        }
        click(tjzz, R.id.checkBox2);
        return tjzz;
    }

    private static Object shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** Clicks "确定" in the logout question. */
    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(find(dialog.getWindow().getDecorView(), "确定"));
    }

    private static View find(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
