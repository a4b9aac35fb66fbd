/*
 * Exercises invoice management for one signed-in buyer, with order and application numbers taken
 * from the seeded rows. invoiceMenu reaches the invoice menu from the second tab, and
 * purchaseInvoices opens its first row: the tabbed list most tests start from. open taps a
 * listview1 row by its text and takes the screen that tap started. Writes are checked in
 * server().db through applicationsOf. Steps wrapped in offline are expected to end with the
 * network-failure toast, so tests can check that the loading view is hidden and that no stale rows
 * remain.
 */
package com.example.administrator.tyjc_crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.two.FpglActivity;
import com.example.administrator.tyjc_crm.activity.two.FpglDetailsActivity;
import com.example.administrator.tyjc_crm.activity.two.FpglListActivity;
import com.example.administrator.tyjc_crm.activity.two.FpglMxActivity;
import com.example.administrator.tyjc_crm.activity.two.FpzfglActivity;
import com.example.administrator.tyjc_crm.activity.two.XzghdwmcActivity;
import com.example.administrator.tyjc_crm.model.XzghdwmcActivityBean;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invoices (issue 10): zhangsan's paid orders 4-8, his applications 1 (已开票), 2 (待审核), 3 (已邮寄, one invoice voided). */
public class InvoiceTest extends AppTest {

    private FpglActivity invoiceMenu() {
        MainActivity main = signIn("zhangsan", "123456");
        click(main, R.id.tab_two);
        click(main, R.id.relativelayout_fpgl);
        return next(main);
    }

    private FpglListActivity purchaseInvoices() {
        FpglActivity menu = invoiceMenu();
        click(menu, R.id.relativelayout_1);
        return next(menu);
    }

    private <T extends Activity> T open(Activity a, String text) {
        tapRow(a, R.id.listview1, text);
        return next(a);
    }

    private List<Map<String, Object>> applicationsOf(String orderId) {
        // Db.s reads orderId for the comparison with the string id, e.g. "5" for order 5; an empty
        // list means the order has no application.
        return server().db.where("invoiceApplications", r -> Db.s(r, "orderId").equals(orderId));
    }

    @Test
    public void listsOrdersToApplyForAndApplicationsByState() {
        FpglListActivity list = purchaseInvoices();
        // Laid out at height 2400 so every row of the tab is bound before its text is read.
        String orders = texts(laidOut(list.findViewById(R.id.listview1), 2400));
        // Orders 4 and 5 each show their number with the time on the next line, while the order
        // whose number ends in 0007 is left out of this tab.
        assertTrue(orders.contains("CG202505200004\n2025-05-20 11:00:00") && orders.contains("CG202505150005"));
        assertFalse(orders.contains("CG202505050007"));
        // A tab that cannot load says so, and shows neither the loading view nor the other tab's rows.
        offline(() -> click(list, R.id.tab_four));
        assertEquals("网络连接情况不佳,请重试!", toast());
        assertEquals(View.GONE, list.findViewById(R.id.relativelayout_jd).getVisibility());
        // After the failed load, the previous tab's rows are gone rather than left under the new
        // tab.
        assertFalse(texts(laidOut(list.findViewById(R.id.listview1), 2400)).contains("CG202505200004"));
        // The fifth tab (已邮寄) shows the applications' headers, not the orders'.
        click(list, R.id.tab_five);
        assertEquals("发票申请单号", ((TextView) list.findViewById(R.id.textview_zuo)).getText().toString());
        assertEquals("申请日期", ((TextView) list.findViewById(R.id.textview_you)).getText().toString());
        String applications = texts(laidOut(list.findViewById(R.id.listview1), 2400));
        // Application 3 is listed, and no purchase-order numbers remain in the list.
        assertTrue(applications.contains("FPSQ202504210003\n2025-04-21 14:00:00\n") && !applications.contains("CG2025"));
    }

    @Test
    public void appliesForAnOrdersInvoice() {
        FpglDetailsActivity details = open(purchaseInvoices(), "CG202505150005");
        // Order 5 has no application yet, so its status reads 未申请.
        assertTrue(texts(details).contains("CG202505150005\n未申请\n"));
        // A line shows name, spec, quantity, unit price and total: 30 boxes at 11.00 give 330.00.
        assertTrue(texts(laidOut(details.findViewById(R.id.listview1), 2400)).contains("阿莫西林胶囊\n0.25g*24粒\n30盒\n¥11.00\n¥330.00"));
        click(details, R.id.button_sq);
        assertEquals("发票申请已提交", toast());
        // A successful submit finishes the details screen.
        assertTrue(details.isFinishing());
        assertEquals(1, applicationsOf("5").size());
        // A new application starts in state "0".
        assertEquals("0", Db.s(applicationsOf("5").get(0), "state"));
    }

