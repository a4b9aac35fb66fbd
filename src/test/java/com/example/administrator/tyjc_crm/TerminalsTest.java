/*
 * Covers the terminal-customer screens from the Work tab: paging and searching the user's
 * terminals, finding and binding unbound ones, creating a terminal, sending a channel application
 * and managing its shipping and invoice addresses. terminals signs in and opens the list, and
 * pickRegion accepts the region dialog's first entries. The terminal and bound helpers read the
 * server's tables straight, so tests can check what was stored, and some tests change those tables
 * first to make the server refuse.
 */
package com.example.administrator.tyjc_crm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.two.FpdzActivity;
import com.example.administrator.tyjc_crm.activity.two.XzzdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Terminal customers (issue 8): wangwu reaches them from the Work tab. */
public class TerminalsTest extends AppTest {

    /**
     * Signs in and opens the terminal list through the tab and row that reach it.
     */
    private XzzdActivity terminals() {
        MainActivity main = signIn("wangwu", "123456");
        click(main, R.id.tab_two1);
        click(main, R.id.relativelayout_zdkh);
        return next(main);
    }

    private ListView list(Activity a, int id) {
        return laidOut((ListView) a.findViewById(id), 800);
    }

    /** Opens the region picker with `regionView` and takes its first entries (北京市北京市东城区). */
    private void pickRegion(Activity a, int regionView) {
        click(a, regionView);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without turning the wheels takes each wheel's first entry.
        click(withText(picker.getWindow().getDecorView(), "确定"));
    }

    private Map<String, Object> terminal(String name) {
        return server().db.find("terminals", "zdName", name);
    }

    /**
     * Both ids are compared as strings, since the stored values and the arguments may be of
     * different types.
     */
    private boolean bound(long userId, Object zdid) {
        return !server().db.where("terminalBindings", b -> Db.s(b, "userId").equals(String.valueOf(userId))
                && Db.s(b, "zdid").equals(String.valueOf(zdid))).isEmpty();
    }

