/*
 * Covers purchase orders for two accounts: user 1 reaches CgddActivity through myOrders, and user
 * 3 reaches the stock-request hub CgddActivity1 through stockRequests. Each hub opens per-state
 * lists; details and payScreen chain those hops down to one order's screen, and pick drives a
 * payment chooser by opening it, choosing a row and returning its result with back. Expectations
 * are read from server().db, and order returns a seeded row that tests change with put while a
 * screen is open, to check what the app shows when it returns. count gives the number of a user's
 * orders in a state, as the hubs show it.
 */
package com.example.administrator.tyjc_crm;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.two.CgddActivity;
import com.example.administrator.tyjc_crm.activity.two.CgddActivity1;
import com.example.administrator.tyjc_crm.activity.two.MonthsPayActivity;
import com.example.administrator.tyjc_crm.activity.two.NewCgddDetailsActivity_new;
import com.example.administrator.tyjc_crm.activity.two.NewCgddDetailsActivity_old;
import com.example.administrator.tyjc_crm.activity.two.PublicPayActivity;
import com.example.administrator.tyjc_crm.activity.two.TheorderPayActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Purchase orders and payment (issue 7): zhangsan (old UI) and wangwu (stock requests) from the Work and Me tabs. */
public class OrdersTest extends AppTest {

    private CgddActivity myOrders(String loginName) {
        MainActivity main = signIn(loginName, "123456");
        click(main, R.id.tab_two);
        click(main, R.id.relativelayout_wddd);
        return next(main);
    }

    /**
     * The stock-request account reaches its hub through tab_two1 rather than tab_two.
     */
    private CgddActivity1 stockRequests() {
        MainActivity main = signIn("wangwu", "123456");
        click(main, R.id.tab_two1);
        click(main, R.id.relativelayout_yhsq);
        return next(main);
    }

    /** The details of the user's order `number`, opened from the list of its state tab. */
    private <T extends Activity> T details(String loginName, int stateTab, String number) {
        CgddActivity hub = myOrders(loginName);
        click(hub, stateTab);
        Activity list = next(hub);
        // The row is found by the order number it shows, after the list has been laid out.
        click(row(list.findViewById(R.id.recyclerview), number));
        return next(list);
    }

    /** Every text a list shows once laid out. */
    private static String shown(View list) {
        return texts(laidOut(list, 4000));
    }

    /** The shown row (a direct child of a ListView or RecyclerView) that holds `text`. */
    private static View row(View list, String text) {
        // Lays the list out 4000 high before searching, so rows below the first screenful exist as
        // children.
        return rowWith(laidOut((ViewGroup) list, 4000), text);
    }

    /** Opens a picker from `opener`, clicks its `choice` view (a row id, or -1 for the first list row) and brings the result back. */
    private Activity pick(Activity a, int opener, int choice) {
        click(a, opener);
        Activity picker = next(a);
        // -1 takes the first row of listview_1 at position 0; any other value is a view id clicked
        // directly on the picker.
        if (choice == -1) {
            ListView lv = picker.findViewById(R.id.listview_1);
            laidOut(lv, 4000);
            lv.performItemClick(lv.getChildAt(0), 0, 0);
        } else {
            click(picker, choice);
        }
        // back hands control back to a, so a shows the choice; the picker is returned so callers
        // can check which options it offered.
        back(a, picker);
        return picker;
    }