    @Test
    public void anOrderIsAppliedForOnlyOnce() {
        signIn("zhangsan", "123456");
        Intent order = new Intent().putExtra("ticketid", "").putExtra("orderid", "4").putExtra("ztTag", "-1");
        // Both screens are opened on order 4 before either submits, so the second still shows an
        // unapplied order and only the server can refuse it.
        FpglDetailsActivity first = launch(FpglDetailsActivity.class, order);
        // new Intent(order) copies the extras, so the two launches do not share one Intent.
        FpglDetailsActivity second = launch(FpglDetailsActivity.class, new Intent(order));
        click(first, R.id.button_sq);
        click(second, R.id.button_sq);
        assertEquals("该订单已申请发票", toast());
        // The refused screen stays open, and only the first application is stored.
        assertFalse(second.isFinishing());
        assertEquals(1, applicationsOf("4").size());
    }

    @Test
    public void showsAnIssuedApplicationsInvoiceLines() {
        FpglListActivity list = purchaseInvoices();
        click(list, R.id.tab_four);
        // Application 1 appears under tab four, and an issued application hides the apply button.
        FpglDetailsActivity details = open(list, "FPSQ202505060001");
        assertEquals(View.GONE, details.findViewById(R.id.button_sq).getVisibility());
        click(details, R.id.button_fpmx);
        FpglMxActivity lines = next(details);
        String shown = texts(laidOut(lines.findViewById(R.id.listview1), 2400));
        // The first line's total is quantity times unit price: 100 at 5.20 gives 520.00.
        assertTrue(shown.startsWith("维生素C片\n") && shown.contains("数量\n100\n单价\n¥5.20\n金额\n¥520.00\n"));
    }

    @Test
    public void listsVoidedInvoices() {
        FpglActivity menu = invoiceMenu();
        click(menu, R.id.relativelayout_3);
        // The first opening of the voided list runs offline and must hide its loading view; the
        // second opening, online, lists a single voided invoice with its number and time.
        offline(() -> assertEquals(View.GONE, next(menu).findViewById(R.id.relativelayout_jd).getVisibility()));
        assertEquals("网络连接情况不佳,请重试!", toast());
        click(menu, R.id.relativelayout_3);
        FpzfglActivity voided = next(menu);
        assertEquals("04511877\n2025-04-25 09:00:00\n", texts(laidOut(voided.findViewById(R.id.listview1), 2400)));
    }

    @Test
    public void picksAnOrderStillToBePaidBack() {
        signIn("zhangsan", "123456");
        // The picker launched offline must hide its loading view; the next launch, online, is the
        // one that lists orders.
        offline(() -> assertEquals(View.GONE, launch(XzghdwmcActivity.class).findViewById(R.id.relativelayout_jd).getVisibility()));
        XzghdwmcActivity picker = launch(XzghdwmcActivity.class);
        View row = row(picker, R.id.recyclerview, "CG202505150005");
        // A row shows customer, order number, amount and time, in that order.
        assertEquals("东城大药房\nCG202505150005\n¥330.00\n2025-05-15 16:20:00\n", texts(row));
        // The next page fails on the network: the list stops loading.
        offline(() -> {
            // Laid out only 50 high, so a 40-pixel scroll reaches the end and asks for the next
            // page; idleFor runs the delayed request while still offline.
            laidOut((RecyclerView) picker.findViewById(R.id.recyclerview), 50).scrollBy(0, 40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
            settle();
        });
        assertEquals("网络连接情况不佳,请重试!", toast());
        // The row is looked up again because the list may have been rebound after the failed page.
        row = row(picker, R.id.recyclerview, "CG202505150005");
        // After the failure, the loading footer text is removed instead of staying on screen.
        assertFalse(texts(picker.findViewById(R.id.recyclerview)).contains("正在加载..."));
        click(row);
        // Picking a row returns result code 1 with the chosen order as a Serializable bean, here
        // order 5.
        assertEquals(1, shadowOf(picker).getResultCode());
        XzghdwmcActivityBean bean = (XzghdwmcActivityBean) shadowOf(picker).getResultIntent().getSerializableExtra("bean");
        assertEquals("5", bean.getOrderid());
    }
}
