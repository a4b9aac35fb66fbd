/*
 * Exercises the return-goods screens for one signed-in account: the lists of applications by
 * status, a return's details and shipment, its products, a new application made from a received
 * order's details, and an older list and creation flow. Helpers open the screens the way the app
 * does. myReturns goes through the tab and menu, order and applyFor launch order details with the
 * extras they read, and list lays a list out tall so every row is a child. Tests change and read
 * the server's returns table directly, checking the states, lines and images that submits write.
 * Each network step is also tried offline, to check the error toast and that no wait indicator
 * stays up.
 */
package com.example.administrator.tyjc_crm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.crm.CreateRefundGoodsActivity;
import com.example.administrator.tyjc_crm.activity.crm.GoodsDetalisActivity;
import com.example.administrator.tyjc_crm.activity.crm.RefundGoodsPostActivity;
import com.example.administrator.tyjc_crm.activity.crm.RefundGoodsPostDetaileActivity;
import com.example.administrator.tyjc_crm.activity.two.NewCgddDetailsActivity_old;
import com.example.administrator.tyjc_crm.activity.two.ThhSpLbActivity;
import com.example.administrator.tyjc_crm.activity.two.ThhglActivity;
import com.example.administrator.tyjc_crm.activity.two.ThhglActivity_new;
import com.example.administrator.tyjc_crm.activity.two.ThhglXjActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Returns (issue 9): wangwu's return applications, made from his received orders 901 and 902. */
public class ReturnsTest extends AppTest {

    /**
     * The toast every failed request here is expected to show.
     */
    private static final String NO_NETWORK = "网络连接情况不佳,请重试!";

    private RefundGoodsPostActivity myReturns() {
        MainActivity main = signIn("wangwu", "123456");
        click(main, R.id.tab_two1);
        click(main, R.id.relativelayout_thsq);
        // next returns the activity the main screen started, the list of return applications.
        return next(main);
    }

    /** The list laid out on a tall screen, so that every row is a child view. */
    private AbsListView list(Activity a, int id) {
        return laidOut((AbsListView) a.findViewById(id), 2400);
    }

    /** An order's details, as the order lists open them. */
    private NewCgddDetailsActivity_old order(String orderId, String state) {
        // orderid and ddID both carry the order id; state 50 marks a received order and 40 one not
        // yet received, as the tests below rely on.
        return launch(NewCgddDetailsActivity_old.class, new Intent().putExtra("orderid", orderId).putExtra("state", state)
                .putExtra("ddID", orderId));
    }

    /** The application screen, opened from a received order's details. */
    private CreateRefundGoodsActivity applyFor(String orderId) {
        NewCgddDetailsActivity_old order = order(orderId, "50");
        // 申请退货 is offered only on received orders, hence state 50.
        clickText(order, "申请退货");
        return next(order);
    }

    private List<Map<String, Object>> returnsOf(String orderId) {
        // Rows come back in table order, so get(2) in the tests is the third return, the newly
        // made one.
        return server().db.where("returns", r -> Db.s(r, "orderId").equals(orderId));
    }

    @Test
    public void listsMyReturnsByStatusAndAll() {
        RefundGoodsPostActivity list = myReturns();
        // Each row's texts come out as supplier, time and status, one per line.
        assertTrue(texts(list(list, R.id.listview1)).contains("华东医药股份有限公司\n2024-05-22 11:00:00\n已申请"));
        click(list, R.id.linearLayout_yty);
        String approved = texts(list(list, R.id.listview1));
        assertTrue(approved.contains("国药控股河南有限公司\n2024-05-20 09:00:00\n已同意"));
        // The approved tab lists only approved returns, so the other supplier's pending return is
        // absent.
        assertFalse(approved.contains("华东医药"));

        // A tab tapped while the last one still loads shows only its own rows.
        list.findViewById(R.id.linearLayout_ysq).performClick();
        // The applied tab was tapped with performClick and not settled, so its request is still
        // running when this tab is tapped.
        click(list, R.id.linearLayout_yth);
        String returned = texts(list(list, R.id.listview1));
        assertTrue(returned.contains("已退货") && !returned.contains("已申请"));
        // Offline, the applied tab shows the toast, hides its loading overlay and shows the empty
        // view.
        offline(() -> click(list, R.id.linearLayout_ysq));
        assertEquals(NO_NETWORK, toast());
        assertEquals(View.GONE, list.findViewById(R.id.relativelayout_jd).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.relativelayout_nodata).getVisibility());

