/*
 * Drives the account screens end to end as a user would, then checks toasts, finishing state,
 * started intents and the rows in the StubServer's database. Each test signs in through the base
 * class and taps into a screen. Screens are reached with next(), which launches whatever the
 * current screen last started, so every click that opens a screen must be followed by next()
 * before the new screen can be touched. offline() runs a step with the server out of reach to
 * check the no-network paths. server().db is used both to assert on what the app wrote and to
 * change data between refreshes.
 */
package com.example.administrator.tyjc_crm;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.four.CgqxListActivity;
import com.example.administrator.tyjc_crm.activity.four.FpxxActivity;
import com.example.administrator.tyjc_crm.activity.four.GyActivity;
import com.example.administrator.tyjc_crm.activity.four.QualificationManagementActivity;
import com.example.administrator.tyjc_crm.activity.four.ShippingAddressActivity;
import com.example.administrator.tyjc_crm.activity.four.WdxxActivity;
import com.example.administrator.tyjc_crm.activity.four.WdyhjeActivity;
import com.example.administrator.tyjc_crm.activity.four.XgmmActivity;
import com.example.administrator.tyjc_crm.activity.reg.LoginActivity;
import com.example.administrator.tyjc_crm.activity.reg.UpdateActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account ("Me") screens (issue 11). zhangsan has the grey bar (MainFourFragment), wangwu the blue one (NewMainFourFragment). */
public class AccountTest extends AppTest {

    /** Signs in and opens the "Me" tab of the user's bar. */
    private MainActivity me(String loginName) {
        // Every account here signs in with the same password; only the tab id differs, because the
        // two bars carry different ids.
        MainActivity main = signIn(loginName, "123456");
        click(main, loginName.equals("wangwu") ? R.id.tab_four1 : R.id.tab_four);
        return main;
    }