    @Test
    public void browsesPagesAndSearchesMyTerminals() {
        XzzdActivity x = terminals();
        ListView lv = list(x, R.id.listview1);
        // The adapter count less one gives the terminal rows: one page of 10 here.
        assertEquals(10, lv.getAdapter().getCount() - 1);
        assertTrue(texts(lv).contains("朝阳社区卫生服务站\n北京市北京市朝阳区"));
        // A next page that fails on the network is asked for again by the next swipe.
        offline(() -> {
            swipeUp(lv);
            // The main looper is run 1.6 seconds ahead so the swipe's delayed load runs before the
            // result is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            settle();
        });
        assertEquals("网络连接情况不佳,请重试!", toast());
        list(x, R.id.listview1);
        swipeUp(lv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        settle();
        // Once the failed page is asked for again, the two further terminals are added, giving 12.
        assertEquals(12, lv.getAdapter().getCount() - 1);

        type(x, R.id.edit_search, "药店");
        click(x, R.id.image_fdj);
        // The search replaces the list with the five matching terminals. Clearing it brings back
        // the first page of 10.
        assertEquals(5, lv.getAdapter().getCount() - 1);
        assertTrue(texts(list(x, R.id.listview1)).contains("东城康宁药店"));
        assertFalse(texts(lv).contains("诊所"));
        click(x, R.id.imageView_detale);
        assertEquals(10, lv.getAdapter().getCount() - 1);
    }

    @Test
    public void findsAndBindsAnUnboundTerminalOnce() {
        XzzdActivity x = terminals();
        click(x, R.id.textview_cx);
        Activity b = next(x);
        // The bind screen lists four terminals not yet bound, and the search narrows them to two.
        assertEquals(4, list(b, R.id.listview1).getAdapter().getCount() - 1);
        type(b, R.id.edit_search, "药");
        // A search that cannot load says so and hides its loading view.
        offline(() -> click(b, R.id.image_fdj));
        assertEquals("网络连接情况不佳,请重试!", toast());
        assertEquals(View.GONE, b.findViewById(R.id.relativelayout_jd).getVisibility());
        click(b, R.id.image_fdj);
        assertEquals(2, list(b, R.id.listview1).getAdapter().getCount() - 1);

        // A second tap while the bind is on its way sends nothing (the waiting popup guards it).
        View bind = row(b, R.id.listview1, "桥西仁和大药房").findViewById(R.id.button_bd);
        ShadowToast.reset();
        bind.performClick();
        bind.performClick();
        settle();
        // Both taps count, but only one request is sent, so exactly one toast is shown after
        // reset.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("绑定成功", toast());
        assertTrue(b.isFinishing());
        // User id 3 is the user signed in here; the binding is checked in the server's own table.
        assertTrue(bound(3, terminal("桥西仁和大药房").get("zdid")));
    }

    @Test
    public void anInvoiceAddressListThatCannotLoadSaysSo() {
        signIn("wangwu", "123456");
        // The array lets the lambda set the started activity, since a local variable used there
        // must be effectively final.
        Activity[] addresses = new Activity[1];
        offline(() -> addresses[0] = launch(FpdzActivity.class, new Intent().putExtra("vipUserID", "1")));
        assertEquals("网络连接情况不佳,请重试!", toast());
        assertEquals(View.GONE, addresses[0].findViewById(R.id.relativelayout_jd).getVisibility());
    }

    @Test
    public void createsATerminal() {
        XzzdActivity x = terminals();
        click(x, R.id.textview_xjkh);
        // Opening the new-terminal form fails with no network, so the form is opened again below.
        offline(() -> next(x));
        assertEquals("网络连接情况不佳,请重试!", toast());
        click(x, R.id.textview_xjkh);
        Activity j = next(x);
        type(j, R.id.edit_qymc, "新华大药房");
        click(j, R.id.textview_qylx);
        Activity q = next(j);
        click(q, R.id.relativelayout_lsqy);
        back(j, q);
        click(j, R.id.textview_jyfw);
        Activity jy = next(j);
        // A retail company type hides the medical-institution business types, and the reverse
        // holds in the next test.
        assertEquals(View.GONE, jy.findViewById(R.id.linearLayout_yljg).getVisibility());
        click(jy, R.id.relativelayout_dtyd);
        back(j, jy);
        pickRegion(j, R.id.textview_dq);
        assertTrue(texts(j).contains("零售企业\n"));
        assertTrue(texts(j).contains("单体药店\n"));
        offline(() -> click(j, R.id.button_sqzd));
        assertEquals("网络连接情况不佳,请重试!", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(j, R.id.button_sqzd);

        assertTrue(j.isFinishing());
        // The stored terminal has the chosen type, business type and region, and is bound to the
        // user at once.
        Map<String, Object> t = terminal("新华大药房");
        assertEquals("零售企业|单体药店|北京市北京市东城区", t.get("zdqylx") + "|" + t.get("zdjylx") + "|"
                + t.get("zdProvinceName") + t.get("zdCityName") + t.get("zdCountyName"));
        assertTrue(bound(3, t.get("zdid")));
    }

    @Test
    public void aTakenNameIsRefusedAndTheFormStays() {
        XzzdActivity x = terminals();
        click(x, R.id.textview_xjkh);
        Activity j = next(x);
        type(j, R.id.edit_qymc, "东城康宁药店");
        click(j, R.id.textview_qylx);
        Activity q = next(j);
        click(q, R.id.relativelayout_yljg);
        back(j, q);
        click(j, R.id.textview_jyfw);
        Activity jy = next(j);
        assertEquals(View.GONE, jy.findViewById(R.id.linearLayout_lsqy).getVisibility());
        click(jy, R.id.relativelayout_zs);
        back(j, jy);
        pickRegion(j, R.id.textview_dq);
        click(j, R.id.button_sqzd);

        // A name that already exists is refused, the form stays open and the terminal count stays
        // at 16.
        assertEquals("企业名称已存在", toast());
        assertFalse(j.isFinishing());
        assertEquals(16, server().db.table("terminals").size());
    }

    @Test
    public void showsATerminalAndSendsItsChannelApplication() {
        XzzdActivity x = terminals();
        click(row(x, R.id.listview1, "东城康宁药店").findViewById(R.id.relativelayout_xz));
        Activity s = next(x);
        assertTrue(texts(s).contains("零售企业\n"));
        assertTrue(texts(s).contains("ZD00002\n"));
        assertTrue(texts(s).contains("单体药店\n"));
        assertTrue(texts(s).contains("北京市北京市东城区\n"));

        // With no network, then refused by the server: the waiting popup goes and the application row stays.
        offline(() -> click(s, R.id.relativelayout_sq));
        assertEquals("网络连接情况不佳,请重试!", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Removing this user's bindings makes the server refuse the application. They are put back
        // afterwards so the last attempt succeeds.
        List<Map<String, Object>> bindings = server().db.where("terminalBindings", b -> Db.s(b, "userId").equals("3"));
        server().db.table("terminalBindings").removeAll(bindings);
        click(s, R.id.relativelayout_sq);
        assertEquals("不是您的终端客户", toast());
        assertEquals(View.VISIBLE, s.findViewById(R.id.relativelayout_sq).getVisibility());
        server().db.table("terminalBindings").addAll(bindings);

        s.findViewById(R.id.relativelayout_sq).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        // performClick does not idle the looper, so the waiting dialog is still up here, and
        // settle then lets the reply close it.
        assertTrue("the waiting popup shows while the application is sent", waiting != null && waiting.isShowing());
        settle();
        assertFalse(waiting.isShowing());
        assertEquals("申请成功", toast());
        assertEquals(View.VISIBLE, s.findViewById(R.id.relativelayout_ysq).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.relativelayout_sq).getVisibility());
        // Success swaps the apply row for the applied row and sets the terminal's qudao field to
        // "1".
        assertEquals("1", terminal("东城康宁药店").get("qudao"));
    }

    @Test
    public void managesATerminalsShippingAddresses() {
        XzzdActivity x = terminals();
        click(row(x, R.id.listview1, "朝阳社区卫生服务站").findViewById(R.id.relativelayout_xz));
        Activity s = next(x);
        click(s, R.id.relativelayout_szshdz);
        // Opening the address list offline must hide its loading view and show the message, before
        // the list is opened again.
        offline(() -> assertEquals(View.GONE, next(s).findViewById(R.id.relativelayout_jd).getVisibility()));
        assertEquals("网络连接情况不佳,请重试!", toast());
        click(s, R.id.relativelayout_szshdz);
        Activity sh = next(s);
        assertTrue(texts(list(sh, R.id.listview_1)).contains("刘护士"));
        assertTrue(texts(list(sh, R.id.listview_1)).contains("王站长"));

        clickText(sh, "添加");
        Activity add = next(sh);
        type(add, R.id.edit_name, "孙药师");
        type(add, R.id.edit_phone, "13900000099");
        pickRegion(add, R.id.textview_toast);
        type(add, R.id.edit_xxdz, "东四十条5号");
        click(add, R.id.button_bx);
        assertTrue(add.isFinishing());
        // The new address is stored against terminal 1 with the region from the picker and the
        // detailed address typed in.
        Map<String, Object> added = server().db.find("receiptAddresses", "Name", "孙药师");
        assertEquals("1|北京市北京市东城区|东四十条5号", added.get("vipUserID") + "|" + added.get("PorvinceName") + "|" + added.get("Address"));

        click(row(sh, R.id.listview_1, "王站长").findViewById(R.id.textview_xg));
        Activity edit = next(sh);
        assertTrue(texts(edit).contains("13900000012"));
        type(edit, R.id.edit_xxdz, "安贞路10号");
        click(edit, R.id.button_bx);
        assertTrue(edit.isFinishing());
        assertEquals("安贞路10号", server().db.find("receiptAddresses", "Name", "王站长").get("Address"));
        // A list the server refuses (the user is gone there) takes the loading view down and says why.
        server().db.table("users").remove(server().db.find("users", "userId", "3"));
        click(s, R.id.relativelayout_szshdz);
        assertEquals(View.GONE, next(s).findViewById(R.id.relativelayout_jd).getVisibility());
        assertEquals("用户不存在", toast());
    }

    @Test
    public void setsDefaultAndDeletesATerminalsInvoiceAddresses() {
        XzzdActivity x = terminals();
        click(row(x, R.id.listview1, "朝阳社区卫生服务站").findViewById(R.id.relativelayout_xz));
        Activity s = next(x);
        click(s, R.id.relativelayout_fpdz);
        Activity fp = next(s);
        // Tapping the default icon makes this address the default and clears the old default, so
        // only one address holds IsDefault "1".
        click(row(fp, R.id.listview_1, "周出纳").findViewById(R.id.image1));
        assertEquals("修改成功", toast());
        assertEquals("1", Db.s(server().db.find("invoiceAddresses", "Name", "周出纳"), "IsDefault"));
        assertEquals("0", Db.s(server().db.find("invoiceAddresses", "Name", "刘会计"), "IsDefault"));

        click(row(fp, R.id.listview_1, "刘会计").findViewById(R.id.textview_delete));
        assertEquals("删除成功", toast());
        // Deleting removes the row from the server and from the list once it is laid out again.
        assertNull(server().db.find("invoiceAddresses", "Name", "刘会计"));
        assertFalse(texts(list(fp, R.id.listview_1)).contains("刘会计"));
    }
}