    /** The rows a hub's order list holds. */
    private static int rows(Activity hub) {
        ListView list = hub.findViewById(R.id.listview2);
        // getCount includes header and footer views, so both are subtracted: 12 orders plus one
        // loading footer give 12.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Whether a state row's icon carries a count badge (drawn by the app) instead of the layout's plain icon. */
    private static boolean badged(Activity a, int row) {
        ImageView icon = (ImageView) ((ViewGroup) a.findViewById(row)).getChildAt(0);
        // An icon the app drew at run time has a mutable bitmap, while one decoded from a resource
        // is immutable; the test needs native graphics mode for real bitmaps.
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().isMutable();
    }

    /** The pay screen of the user's order `number`, opened with 去支付 from its details. */
    private TheorderPayActivity payScreen(String loginName, String number) {
        // Only orders in the to-pay tab offer 去支付, so the lookup goes through that tab.
        Activity d = details(loginName, R.id.relativelayout_dfk, number);
        click(d, R.id.button_qzf);
        return next(d);
    }

    private static Map<String, Object> order(long id) {
        // The id is looked up as a string, e.g. order(12) finds "12"; tests change the returned
        // row with put, and the app sees the change on its next load.
        return server().db.find("orders", "orderId", String.valueOf(id));
    }

    private static String count(String userId, String state) {
        // Counts user's orders in a state and returns a string, e.g. three state-"0" orders give
        // "3".
        return String.valueOf(server().db.where("orders", o -> Db.s(o, "userId").equals(userId) && Db.s(o, "state").equals(state)).size());
    }

    @Test
    public void myOrdersListAllAndOpenTheReturnsTab() {
        CgddActivity hub = myOrders("zhangsan");
        String rows = shown(hub.findViewById(R.id.listview2));
        // The all-orders list shows both a pending order and a cancelled one.
        assertTrue(rows, rows.contains("CG202506010001\n待确认\n2025-06-01 09:30:00"));
        assertTrue(rows.contains("CG202504100009\n已取消"));

        click(hub, R.id.relativelayout_thh);
        Activity list = next(hub);
        assertTrue(texts(list.findViewById(R.id.titleBar)).contains("退换货"));
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(texts(row(rv, "CG202504200008")).contains("退换货"));
    }

    @Test
    public void aPageOfMyOrdersThatCannotLoadClosesTheLoadingFooter() {
        // A 300-high list lets a swipe reach the end and ask for the next page; idleFor runs that
        // delayed load while offline.
        ListView list = laidOut((ListView) myOrders("zhangsan").findViewById(R.id.listview2), 300);
        offline(() -> {
            swipeUp(list);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            settle();
        });
        assertEquals("网络连接情况不佳,请重试!", toast());
        // The failed page must remove the loading footer text.
        assertFalse(texts(list).contains("正在加载..."));
    }

    @Test
    public void stockRequestsShowCountsPerStateAndOpenOne() {
        CgddActivity1 hub = stockRequests();
        // text1 to text5 show the counts for states 0, 10, 20, 30 and 40, and text0 shows the
        // count for state -10, all for user 3.
        assertEquals(count("3", "0"), text(hub, R.id.text1));
        assertEquals(count("3", "10"), text(hub, R.id.text2));
        assertEquals(count("3", "20"), text(hub, R.id.text3));
        assertEquals(count("3", "30"), text(hub, R.id.text4));
        assertEquals(count("3", "40"), text(hub, R.id.text5));
        assertEquals(count("3", "-10"), text(hub, R.id.text0));
        assertTrue(shown(hub.findViewById(R.id.listview2)).contains("朝阳社区卫生服务站\n未提交"));

        click(hub, R.id.relativelayout_wtj);
        Activity list = next(hub);
        assertTrue(texts(list.findViewById(R.id.titleBar)).contains("未提交"));
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // User 3 has exactly one unsubmitted request.
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, "朝阳社区卫生服务站");
    }

    @Test
    public void meTabAllRowListsEveryState() {
        MainActivity main = signIn("wangwu", "123456");
        // The Me tab of the stock-request account shows the same per-state counts as its hub.
        click(main, R.id.tab_four1);
        assertEquals(count("3", "0"), text(main, R.id.text1));
        assertEquals(count("3", "-10"), text(main, R.id.text0));
        assertEquals(count("3", "20"), text(main, R.id.text3));
        click(main, R.id.relativelayout_qb);
        Activity list = next(main);
        assertTrue(texts(list.findViewById(R.id.titleBar)).contains("全部"));
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The all row lists every one of user 3's orders, across every state.
        assertEquals(server().db.where("orders", o -> Db.s(o, "userId").equals("3")).size(), rv.getAdapter().getItemCount());
        row(rv, "已取消");
        row(rv, "待审批");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void meTabBadgesTheRowsThatHaveOrdersAndListsReturnedOrders() {
        // Order 5 is moved to state 50 before sign-in, so the first load sees it; the returns list
        // below still holds only one order, so this state does not add order 5 to it.
        order(5).put("state", 50L);
        MainActivity main = signIn("zhangsan", "123456");
        click(main, R.id.tab_four);
        // Two orders to pay (state 10), none to ship (30), one to receive (40).
        assertTrue(badged(main, R.id.relativelayout_dfk));
        assertFalse(badged(main, R.id.relativelayout_dfh));
        assertTrue(badged(main, R.id.relativelayout_dsh));
        click(main, R.id.relativelayout_thh);
        Activity list = next(main);
        assertTrue(texts(list.findViewById(R.id.titleBar)).contains("退换货"));
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, "CG202504200008");
        // Both orders to pay are paid meanwhile: back on the tab, its row loses the badge.
        order(2).put("state", 20L);
        order(3).put("state", 20L);
        // Finishing the list before back makes the Me tab resume, reload its counts and redraw the
        // row without a badge.
        list.finish();
        back(main, list);
        assertFalse(badged(main, R.id.relativelayout_dfk));
    }