    /**
     * Searches depth-first in child order, so the first EditText in layout order wins, and returns
     * null when the subtree holds none. This reaches the field inside pswView without the test
     * needing its id.
     */
    private static EditText firstEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) root).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Reads one row of the StubServer's table by a field value, so a test can see what the app
     * sent. It gives null once the row is gone, which the delete test relies on.
     */
    private static Map<String, Object> row(String table, String field, String value) {
        return server().db.find(table, field, value);
    }

    /** The system's part when the user comes back to a screen from the one it started: pause and resume. */
    private void comeBack(Activity a) {
        // onPause and onResume are called directly, with no stop in between, so a screen that
        // reloads in onResume fetches again. The address book relies on this to list a row added
        // on the screen it started.
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnResume(a);
        settle();
    }

    /** Shakes the device hard enough for the screen's listener, and returns the popup that opens. */
    private PopupWindow shake(Activity a) {
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        // The reading goes to every listener registered on the shadowed SensorManager as one
        // accelerometer event.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{3f, 30f, 9.8f}).build());
        settle();
        // The popup is taken from the application shadow, which holds the most recent popup shown
        // anywhere.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Pulls the list down as far as the screen allows and lets go: a pull-to-refresh. No frames are drawn here, so the
     * spinner is told that its settling animation ended, as the frame that draws its end would tell it.
     */
    private void pullDown(ViewGroup v) throws ReflectiveOperationException {
        // All events share downTime 0 and are spaced 20ms apart; x stays at 100 throughout.
        long t = 0;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Thirteen moves run from y=100 to y=700 in 50px steps, ending 650px below the down point
        // at y=50.
        for (int y = 100; y <= 700; y += 50) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 700, 0));
        // The spinner is whichever of the first two children has an animation set; if the first
        // has none, the second is taken without checking it.
        View spinner = v.getChildAt(0).getAnimation() != null ? v.getChildAt(0) : v.getChildAt(1);
        // View.onAnimationEnd is protected, so it is reached by reflection.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
        // settle() waits for the refresh request that the release started.
        settle();
    }

    /**
     * True only while a latest dialog exists and is still showing. The address tests use it to
     * check that an offline or skipped save leaves no loading dialog up.
     */
    private static boolean loadingShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void editsMyContactNameAndPhone() {
        MainActivity main = me("wangwu");
        click(main, R.id.relativelayout_user);
        Activity u = next(main);
        // texts() ends every shown text with a newline, so the trailing newline anchors the match
        // to the end of a text.
        assertTrue(texts(u).contains("王五\n"));
        assertTrue(texts(u).contains("wangwu\n"));
        type(u, R.id.textview5, "王小五");
        type(u, R.id.textview6, "13911112222");
        click(u, R.id.button_bc);
        assertEquals("保存成功!", toast());
        assertTrue(u.isFinishing());
        // Both fields are read back from the users row with userId 3, the row the password tests
        // also read for this login.
        assertEquals("王小五|13911112222", row("users", "userId", "3").get("name") + "|" + row("users", "userId", "3").get("tel"));
    }

    @Test
    public void changesThePasswordAndSignsInWithTheNewOne() {
        MainActivity main = me("wangwu");
        click(main, R.id.relativelayout_pass);
        Activity x = next(main);
        type(x, R.id.edit_ymm, "123456");
        type(x, R.id.edit_xmm, "654321");
        type(x, R.id.edit_qrxmm, "654321");
        click(x, R.id.button_xx);
        assertEquals("密码修改成功", toast());
        assertTrue(x.isFinishing());
        // After a change the screen finishes and starts LoginActivity, which the next started
        // intent confirms.
        assertEquals(LoginActivity.class.getName(), shadowOf(x).getNextStartedActivity().getComponent().getClassName());
        assertEquals("654321", row("users", "userId", "3").get("passWord"));
        // signIn gives null when login starts no screen, so instanceof fails unless the new
        // password is accepted.
        assertTrue(signIn("wangwu", "654321") instanceof MainActivity);
    }

    @Test
    public void aWrongOldPasswordIsRefusedWithoutARequest() {
        MainActivity main = me("wangwu");
        click(main, R.id.relativelayout_pass);
        Activity x = next(main);
        type(x, R.id.edit_ymm, "111111");
        type(x, R.id.edit_xmm, "654321");
        type(x, R.id.edit_qrxmm, "654321");
        click(x, R.id.button_xx);
        // The old password is checked on the screen: the error shows, the screen stays open and
        // the stored password is unchanged, so nothing reached the server.
        assertEquals("原密码输入错误", toast());
        assertFalse(x.isFinishing());
        assertEquals("123456", row("users", "userId", "3").get("passWord"));
    }

    @Test
    public void aShakeOpensTheServerSwitchWhichTheAdminCodeUnlocks() {
        signIn("wangwu", "123456");
        // The screen is launched directly after signing in, so its shake listener is tested
        // without going through the Me tab.
        XgmmActivity x = launch(XgmmActivity.class);
        PopupWindow popup = shake(x);
        View v = popup.getContentView();
        // Only text is set and no button is pressed, so the check runs from a watch on the field's
        // text.
        firstEdit(v.findViewById(R.id.pswView)).setText("123123");
        assertEquals("管理员密码错误", toast());
        // A wrong code leaves the address fields hidden.
        assertEquals(View.GONE, v.findViewById(R.id.linearLayout_api).getVisibility());
        firstEdit(v.findViewById(R.id.pswView)).setText("888888");
        assertEquals(View.VISIBLE, v.findViewById(R.id.linearLayout_api).getVisibility());

        // The typed address differs from the installed one only in its host name, so the stored
        // values can match only if the popup saved what was typed.
        String typed = DeviceApplication.url.replace("127.0.0.1", "localhost");
        ((EditText) v.findViewById(R.id.edit_api)).setText(typed);
        ((EditText) v.findViewById(R.id.edit_image)).setText(typed);
        // text_ok closes the popup and writes both addresses under HTTP_URL and HTTP_IMAGE_URL.
        click(v.findViewById(R.id.text_ok));
        assertFalse(popup.isShowing());
        assertEquals(typed, MyApplication.sharedPreferences1.getString("HTTP_URL", ""));
        assertEquals(typed, MyApplication.sharedPreferences1.getString("HTTP_IMAGE_URL", ""));
    }

    @Test
    public void thePresetsOfTheMessageScreenStoreNoTrailingSlash() {
        signIn("zhangsan", "123456");
        WdxxActivity w = launch(WdxxActivity.class);
        View v = shake(w).getContentView();
        firstEdit(v.findViewById(R.id.pswView)).setText("888888");
        // textview_ww picks a preset. The stored address must differ from DeviceApplication.url,
        // which shows a preset was taken, and neither setting may end with a slash.
        click(v.findViewById(R.id.textview_ww));
        String url = MyApplication.sharedPreferences1.getString("HTTP_URL", "");
        assertNotEquals(DeviceApplication.url, url);
        assertFalse(url.endsWith("/"));
        assertFalse(MyApplication.sharedPreferences1.getString("HTTP_IMAGE_URL", "").endsWith("/"));
    }

    @Test
    public void addsSetsDefaultAndDeletesMyOwnDeliveryAddress() {
        MainActivity main = me("zhangsan");
        click(main, R.id.relativelayout_4);
        ShippingAddressActivity book = next(main);
        // Region and street of the seeded address show together in one text of its row.
        assertTrue(texts(row(book, R.id.listview_1, "张三")).contains("北京市北京市东城区东直门内大街1号"));

        // The add button is found by its label, not by an id.
        click(withText(book.getWindow().getDecorView(), "添加"));
        Activity add = next(book);
        type(add, R.id.edit_name, "钱七");
        type(add, R.id.edit_phone, "13700001234");
        click(add, R.id.textview_toast);
        // textview_toast opens the region picker. Confirming it untouched keeps its first region,
        // which the saved row shows as areaID 110101.
        Dialog picker = ShadowDialog.getLatestDialog();
        click(withText(picker.getWindow().getDecorView(), "确定"));
        type(add, R.id.edit_xxdz, "北新桥三条2号");
        // The first save runs offline and must leave no loading dialog up; the second, online, is
        // the one that adds the row.
        offline(() -> click(add, R.id.button_bx));
        assertFalse(loadingShown());
        click(add, R.id.button_bx);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        Map<String, Object> added = row("receiptAddresses", "Name", "钱七");
        // The new row has an empty vipUserID and IsDefault 0, and the picked region's code and
        // name are stored.
        assertEquals("|110101|北京市北京市东城区|0", added.get("vipUserID") + "|" + added.get("areaID") + "|"
                + added.get("PorvinceName") + "|" + added.get("IsDefault"));

        // The book reloads on resume, so the new row is listed and can be found.
        comeBack(book);
        // Tapping image1 on the new row makes it the default.
        click(row(book, R.id.listview_1, "钱七").findViewById(R.id.image1));
        assertEquals("修改成功", toast());
        // The new row's flag becomes 1, and the earlier address, ID 4, is cleared to 0, so only
        // one default remains.
        assertEquals("1|0", Db.s(row("receiptAddresses", "Name", "钱七"), "IsDefault") + "|" + Db.s(row("receiptAddresses", "ID", "4"), "IsDefault"));
        // The earlier address is then deleted from its own row.
        click(row(book, R.id.listview_1, "东直门内大街1号").findViewById(R.id.textview_delete));
        assertEquals("删除成功", toast());
        assertEquals(null, row("receiptAddresses", "ID", "4"));
        // The list is laid out again so its children reflect the refreshed adapter.
        assertFalse(texts(laidOut(book.findViewById(R.id.listview_1), 1600)).contains("东直门内大街1号"));
    }

    @Test
    public void editingAnInvoiceAddressKeepsItsOwnRegion() {
        MainActivity main = me("zhangsan");
        click(main, R.id.relativelayout_6);
        ShippingAddressActivity book = next(main);
        // Opening the book from relativelayout_6 lists invoice addresses, and textview_xg opens
        // the editor for a row.
        click(row(book, R.id.listview_1, "张三").findViewById(R.id.textview_xg));
        Activity[] opened = new Activity[1];
        // The editor is launched offline, so its setup loads fail. The one-element array carries
        // the screen out of the lambda, because a captured local must be effectively final.
        offline(() -> opened[0] = next(book));
        Activity edit = opened[0];
        // The relativelayout_gddh row is hidden on this editor.
        assertEquals(View.GONE, edit.findViewById(R.id.relativelayout_gddh).getVisibility());
        // An unchanged save leaves no loading dialog, and neither does a changed save made
        // offline.
        click(edit, R.id.button_bx);
        assertFalse(loadingShown());
        type(edit, R.id.edit_xxdz, "东直门内大街3号");
        offline(() -> click(edit, R.id.button_bx));
        assertFalse(loadingShown());
        // Only the online save of a changed address finishes the screen.
        click(edit, R.id.button_bx);
        assertTrue(edit.isFinishing());
        Map<String, Object> a = row("invoiceAddresses", "ID", "2");
        // Only Address changes: areaID, areaName and PorvinceName keep this address's own region,
        // even though the editor's loads failed.
        assertEquals("东直门内大街3号|110101|东城区|北京市北京市东城区", a.get("Address") + "|" + a.get("areaID") + "|"
                + a.get("areaName") + "|" + a.get("PorvinceName"));
    }

    @Test
    public void checkoutPicksADeliveryAndAnInvoiceAddress() {
        signIn("zhangsan", "123456");
        // tag picks which kind of address is chosen, and dz_zhu is passed empty; tapping a row
        // then ends the screen with a result instead of opening an editor.
        ShippingAddressActivity pick = launch(ShippingAddressActivity.class,
                new Intent().putExtra("tag", "收货地址").putExtra("dz_zhu", ""));
        tapRow(pick, R.id.listview_1, "张三");
        assertTrue(pick.isFinishing());
        // A delivery pick returns result code 1 with its region under dzssx; an invoice pick
        // returns code 2 with the region under fpssx.
        assertEquals(1, shadowOf(pick).getResultCode());
        Intent r = shadowOf(pick).getResultIntent();
        assertEquals("4|张三|东直门内大街1号|13800000001|北京市北京市东城区", r.getStringExtra("id") + "|" + r.getStringExtra("name") + "|"
                + r.getStringExtra("address") + "|" + r.getStringExtra("phone") + "|" + r.getStringExtra("dzssx"));

        pick = launch(ShippingAddressActivity.class, new Intent().putExtra("tag", "发票地址").putExtra("dz_zhu", ""));
        tapRow(pick, R.id.listview_1, "张三");
        assertEquals(2, shadowOf(pick).getResultCode());
        assertEquals("北京市北京市东城区", shadowOf(pick).getResultIntent().getStringExtra("fpssx"));
    }

    @Test
    public void showsMyInvoiceFirstBusinessAndQualificationData() {
        MainActivity main = me("zhangsan");
        click(main, R.id.relativelayout_2);
        Activity fp = next(main);
        // Labels and values are collected one per line in layout order, so one contains() checks a
        // label and the value after it.
        assertTrue(texts(fp).contains("发票类型\n增值税普通发票\n开户银行\n中国工商银行北京东城支行\n"));
        assertEquals("100000.0|0.0", text(fp, R.id.textview10) + "|" + text(fp, R.id.textview11));
        // Each screen is opened from main in turn and read right away.
        click(main, R.id.relativelayout_syxx);
        Activity sy = next(main);
        assertTrue(texts(sy).contains("企业名称\n东城大药房\n营业执照号\n91110101MA01A0001X\n"));
        assertTrue(texts(sy).contains("法人代表\n张建国\n联系人\n张三\n"));
        click(main, R.id.relativelayout_3);
        Activity zz = next(main);
        // Laying out at 1600px makes the certificate rows children, so their texts are collected.
        assertTrue(texts(laidOut(zz.findViewById(R.id.listview1), 1600)).contains("药品经营许可证\n证书编号：\n京AA0100001\n有效期至：\n2028-06-30"));
    }

    @Test
    public void withoutInvoiceDataTheTypeReadsNoneAndTheRowsHide() {
        signIn("wangwu", "123456");
        FpxxActivity fp = launch(FpxxActivity.class);
        // This login has no invoice data, so the type reads 无. relativelayout_5 is INVISIBLE and
        // keeps its space, while relativelayout_jd is GONE.
        assertEquals("无", ((TextView) fp.findViewById(R.id.textview2)).getText().toString());
        assertEquals(View.INVISIBLE, fp.findViewById(R.id.relativelayout_5).getVisibility());
        assertEquals(View.GONE, fp.findViewById(R.id.relativelayout_jd).getVisibility());
    }

    @Test
    public void qualificationManagementShowsMyDataInItsTabs() {
        signIn("lisi", "123456");
        QualificationManagementActivity q = launch(QualificationManagementActivity.class);
        assertTrue(texts(q).contains("企业名称\n南山医药有限公司\n营业执照号\n91440300MA5D00002Y\n"));
        // The fragment shown in the tab host carries no titleBar of its own.
        assertEquals(null, q.findViewById(R.id.main_fragment).findViewById(R.id.titleBar));
        click(q, R.id.tab_two);
        assertTrue(texts(q).contains("发票类型\n增值税专用发票\n开户银行\n招商银行深圳福田支行\n"));
        assertEquals("500000.0|500000.0", text(q, R.id.textview10) + "|" + text(q, R.id.textview11));
        click(q, R.id.tab_three);
        assertTrue(texts(laidOut(q.findViewById(R.id.main_fragment), 1600)).contains("粤AA7550002"));
    }

    @Test
    public void aBoundCompanyShowsItsOwnDataInEachTab() {
        MainActivity main = me("zhangsan");
        click(main, R.id.relativelayout_0);
        Activity list = next(main);
        // The bound companies are listed in this order, one name per line.
        assertTrue(texts(laidOut(list.findViewById(R.id.listview), 1600)).contains("华东医药股份有限公司\n国药控股河南有限公司"));
        // Tapping a company opens its detail screen with the same three tabs as the user's own.
        tapRow(list, R.id.listview, "国药控股河南有限公司");
        Activity d = next(list);
        assertTrue(texts(d).contains("企业名称\n国药控股河南有限公司\n营业执照号\n91410000706700002B\n"));
        click(d, R.id.tab_two);
        assertTrue(texts(d).contains("发票类型\n增值税普通发票\n开户银行\n中国建设银行郑州分行\n"));
        click(d, R.id.tab_three);
        assertTrue(texts(laidOut(d.findViewById(R.id.main_fragment), 1600)).contains("豫AA3710102"));
    }

    @Test
    public void showsMyOrderingLimits() {
        MainActivity main = me("sunqi");
        click(main, R.id.relativelayout_wdyhje);
        // The limits screen is launched offline, so relativelayout_jd ends hidden. The click is
        // then repeated online so a fresh screen loads the list.
        offline(() -> assertEquals(View.GONE, next(main).findViewById(R.id.relativelayout_jd).getVisibility()));
        click(main, R.id.relativelayout_wdyhje);
        WdyhjeActivity w = next(main);
        assertTrue(texts(laidOut(w.findViewById(R.id.listview_yhje), 1600))
                .contains("¥50000.00\n供货单位：\n华东医药股份有限公司\n联系电话：\n13700000101"));
        // With rows present, the no-data row stays hidden.
        assertEquals(View.GONE, w.findViewById(R.id.relativelayout_nodata).getVisibility());
    }

    @Test
    public void browsesAuthorisedProductsByCompany() {
        MainActivity main = signIn("wangwu", "123456");
        click(main, R.id.tab_two1);
        click(main, R.id.relativelayout_jypz);
        offline(() -> assertEquals(View.GONE, next(main).findViewById(R.id.relativelayout_jd).getVisibility()));
        // The failed load shows the network toast.
        assertEquals("网络连接情况不佳,请重试!", toast());
        click(main, R.id.relativelayout_jypz);
        Activity j = next(main);
        tapRow(j, R.id.listview1, "国药控股河南有限公司 (1)");
        CgqxListActivity list = next(j);
        // The list is a RecyclerView, not an AdapterView, so its row is clicked directly instead
        // of through tapRow.
        click(row(list, R.id.recyclerview, "阿莫西林胶囊"));
        Activity d = next(list);
        assertTrue(texts(d).contains("商品编码\nSP0001\n"));
        assertTrue(texts(d).contains("价格\n¥11.00\n"));
        assertTrue(texts(d).contains("批准文号\n国药准字H13023964\n"));
    }

    @Test
    public void thePurchasePermissionMenuListsProductsOfAllCompanies() throws ReflectiveOperationException {
        MainActivity main = me("zhangsan");
        click(main, R.id.relativelayout_5);
        Activity c = next(main);
        click(c, R.id.relativelayout_pp);
        CgqxListActivity list = next(c);
        // The four products seeded across all companies fill the adapter.
        RecyclerView rv = laidOut((RecyclerView) list.findViewById(R.id.recyclerview), 1600);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertTrue(texts(rv).contains("维生素C片"));

        // The rows are copied before the table is cleared, so the same rows can be put back; the
        // next refresh then reads an empty table.
        List<Map<String, Object>> rows = new ArrayList<>(server().db.table("authorisedProducts"));
        server().db.table("authorisedProducts").clear();
        pullDown(list.findViewById(R.id.refresh_layout));
        // An empty reply empties the adapter and shows relativelayout_jd1.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.relativelayout_jd1).getVisibility());
        server().db.table("authorisedProducts").addAll(rows);
        pullDown(list.findViewById(R.id.refresh_layout));
        // Putting the rows back and pulling again restores all four and hides that view.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.relativelayout_jd1).getVisibility());
    }

    @Test
    public void readsAMessageWhichIsThenMarkedRead() {
        MainActivity main = me("zhangsan");
        click(main, R.id.relativelayout_wdxx);
        WdxxActivity w = next(main);
        View first = row(w, R.id.listview1, "六月采购满减活动通知");
        // textview_ydwd shows on the unread message and is hidden on the one already read.
        assertEquals(View.VISIBLE, first.findViewById(R.id.textview_ydwd).getVisibility());
        assertEquals(View.GONE, row(w, R.id.listview1, "系统维护通知").findViewById(R.id.textview_ydwd).getVisibility());
        tapRow(w, R.id.listview1, "六月采购满减活动通知");
        Activity d = next(w);
        assertTrue(texts(d).contains("六月采购满减活动通知\n2025-06-01 08:30:00\n"));
        // Opening the message writes readState 1 on the server.
        assertEquals("1", row("messages", "id", "1").get("readState"));
    }

    @Test
    public void aboutChecksTheVersionAndOpensTheForcedUpdate() {
        MainActivity main = me("wangwu");
        click(main, R.id.relativelayout_guanyu);
        GyActivity gy = next(main);
        assertTrue(texts(gy).contains("掌上药通1.0\n"));
        click(gy, R.id.relativelayout_jcgx);
        // With only version 1 stored, the check reports the app is up to date.
        assertEquals("已是最新版本", toast());

        // The version 1 row is copied into a new map, so the seeded row stays as it is. The copy
        // becomes version 2 with a Long code.
        Map<String, Object> newer = new LinkedHashMap<>(row("versions", "versionCode", "1"));
        newer.put("versionCode", 2L);
        newer.put("versionName", "2.0");
        server().db.table("versions").add(newer);
        click(gy, R.id.relativelayout_jcgx);
        // A newer version finishes the about screen and starts UpdateActivity.
        assertTrue(gy.isFinishing());
        assertEquals(UpdateActivity.class.getName(), shadowOf(gy).getNextStartedActivity().getComponent().getClassName());
    }
}
