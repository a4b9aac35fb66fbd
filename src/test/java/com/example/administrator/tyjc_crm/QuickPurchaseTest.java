/*
 * Drives the quick purchase tab and the purchase cart through Robolectric, against a server whose
 * in-memory tables the tests both seed and read back. Each test taps views by id, reads the latest
 * dialog through ShadowDialog and the latest toast through toast(), then checks the screen text
 * and the rows the server stored. The helpers chain together: pick launches the picker activity
 * the host just started and feeds its result back, rowWith finds a shown row by its text, and
 * cartLine fetches exactly one cart row. Table edits are made before signIn or launch, so the
 * screens load the changed data. The tall-screen qualifier keeps every row a child view, which
 * rowWith depends on.
 */
package com.example.administrator.tyjc_crm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.two.NewReceiptActivity;
import com.example.administrator.tyjc_crm.view.CusListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quick purchase (tab 3) and the purchase cart (进货单), on a tall screen that shows every row. */
@Config(qualifiers = "h1400dp")
public class QuickPurchaseTest extends AppTest {

    @Test
    public void quickPurchaseAddsTheEditedProductForTheChosenBuyerAndSupplier() {
        MainActivity main = signIn("zhangsan", "123456");
        click(main, R.id.tab_three);
        // Tapping the buyer field starts a picker activity; pick completes that round trip, and
        // the chosen name then shows in the field.
        click(main.findViewById(R.id.relativelayout_ghdw));
        pick(main, "东城大药房二分店");
        assertEquals("东城大药房二分店", ((TextView) main.findViewById(R.id.textview_ghdw)).getText().toString());
        // With buyer and supplier both chosen, listview1 holds that supplier's products.
        click(main.findViewById(R.id.relativelayout_1111_1));
        pick(main, "华东医药股份有限公司");
        View row = rowWith((ListView) main.findViewById(R.id.listview1), "阿莫西林胶囊");
        // The row is ticked first so its line counts toward the total; the add control then opens
        // the quantity and price dialog.
        click(row.findViewById(R.id.linearLayout_check_zengda));
        click(row.findViewById(R.id.linearLayout_onclick_jia));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.Edit_cgsl)).setText("30");
        ((EditText) edit.findViewById(R.id.Edit_cgdj)).setText("11.00");
        click(edit.findViewById(R.id.textview_yes));
        // 30 at 11.00 each gives the ¥330.00 total.
        assertEquals("¥330.00", ((TextView) main.findViewById(R.id.id_tv_totalPrice)).getText().toString());
        click(main, R.id.textView5);
        // Submitting opens a confirmation; only its confirm button sends the line to the server.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textview_qd));
        assertEquals("添加成功！", toast());
        // The cart row is keyed by user 1, stock 1 and buyer unit 12; the price is stored as a
        // number, so it reads 11.0, not 11.00.
        assertEquals("30 11.0", cartLine("1", "1", "12").get("count") + " " + cartLine("1", "1", "12").get("price"));

        click(main, R.id.relativelayout_12);
        // next starts the activity the main screen just launched, here the cart.
        NewReceiptActivity cart = next(main);
        View line = rowWith((ListView) cart.findViewById(R.id.id_elv_listview), "¥11.00");
        assertEquals("30", ((TextView) line.findViewById(R.id.id_tv_count_now)).getText().toString());
        cart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back from the cart sets result code 48 for the main screen.
        assertEquals(48, shadowOf(cart).getResultCode());
    }

    @Test
    public void quickPurchaseRefusesAPriceOutsideTheOffersLimits() {
        // supplierProducts leaves the products of the chosen supplier on screen.
        MainActivity main = supplierProducts();
        click(rowWith((ListView) main.findViewById(R.id.listview1), "阿莫西林胶囊").findViewById(R.id.linearLayout_onclick_jia));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.Edit_cgdj)).setText("12.50");
        click(edit.findViewById(R.id.textview_yes));
        // This offer's limits run from 10.00 to 12.00, so 12.50 is refused and the dialog stays
        // open for another try.
        assertEquals("采购单价请大于等于10.00并小于等于12.00", toast());
        assertTrue(edit.isShowing());
    }

    @Test
    public void offersQuickPurchaseAddsTheTickedOffersForTheBuyerUnit() {
        MainActivity main = signIn("lisi", "123456");
        click(main, R.id.tab_three);
        click(main.findViewById(R.id.relativelayout_ghdw));
        pick(main, "南山医药零售连锁");
        assertEquals("南山医药零售连锁", ((TextView) main.findViewById(R.id.text_dw)).getText().toString());
        // For this account the tab shows products as groups, each with its suppliers' offers as
        // children.
        ListView list = (ListView) main.findViewById(R.id.id_elv_listview);
        View group = rowWith(list, "阿莫西林胶囊");
        // Clicking the group expands it; settle lets the offers load and lay out before rows are
        // searched.
        list.performItemClick(group, list.getPositionForView(group), 0);
        settle();
        // One tap raises that offer from 10 to 11, while the other offer stays at 10, as the cart
        // rows checked below show.
        click(rowWith(list, "国药控股河南有限公司").findViewById(R.id.id_iv_add));
        // Ticking the group selects all its offers, which brings the total to ¥226.00.
        click(rowWith(list, "阿莫西林胶囊").findViewById(R.id.id_cb_select_parent));
        assertEquals("¥226.00", ((TextView) main.findViewById(R.id.id_tv_totalPrice)).getText().toString());
        click(main, R.id.textView5);
        assertEquals("成功加入进货单", toast());
        // A successful add clears the selection, so the total falls back to ¥0.00.
        assertEquals("¥0.00", ((TextView) main.findViewById(R.id.id_tv_totalPrice)).getText().toString());
        // Both offers land in user 2's cart under buyer unit 22: stock 1 with 10 and stock 5 with
        // 11.
        assertEquals("10 11", cartLine("2", "1", "22").get("count") + " " + cartLine("2", "5", "22").get("count"));
    }

    @Test
    public void offersQuickPurchaseRefusesAQuantityOrPriceThatIsNoNumber() {
        MainActivity main = signIn("lisi", "123456");
        click(main, R.id.tab_three);
        click(main.findViewById(R.id.relativelayout_ghdw));
        pick(main, "南山医药零售连锁");
        ListView list = (ListView) main.findViewById(R.id.id_elv_listview);
        View group = rowWith(list, "阿莫西林胶囊");
        list.performItemClick(group, list.getPositionForView(group), 0);
        settle();
        click(rowWith(list, "国药控股河南有限公司").findViewById(R.id.id_tv_count_now));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_1)).setText("99999999999");
        click(dialog.findViewById(R.id.button_qd));
        assertEquals("请输入正确的数量", toast());
        assertTrue(dialog.isShowing());
        // textview2 on the same row opens the same kind of dialog for the unit price; a lone dot
        // is no number.
        click(rowWith(list, "国药控股河南有限公司").findViewById(R.id.textview2));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_1)).setText(".");
        click(dialog.findViewById(R.id.button_qd));
        assertEquals("请输入正确的单价", toast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void offersQuickPurchaseWithoutABuyerRoleFillsTheUsersOwnCart() {
        // Clearing user 2's role before sign-in hides the buyer picker, so the cart line is stored
        // with an empty buyer unit.
        server().db.find("users", "userId", "2").put("userRole", "");
        MainActivity main = signIn("lisi", "123456");
        click(main, R.id.tab_three);
        assertFalse(main.findViewById(R.id.relativelayout_ghdw).isShown());
        // 感冒灵颗粒 is out of stock at 华东医药: only 九州通's offer, in stock, is offered and added.
        type(main, R.id.edit_search, "感冒灵");
        click(main, R.id.text_search);
        click(rowWith((ListView) main.findViewById(R.id.id_elv_listview), "感冒灵颗粒").findViewById(R.id.id_cb_select_parent));
        click(main, R.id.textView5);
        assertEquals("成功加入进货单", toast());
        // Db.s reads the count back as text.
        assertEquals("30", Db.s(cartLine("2", "7", ""), "count"));
    }

    @Test
    public void offersQuickPurchasePagesOnKeepingEditsAndReloadsFromTheFirstPage() throws InterruptedException {
        // Six copies of product 2 and its stock row, ids 100 to 105, make the full list long
        // enough for a second page.
        for (long id = 100; id < 106; id++) {
            // The rows are copied so the originals stay unchanged while id, name and productId are
            // overridden.
            Map<String, Object> p = new LinkedHashMap<>(server().db.find("products", "id", "2"));
            Map<String, Object> st = new LinkedHashMap<>(server().db.find("stock", "id", "2"));
            p.put("id", id);
            p.put("cymc", "丹参片" + id);
            st.put("id", id);
            st.put("productId", id);
            server().db.table("products").add(p);
            server().db.table("stock").add(st);
        }
        MainActivity main = signIn("lisi", "123456");
        click(main, R.id.tab_three);
        CusListView list = main.findViewById(R.id.id_elv_listview);
        // A search paged to its end, with an offer ticked, then cleared: the whole list pages on from a zero total.
        type(main, R.id.edit_search, "感冒灵");
        click(main, R.id.text_search);
        click(rowWith(top(list), "感冒灵颗粒").findViewById(R.id.id_cb_select_parent));
        loadMore(list);
        // Clearing the search also drops the ticked offer, so the total returns to ¥0.00.
        click(main, R.id.image_delete);
        assertEquals("¥0.00", ((TextView) main.findViewById(R.id.id_tv_totalPrice)).getText().toString());
        View group = rowWith(top(list), "阿莫西林胶囊");
        list.performItemClick(group, list.getPositionForView(group), 0);
        settle();
        // The add raises the offer to 11, a count that must survive the next page load.
        click(rowWith(top(list), "国药控股河南有限公司").findViewById(R.id.id_iv_add));
        loadMore(list);
        // Ten groups from the first page plus one more from the second give 11.
        assertEquals(11, list.getExpandableListAdapter().getGroupCount());
        assertEquals("11", ((TextView) rowWith(top(list), "国药控股河南有限公司").findViewById(R.id.id_tv_count_now)).getText().toString());

        // Opening the cart and coming back makes the tab reload from its first page.
        click(main, R.id.textview_ckjhd);
        Activity cart = next(main);
        cart.finish();
        // back delivers the closed cart's result to the main screen, as a real return would.
        back(main, cart);
        // Laid out from the top again, the list shows only the reloaded first page of 10 groups.
        rowWith(top(list), "阿莫西林胶囊");
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void offersQuickPurchaseOfflineSaysSoAndLeavesNoWaitUp() {
        MainActivity main = signIn("lisi", "123456");
        // The tab opens offline, and its loading overlay relativelayout_jd must be hidden again
        // after the failure.
        offline(() -> click(main, R.id.tab_three));
        assertEquals(View.GONE, main.findViewById(R.id.relativelayout_jd).getVisibility());
        click(main.findViewById(R.id.relativelayout_ghdw));
        pick(main, "南山医药零售连锁");
        type(main, R.id.edit_search, "阿莫西林");
        click(main, R.id.text_search);
        click(rowWith((ListView) main.findViewById(R.id.id_elv_listview), "阿莫西林胶囊").findViewById(R.id.id_cb_select_parent));
        offline(() -> click(main, R.id.textView5));
        // The offline add must not leave a progress dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Reset so that the toast checked next comes from the offline search and not from the add.
        ShadowToast.reset();
        offline(() -> click(main, R.id.text_search));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接情况不佳,请重试!", toast());
    }

    @Test
    public void quickPurchaseOfflineSaysSoAndSearchesAgainOnline() {
        MainActivity main = supplierProducts();
        type(main, R.id.edit_search, "阿莫西林");
        // The magnifier search fails offline with the network toast; the same tap online then
        // loads the products.
        offline(() -> click(main.findViewById(R.id.image_fdj)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接情况不佳,请重试!", toast());
        click(main.findViewById(R.id.image_fdj));
        View row = rowWith((ListView) main.findViewById(R.id.listview1), "阿莫西林胶囊");
        click(row.findViewById(R.id.linearLayout_check_zengda));
        click(row.findViewById(R.id.linearLayout_onclick_jia));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textview_yes));
        click(main, R.id.textView5);
        ShadowToast.reset();
        // Only the confirm of the submit dialog runs offline, so the failure comes from sending
        // the line.
        offline(() -> click(ShadowDialog.getLatestDialog().findViewById(R.id.textview_qd)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接情况不佳,请重试!", toast());
    }

    @Test
    public void cartChecksTheTickedLinesOutIntoAnOrder() {
        signIn("zhangsan", "123456");
        // The cart is launched directly and loads the signed-in user's cart lines from the server.
        NewReceiptActivity cart = launch(NewReceiptActivity.class);
        ListView list = (ListView) cart.findViewById(R.id.id_elv_listview);
        // Ticking only the ¥10.50 line gives ¥210.00, that is 20 at 10.50; one add makes 30 and
        // ¥315.00.
        click(rowWith(list, "¥10.50").findViewById(R.id.id_cb_select_child));
        assertEquals("¥210.00", ((TextView) cart.findViewById(R.id.id_tv_totalPrice)).getText().toString());
        click(rowWith(list, "¥10.50").findViewById(R.id.id_iv_add));
        assertEquals("¥315.00", ((TextView) cart.findViewById(R.id.id_tv_totalPrice)).getText().toString());
        type(cart, R.id.edit_ddbz, "请尽快发货");
        click(cart, R.id.textView_tjdd);
        // The remark typed above picks out the new order among the stored ones.
        Map<String, Object> order = server().db.find("orders", "remark", "请尽快发货");
        assertEquals("1 315.0 东城大药房 华东医药股份有限公司", order.get("userId") + " " + order.get("amount") + " "
                + order.get("buyerName") + " " + order.get("sellerName"));
        assertEquals("30", Db.s(server().db.find("orderLines", "orderId", Db.s(order, "orderId")), "order_count"));
        assertNull(server().db.find("carts", "id", "1"));
        assertEquals("170", Db.s(server().db.find("stock", "id", "1"), "spkc"));
        // After checkout the cart opens an order list that shows the new order's number.
        Activity orders = next(cart);
        assertTrue(texts(orders).contains(Db.s(order, "order_No")));
    }

    @Test
    public void cartKeepsQuantitiesWithinStockAndSwitchesPieceOrBox() {
        signIn("zhangsan", "123456");
        NewReceiptActivity cart = launch(NewReceiptActivity.class);
        // The order count is taken first, so the end can prove that nothing was ordered.
        int orders = server().db.table("orders").size();
        // Nothing is ticked yet, so submitting is refused with a toast.
        click(cart, R.id.textView_tjdd);
        assertEquals("请选择要提交的商品", toast());
        ListView list = (ListView) cart.findViewById(R.id.id_elv_listview);
        click(rowWith(list, "¥11.00").findViewById(R.id.id_tv_count_now));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_1)).setText("150");
        click(dialog.findViewById(R.id.button_qd));
        assertEquals("采购数量超出实际库存数量", toast());
        assertEquals("3", ((TextView) rowWith(list, "¥11.00").findViewById(R.id.id_tv_count_now)).getText().toString());
        // Toggling radioButton changes the line's unit, and its count then shows 10.
        click(rowWith(list, "¥11.00").findViewById(R.id.radioButton));
        assertEquals("10", ((TextView) rowWith(list, "¥11.00").findViewById(R.id.id_tv_count_now)).getText().toString());
        assertEquals(orders, server().db.table("orders").size());
    }

    @Test
    public void cartLeavesAnUnavailableLineOutAndRefusesAQuantityThatIsNoNumber() {
        // Stock 5 at zero makes its line unavailable, so ticking that supplier's group adds
        // nothing to the total.
        server().db.find("stock", "id", "5").put("spkc", 0);
        signIn("zhangsan", "123456");
        NewReceiptActivity cart = launch(NewReceiptActivity.class);
        ListView list = (ListView) cart.findViewById(R.id.id_elv_listview);
        click(rowWith(list, "国药控股河南有限公司").findViewById(R.id.id_cb_select_parent));
        assertEquals("¥0.00", text(cart, R.id.id_tv_totalPrice));
        click(rowWith(list, "¥10.50").findViewById(R.id.id_tv_count_now));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_1)).setText("99999999999");
        click(dialog.findViewById(R.id.button_qd));
        assertEquals("请输入正确的数量", toast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aLongCartWithNothingTickedIsNotCheckedOut() {
        signIn("zhangsan", "123456");
        for (long id = 100; id < 116; id++) {
            Map<String, Object> line = new java.util.HashMap<>(server().db.find("carts", "id", "1"));
            line.put("id", id);
            server().db.table("carts").add(line);
        }
        NewReceiptActivity cart = launch(NewReceiptActivity.class);
        // The screen itself asks for a ticked line: nothing is sent, so no network is needed.
        offline(() -> click(cart, R.id.textView_tjdd));
        assertEquals("请选择要提交的商品", toast());
    }

    @Test
    public void cartDeletesALineAfterConfirming() {
        signIn("zhangsan", "123456");
        NewReceiptActivity cart = launch(NewReceiptActivity.class);
        click(rowWith((ListView) cart.findViewById(R.id.id_elv_listview), "¥11.00").findViewById(R.id.holder));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("删除成功", toast());
        assertNull(server().db.find("carts", "id", "3"));
        // After the delete, the cart no longer shows that supplier at all.
        assertFalse(texts(cart).contains("国药控股河南有限公司"));
    }

    /** zhangsan's quick purchase with buyer 东城大药房 and supplier 华东医药股份有限公司 chosen. */
    private MainActivity supplierProducts() {
        MainActivity main = signIn("zhangsan", "123456");
        click(main, R.id.tab_three);
        click(main.findViewById(R.id.relativelayout_ghdw));
        pick(main, "东城大药房");
        click(main.findViewById(R.id.relativelayout_1111_1));
        pick(main, "华东医药股份有限公司");
        return main;
    }

    /** Opens the picker the screen started, taps the row named `name` and hands its reply back to the screen. */
    private void pick(Activity host, String name) {
        // The started intent is used to launch the picker and is passed again to receiveResult, so
        // the host matches the reply to its request.
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity picker;
        try {
            // The class named in the intent is loaded by reflection, so any picker screen works; a
            // class that cannot be found is rethrown unchecked.
            picker = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ListView list = (ListView) picker.findViewById(R.id.lisview1);
        View row = rowWith(list, name);
        // Clicking the row sets the picker's result; its code and intent are then delivered to the
        // host.
        list.performItemClick(row, list.getPositionForView(row), 0);
        shadowOf(host).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // settle lets the host finish the work started by the result before the test reads the
        // screen.
        settle();
    }

    /** The first row the list shows whose texts include one equal to `text`. */
    private static View rowWith(AdapterView<?> list, String text) {
        // Only child views are searched, so a row scrolled off screen is not found; the tall
        // layout is there to prevent that.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every shown text, so a missing row is easy to diagnose.
        throw new AssertionError("no row shows " + text + " in:\n" + texts(list));
    }

    /** Scrolls the list to its end, as a fling coming to rest there, and lets the next page load. */
    private void loadMore(CusListView list) throws InterruptedException {
        // Laid out at 4000 pixels, the list has its last row on screen, so the idle scroll state
        // reads as reaching the end.
        laidOut(list, 4000).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The real-time wait gives work on other threads time to finish before settle runs what
        // they posted.
        Thread.sleep(600);
        settle();
    }

    /** The list scrolled back to its top by the user, laid out tall enough to show every row. */
    private static CusListView top(CusListView list) {
        // setSelection(0) followed by a new layout makes the rows at the top of the list children
        // again.
        list.setSelection(0);
        return laidOut(list, 4000);
    }

    /** The stand-in's cart line of the user for the offer and buyer unit. */
    private static Map<String, Object> cartLine(String userId, String stockId, String unit) {
        // Filters carts by user, stock and buyer unit, comparing every field as a string through
        // Db.s.
        List<Map<String, Object>> rows = server().db.where("carts", r -> Db.s(r, "userId").equals(userId)
                && Db.s(r, "stockId").equals(stockId) && Db.s(r, "buyPFQYID").equals(unit));
        // Exactly one match is required, so a duplicate line or a missing line fails here.
        assertEquals(1, rows.size());
        return rows.get(0);
    }
}