        // ThhglActivity_new lists every status at once; offline it must also hide its loading
        // overlay.
        String all = texts(list(launch(ThhglActivity_new.class), R.id.listview1));
        assertTrue(all.contains("已申请") && all.contains("已同意") && all.contains("已退货"));
        offline(() -> assertEquals(View.GONE, launch(ThhglActivity_new.class).findViewById(R.id.relativelayout_jd).getVisibility()));
    }

    @Test
    public void approvedReturnTakesItsShipment() {
        RefundGoodsPostActivity list = myReturns();
        click(list, R.id.linearLayout_yty);
        tapRow(list, R.id.listview1, "国药控股河南有限公司");
        RefundGoodsPostDetaileActivity detail = next(list);
        assertTrue(texts(detail).contains("TH202405200001\n"));
        assertTrue(texts(detail).contains("¥30.00\n"));
        // Saving without a carrier name is refused before anything is sent.
        click(detail, R.id.button_save);
        assertEquals("请填写物流名称", toast());

        type(detail, R.id.textview11, "中通快递");
        type(detail, R.id.textview12, "ZT123456");
        // The offline save shows the toast and closes its progress dialog; the online save
        // finishes the screen.
        offline(() -> click(detail, R.id.button_save));
        assertEquals(NO_NETWORK, toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(detail, R.id.button_save);
        assertTrue(detail.isFinishing());
        Map<String, Object> r = server().db.find("returns", "id", "1");
        // The saved shipment sets return 1 to state 0 and stores the carrier and tracking number.
        assertEquals("0", Db.s(r, "state"));
        assertEquals("中通快递/ZT123456", Db.s(r, "logistics") + "/" + Db.s(r, "logisticsNo"));
    }

    @Test
    public void showsTheProductsOfAReturn() {
        RefundGoodsPostActivity list = myReturns();
        click(list, R.id.linearLayout_yty);
        tapRow(list, R.id.listview1, "国药控股河南有限公司");
        RefundGoodsPostDetaileActivity detail = next(list);
        clickText(detail, "商品明细");
        // Offline, opening the products shows the toast and no lingering overlay; the second tap
        // loads them.
        offline(() -> assertEquals(View.GONE, next(detail).findViewById(R.id.relativelayout_jd).getVisibility()));
        assertEquals(NO_NETWORK, toast());
        clickText(detail, "商品明细");
        GoodsDetalisActivity goods = next(detail);
        View group = row(goods, R.id.expandableListView, "维生素C片");
        assertTrue(texts(group).contains("100mg*100片\n东北制药集团股份有限公司\n退货数量 \n5\n¥30.00"));
        ExpandableListView elv = (ExpandableListView) goods.findViewById(R.id.expandableListView);
        // Clicking the group at flat position 0 expands it into its batch child.
        elv.performItemClick(group, 0, 0);
        // 30 received, 5 in this return: 25 can still be returned.
        assertTrue(texts(list(goods, R.id.expandableListView)).contains("SP0005\n可退数量\n25\n退货数量\n5\n批号\nB240205"));
    }

    @Test
    public void appliesToReturnGoodsWithAGalleryPhoto() {
        signIn("wangwu", "123456");
        // Order 901 opens as received, so it offers the application.
        CreateRefundGoodsActivity apply = applyFor("901");
        assertTrue(texts(apply).contains("CG202405080901\n"));
        // 20 received, 2 already in return 2: 18 left.
        View row = row(apply, R.id.listview1, "阿莫西林胶囊");
        // The row shows batch, unit price and the 18 still returnable.
        assertTrue(texts(row).contains("B240301\n¥12.50\n可退 \n18"));
        ((CheckBox) row.findViewById(R.id.checkbox1)).setChecked(true);
        ((EditText) row.findViewById(R.id.edittext_thsl)).setText("3");
        type(apply, R.id.editview1, "陈红");
        type(apply, R.id.editview2, "13900000001");
        type(apply, R.id.editview3, "杭州市延安路2号");
        type(apply, R.id.editview4, "包装破损");

        // The photo button opens a popup menu; choosing the gallery starts an ACTION_PICK for a
        // result.
        click(apply, R.id.textview_photo);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(menu.findViewById(R.id.btn_check_from_gallery));
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An image from the app's own resources is returned as the picked photo, as a file Uri.
        File photo = new File("src/main/res/mipmap/arrow_left.png").getAbsoluteFile();
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The offline submit keeps the screen open with the toast; the online one saves and
        // finishes it.
        offline(() -> click(apply, R.id.button1));
        assertEquals(NO_NETWORK, toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(apply, R.id.button1);
        assertEquals("退货成功！", toast());
        assertTrue(apply.isFinishing());
        // Order 901 already had two returns, so index 2 is the new one.
        Map<String, Object> made = returnsOf("901").get(2);
        // The new application is stored in state 10 with only the ticked line, 3 at 12.5, plus the
        // photo bytes.
        assertEquals("10", Db.s(made, "state"));
        assertEquals("[{lineId=9001, count=3, price=12.5}]", Db.s(made, "lines"));
        assertEquals("陈红/包装破损", Db.s(made, "receiver") + "/" + Db.s(made, "remark"));
        assertTrue(((byte[]) made.get("image")).length > 0);

        // The voucher is fetched off the UI thread: the tap returns at once, the photo shows once fetched.
        RefundGoodsPostDetaileActivity detail = launch(RefundGoodsPostDetaileActivity.class, new Intent().putExtra("id", Db.s(made, "id")));
        // performClick does not settle, so the fetch has not run and no dialog shows yet; settle
        // runs it and the photo dialog appears.
        detail.findViewById(R.id.textview4).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offersReturnsOnlyForReceivedOrdersAndWhatIsLeft() {
        signIn("wangwu", "123456");
        // An order in state 40 has not been received, so its details offer no 申请退货.
        NewCgddDetailsActivity_old toReceive = order("903", "40");
        assertTrue(texts(toReceive).contains("CG202405180903"));
        assertNull(withText(toReceive.getWindow().getDecorView(), "申请退货"));
        NewCgddDetailsActivity_old received = order("901", "50");
        clickText(received, "申请退货");
        // next starts the application screen offline, and its load fails with the toast.
        offline(() -> next(received));
        assertEquals(NO_NETWORK, toast());

        CreateRefundGoodsActivity apply = applyFor("901");
        View row = row(apply, R.id.listview1, "阿莫西林胶囊");
        ((CheckBox) row.findViewById(R.id.checkbox1)).setChecked(true);
        EditText count = (EditText) row.findViewById(R.id.edittext_thsl);
        count.setText("3");
        // 19 is more than the 18 left, so the toast names the limit and the field is cleared,
        // losing the 3 typed first.
        count.setText("19");
        assertEquals("请小于可退数量18", toast());
        assertEquals("", count.getText().toString());
        type(apply, R.id.editview1, "陈红");
        type(apply, R.id.editview2, "13900000001");
        type(apply, R.id.editview3, "杭州市延安路2号");
        type(apply, R.id.editview4, "包装破损");
        // The ticked line now has no count, so the submit is refused and order 901 still has two
        // returns.
        click(apply, R.id.button1);
        assertEquals("请将选择的商品输入退货数量", toast());
        assertEquals(2, returnsOf("901").size());
    }

    @Test
    public void returnNotYetApprovedTakesNoShipment() {
        RefundGoodsPostActivity list = myReturns();
        tapRow(list, R.id.listview1, "华东医药股份有限公司");
        // Opening a pending return offline fails with the toast; the second tap loads it.
        offline(() -> next(list));
        assertEquals(NO_NETWORK, toast());
        tapRow(list, R.id.listview1, "华东医药股份有限公司");
        RefundGoodsPostDetaileActivity detail = next(list);
        assertTrue(texts(detail).contains("已申请\n"));
        // A pending return hides the save button and locks the carrier field.
        assertEquals(View.GONE, detail.findViewById(R.id.button_save).getVisibility());
        assertFalse(detail.findViewById(R.id.textview11).isFocusable());
    }

    @Test
    public void oldListShowsReturnsThatArriveAfterAnEmptyLoad() {
        signIn("wangwu", "123456");
        // The returns table is emptied before launch and refilled afterwards, so only a reload can
        // show its rows.
        List<Map<String, Object>> returns = server().db.table("returns");
        List<Map<String, Object>> kept = new ArrayList<>(returns);
        returns.clear();
        ThhglActivity old = launch(ThhglActivity.class);
        assertEquals(View.VISIBLE, old.findViewById(R.id.relativelayout_nodata).getVisibility());
        returns.addAll(kept);
        // Opening the creation screen and coming back makes the old list reload, which must hide
        // the empty view now that rows exist.
        clickText(old, "新建");
        ThhglXjActivity xj = next(old);
        xj.finish();
        back(old, xj);
        assertEquals(View.GONE, old.findViewById(R.id.relativelayout_nodata).getVisibility());
    }

    @Test
    public void oldFlowMakesAReturnAgainstAnOriginalOrder() {
        signIn("wangwu", "123456");
        ThhglActivity old = launch(ThhglActivity.class);
        assertTrue(texts(list(old, R.id.listview1)).contains("TH202405220002\n已申请"));
        clickText(old, "新建");
        ThhglXjActivity xj = next(old);

        click(xj, R.id.textview_ddh);
        // The order chooser is an alert dialog; item 0 picks the original order.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(xj, R.id.button_add);
        ThhSpLbActivity products = next(xj);
        tapRow(products, R.id.listview1, "感冒灵颗粒");
        // Confirming closes the product list, and back delivers its result to the creation screen.
        clickText(products, "确定");
        back(xj, products);
        ((EditText) row(xj, R.id.listview1, "感冒灵颗粒").findViewById(R.id.edittext_thcount)).setText("4");

        // The line already taken is not offered again.
        click(xj, R.id.button_add);
        ThhSpLbActivity again = next(xj);
        String offered = texts(list(again, R.id.listview1));
        assertTrue(offered.contains("阿莫西林胶囊") && !offered.contains("感冒灵颗粒"));

        type(xj, R.id.editText_remark, "发错规格");
        click(xj, R.id.button_submit);
        assertEquals("提交成功", toast());
        Map<String, Object> made = returnsOf("901").get(2);
        assertEquals("[{lineId=9002, count=4, price=15.0}]", Db.s(made, "lines"));

        // Back in the old list, the new return opens in the return details.
        ThhglActivity reloaded = launch(ThhglActivity.class);
        // The new return is found by its thorderno, which the old list shows.
        tapRow(reloaded, R.id.listview1, Db.s(made, "thorderno"));
        RefundGoodsPostDetaileActivity detail = next(reloaded);
        assertTrue(texts(detail).contains(Db.s(made, "thorderno") + "\n订单状态\n已申请\n"));
        // 4 at 15.00 gives the ¥60.00 shown.
        assertTrue(texts(detail).contains("¥60.00\n"));
    }
}