    @Test
    public void queryFindsOrdersByStateNumberAndDate() {
        CgddActivity hub = myOrders("zhangsan");
        // The search entry is found by its text in the title bar.
        click(withText(hub.findViewById(R.id.titleBar), "搜索"));
        Activity query = next(hub);
        Spinner spinner = query.findViewById(R.id.spinner1);
        // The selection is set before the spinner is laid out, so the query reads it.
        spinner.setSelection(2);
        laidOut(spinner, 4000);
        type(query, R.id.edit_bh, "CG2025052");
        click(query, R.id.button_bx);
        Activity list = next(query);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Two orders match both the state and the number prefix: order 3 and order 2.
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, "CG202505260003");
        row(rv, "CG202505280002");

        // From today on (the picker opens on today): no order of zhangsan's was made today.
        click(query, R.id.textview_startTime);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The query form keeps the state and number from the first search, so the start date is
        // added to those filters.
        click(withText(picker.getWindow().getDecorView(), "完成"));
        click(query, R.id.button_bx);
        list = next(query);
        // relativelayout_jd1 becomes visible when the query returns no orders.
        assertEquals(View.VISIBLE, list.findViewById(R.id.relativelayout_jd1).getVisibility());
    }

    @Test
    public void orderDetailsShowLinesAndConfirmReceipt() {
        NewCgddDetailsActivity_old d = details("zhangsan", R.id.relativelayout_dsh, "CG202505100006");
        String shown = texts(d);
        assertTrue(shown, shown.contains("待收货") && shown.contains("华东医药股份有限公司") && shown.contains("¥489.00"));
        // A to-receive order hides the pay button.
        assertEquals(View.GONE, d.findViewById(R.id.button_qzf).getVisibility());

        click(d, R.id.relativelayout_spmx);
        Activity lines = next(d);
        String rows = shown(lines.findViewById(R.id.listview1));
        // Lines show batch number and expiry as well as product names.
        assertTrue(rows, rows.contains("布洛芬缓释胶囊") && rows.contains("B20241201") && rows.contains("2026-12-01")
                && rows.contains("阿莫西林胶囊"));

        click(d, R.id.button_qrsh);
        // Confirming receipt moves order 6 to state "50", finishes the screen and hands result
        // code 199201 to the list.
        assertEquals("50", Db.s(order(6), "state"));
        assertTrue(d.isFinishing());
        assertEquals(199201, shadowOf(d).getResultCode());
    }

    @Test
    public void cancellingIsOfferedOnlyBeforePaymentAndMyOrdersThenListEachOrderOnce() {
        CgddActivity hub = myOrders("zhangsan");
        click(hub, R.id.relativelayout_dqr);
        Activity list = next(hub);
        click(row(list.findViewById(R.id.recyclerview), "CG202506010001"));
        NewCgddDetailsActivity_old d = next(list);
        // A to-confirm order hides the confirm-receipt button, since only cancelling is offered.
        assertEquals(View.GONE, d.findViewById(R.id.button_qrsh).getVisibility());
        click(d, R.id.button_qxdd);
        // Cancelling writes state "-10" at once.
        assertEquals("-10", Db.s(order(1), "state"));
        back(list, d);
        back(hub, list);
        // After coming back, the hub's list holds each of user 1's orders exactly once: the
        // cancelled order is not added a second time.
        assertEquals(server().db.where("orders", o -> Db.s(o, "userId").equals("1")).size(), rows(hub));
    }

    @Test
    public void stockRequestDetailsSubmitForApproval() {
        CgddActivity1 hub = stockRequests();
        click(hub, R.id.relativelayout_wtj);
        Activity list = next(hub);
        click(row(list.findViewById(R.id.recyclerview), "朝阳社区卫生服务站"));
        NewCgddDetailsActivity_new d = next(list);
        String shown = texts(d);
        // A line shows unit price times quantity, e.g. 10.50 × 20.
        assertTrue(shown, shown.contains("未提交") && shown.contains("阿莫西林胶囊") && shown.contains("¥10.50 × 20"));

        click(d, R.id.button_tjsp);
        // Submitting for approval moves order 12 from state 0 to 10.
        assertEquals("10", Db.s(order(12), "state"));
        back(list, d);
        back(hub, list);
        assertEquals(server().db.where("orders", o -> Db.s(o, "userId").equals("3")).size(), rows(hub));
    }

    /** Opens order `number` from the hub's list of `stateTab`, moves it to state 10 meanwhile and comes back: the list reloads. */
    private RecyclerView reloadedAfterLeaving(Activity hub, int stateTab, String number, long orderId) {
        click(hub, stateTab);
        Activity list = next(hub);
        click(row(list.findViewById(R.id.recyclerview), number));
        Activity d = next(list);
        // The change is made while the details screen is open, and onBackPressed finishes it so
        // back can resume the list; state 10 belongs to neither list, so the reloaded list must be
        // empty.
        order(orderId).put("state", 10L);
        d.onBackPressed();
        back(list, d);
        return list.findViewById(R.id.recyclerview);
    }

    @Test
    public void anOrderListReloadedEmptyKeepsNoOrderThatLeftIt() {
        assertEquals(0, reloadedAfterLeaving(myOrders("zhangsan"), R.id.relativelayout_dqr, "CG202506010001", 1).getAdapter().getItemCount());
    }

    @Test
    public void aStockRequestListReloadedEmptyKeepsNoRequestThatLeftIt() {
        assertEquals(0, reloadedAfterLeaving(stockRequests(), R.id.relativelayout_wtj, "朝阳社区卫生服务站", 12).getAdapter().getItemCount());
    }

    /** Scrolls the list to its end and lets the next page it asks for arrive. */
    private void scrollToEnd(RecyclerView rv) {
        // A 400-high list and a 100000-pixel scroll reach the end whatever the row count; idleFor
        // advances the clock so the delayed page request runs.
        laidOut(rv, 400).scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        settle();
    }

    @Test
    public void aStockRequestListPagesOnAfterComingBackFromARequest() {
        for (long id = 1000; id < 1012; id++) {
            // Each copy of order 12 is a new HashMap with its own orderId, 1000 to 1011, giving
            // user 3 thirteen unsubmitted requests.
            Map<String, Object> o = new HashMap<>(order(12));
            o.put("orderId", id);
            server().db.table("orders").add(o);
        }
        CgddActivity1 hub = stockRequests();
        click(hub, R.id.relativelayout_wtj);
        Activity list = next(hub);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        scrollToEnd(rv);
        scrollToEnd(rv); // the empty third page ends the list
        // Two pages hold all 13 requests, and the empty third page stops further loading.
        assertEquals(13, rv.getAdapter().getItemCount());
        click(row(rv, "朝阳社区卫生服务站"));
        Activity d = next(list);
        d.onBackPressed();
        back(list, d);
        scrollToEnd(rv);
        // After returning from a request, scrolling again must neither load a page a second time
        // nor duplicate rows: the count stays 13.
        assertEquals(13, rv.getAdapter().getItemCount());
    }

    /** Order 2 (华东医药, every way offered) opened for payment, paid by `way` with the first shipping and invoice addresses. */
    private TheorderPayActivity payOrder2(int way, int invoice) {
        TheorderPayActivity pay = payScreen("zhangsan", "CG202505280002");
        // Order 2's supplier offers all four payment ways, so every option is visible.
        Activity ways = pick(pay, R.id.textview_zffs, way);
        for (int id : new int[]{R.id.relativelayout_dh, R.id.relativelayout_xk, R.id.relativelayout_jz, R.id.relativelayout_ds}) {
            assertEquals(View.VISIBLE, ways.findViewById(id).getVisibility());
        }
        // The -1 picks take the first row of each address picker.
        pick(pay, R.id.textview_xzshdz, -1);
        pick(pay, R.id.textview_fpxzdz, invoice);
        pick(pay, R.id.textview_xzsjdz, -1);
        return pay;
    }

    @Test
    public void payByCashIsConfirmedOnMonthsPay() {
        TheorderPayActivity pay = payOrder2(R.id.relativelayout_xk, R.id.relativelayout_zy);
        type(pay, R.id.Edit_remark, "现款-请开普票");
        click(pay, R.id.button_qrzf);
        // The chosen way shows on the pay screen as 现款, and the invoice choice relativelayout_zy
        // leads to invoice type "1".
        assertEquals("现款", text(pay, R.id.textview_zffs));
        MonthsPayActivity confirm = next(pay);
        assertEquals("现款支付", text(confirm, R.id.textview_zf));
        assertEquals("增值税专用发票", text(confirm, R.id.textview_zf2));
        // The confirm screen copies the recipient and address fields from the pay screen.
        assertEquals(text(pay, R.id.textview_shdz1), text(confirm, R.id.textview_shr));
        assertEquals(text(pay, R.id.textview_shdz3), text(confirm, R.id.textview_shdz));
        assertFalse(text(confirm, R.id.textview_shdh).isEmpty());

        click(confirm, R.id.button_qrzf);
        Map<String, Object> o = order(2);
        // Confirming stores state 20, the payment way, invoice type "1" and the typed remark on
        // order 2.
        assertEquals("20", Db.s(o, "state"));
        assertEquals("现款", Db.s(o, "payMethod"));
        assertEquals("1", Db.s(o, "invoice_Type"));
        assertEquals("现款-请开普票", Db.s(o, "remark"));
        back(pay, confirm);
        // The pay screen itself ends with result code 199201 after the confirm screen closes.
        assertEquals(199201, shadowOf(pay).getResultCode());
    }

    @Test
    public void payByWireTransferOnPublicPay() {
        TheorderPayActivity pay = payOrder2(R.id.relativelayout_dh, R.id.relativelayout_pt);
        click(pay, R.id.button_qrzf);
        PublicPayActivity wire = next(pay);
        String shown = texts(wire);
        // The wire-transfer screen shows the account details and the order amount of 297.00.
        assertTrue(shown, shown.contains("中国工商银行杭州分行") && shown.contains("6222020200001111") && shown.contains("¥297.00"));
        click(wire, R.id.button_qrzf);
        assertEquals("电汇", Db.s(order(2), "payMethod"));
        // A wire transfer moves the order to state 20, just as cash does.
        assertEquals("20", Db.s(order(2), "state"));
        back(pay, wire);
        assertEquals(199201, shadowOf(pay).getResultCode());
    }

    @Test
    public void collectionOnDeliveryOffersOnlyWhatTheSupplierTakes() {
        TheorderPayActivity pay = payScreen("zhangsan", "CG202505260003");
        Activity ways = pick(pay, R.id.textview_zffs, R.id.relativelayout_ds);
        // Order 3's supplier takes neither relativelayout_dh nor relativelayout_jz, and offers no
        // special invoice.
        assertEquals(View.GONE, ways.findViewById(R.id.relativelayout_dh).getVisibility());
        assertEquals(View.GONE, ways.findViewById(R.id.relativelayout_jz).getVisibility());
        pick(pay, R.id.textview_xzshdz, -1);
        Activity types = pick(pay, R.id.textview_fpxzdz, R.id.relativelayout_pt);
        assertEquals(View.GONE, types.findViewById(R.id.relativelayout_zy).getVisibility());
        pick(pay, R.id.textview_xzsjdz, -1);
        click(pay, R.id.button_qrzf);
        // Collection on delivery moves order 3 straight to state 30, skipping state 20.
        assertEquals("30", Db.s(order(3), "state"));
        assertEquals("代收", Db.s(order(3), "payMethod"));
        assertEquals(199201, shadowOf(pay).getResultCode());
    }

    @Test
    public void aBuyerWithNoSavedAddressIsOfferedTheInvoiceTypes() {
        // The buyer of order 10 has no saved address, and the invoice-type picker still offers its
        // types.
        TheorderPayActivity pay = payScreen("lisi", "CG202505300010");
        Activity types = pick(pay, R.id.textview_fpxzdz, R.id.relativelayout_pt);
        assertEquals(View.VISIBLE, types.findViewById(R.id.relativelayout_pt).getVisibility());
        // The picked type appears on the pay screen even though no address was chosen.
        assertEquals("增值税普通发票", text(pay, R.id.textview_fpxzdz));
    }

    @Test
    public void anOrderPaidMeanwhileCannotBePaidAgain() {
        NewCgddDetailsActivity_old d = details("zhangsan", R.id.relativelayout_dfk, "CG202505280002");
        // The order becomes paid after its details opened, so the details screen still offers 去支付.
        order(2).put("state", 20L);
        click(d, R.id.button_qzf);
        TheorderPayActivity pay = next(d);
        assertEquals("订单状态已改变，不能支付", toast());
        // The pay screen checks the state when it opens: it shows the toast and finishes instead
        // of taking payment.
        assertTrue(pay.isFinishing());
    }
}
