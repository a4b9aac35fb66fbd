/*
 * Covers the stock-request and proxy-order flows from the Work tab: choosing a terminal and
 * address, a supplier and its payment options, adding products and submitting. Helpers open the
 * Work tab, lay out lists, pick a terminal through XzzdActivity as a picker, and submit once with
 * no network. Each test reads the last row of the server's orders table and its single order line
 * to check what was stored.
 */
package com.example.administrator.tyjc_crm;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.two.XzzdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock requests and proxy orders for a terminal (issue 6): zhangsan orders for 朝阳社区卫生服务站 from the Work tab. */
public class StockRequestTest extends AppTest {

    /**
     * Signs in and shows the second tab, so its rows can be tapped by the tests.
     */
    private MainActivity workTab() {
        MainActivity main = signIn("zhangsan", "123456");
        click(main, R.id.tab_two);
        return main;
    }

    /** The list laid out on a 480x800 screen, so its header and rows are its children. */
    private ListView list(Activity a, int id) {
        // Height 800 is enough for these lists to have their header and rows as real children,
        // which row and texts then search.
        return laidOut((ListView) a.findViewById(id), 800);
    }

    /**
     * Chooses the terminal in XzzdActivity (picker mode), after choosing the shipping address `receiver` for its row
     * when not null. The terminal list goes to the background while the address list is open and comes back as on a
     * device: restarted first, then given the result.
     */
    private void pickTerminal(Activity caller, String name, String receiver) {
        // The terminal picker is opened from the field that shows the chosen terminal.
        click(caller.findViewById(R.id.relativelayout_ghdw));
        XzzdActivity x = next(caller);
        if (receiver != null) {
            click(row(x, R.id.listview1, name).findViewById(R.id.relativelayout_1_1));
            Activity addresses = next(x);
            tapRow(addresses, R.id.listview_1, receiver);
            back(x, addresses);
            // The terminal list is searched again after coming back, because it was restarted and
            // its row views may be new.
            assertTrue(texts(row(x, R.id.listview1, name)).contains(receiver));
        }
        // This row button chooses the terminal and closes the picker with the result for the
        // caller.
        click(row(x, R.id.listview1, name).findViewById(R.id.button_tbsp));
        back(caller, x);
    }

    private Dialog dialog() {
        // Only the most recent dialog is returned, so each call must come right after the step
        // that opened the one wanted.
        return ShadowDialog.getLatestDialog();
    }

    /** Submits the order with the server out of reach: the user is told and the waiting popup closes. */
    private void submitOffline(Activity a) {
        offline(() -> {
            // The first click opens the confirm dialog, and its confirm button sends the order
            // while the network is down.
            click(a, R.id.linearLayout_scyhsq);
            click(dialog().findViewById(R.id.textview_qd));
        });
        assertEquals("网络连接情况不佳,请重试!", toast());
        // A failed send must close the waiting dialog, or the next submission could not be
        // confirmed.
        assertFalse(dialog().isShowing());
    }

    private Map<String, Object> lastOrder() {
        List<Map<String, Object>> orders = server().db.table("orders");
        // Orders are appended, so the last row is the one just placed. An empty table would make
        // the index -1 and throw.
        return orders.get(orders.size() - 1);
    }

    private Map<String, Object> lineOf(Map<String, Object> order) {
        List<Map<String, Object>> lines = server().db.where("orderLines", l -> Db.s(l, "orderId").equals(Db.s(order, "orderId")));
        // Every order here holds one product, so exactly one line must match its orderId.
        assertEquals(1, lines.size());
        return lines.get(0);
    }

    @Test
    public void createsAStockRequestForATerminal() {
        MainActivity main = workTab();
        click(main, R.id.relativelayout_yhsq);
        Activity requests = next(main);
        click(withText(requests.getWindow().getDecorView(), "新建"));
        Activity create = next(requests);
        list(create, R.id.listview1);
        pickTerminal(create, "朝阳社区卫生服务站", "王站长");
        list(create, R.id.listview1);
        assertEquals("朝阳社区卫生服务站", ((TextView) create.findViewById(R.id.textview_ghdw)).getText().toString());

        click(create.findViewById(R.id.relativelayout_1111_1));
        // Opening the supplier list offline must hide its loading view and show the network
        // message.
        offline(() -> assertEquals(View.GONE, next(create).findViewById(R.id.relativelayout_jd).getVisibility()));
        assertEquals("网络连接情况不佳,请重试!", toast());
        click(create.findViewById(R.id.relativelayout_1111_1));
        Activity suppliers = next(create);
        View first = row(suppliers, R.id.listview1, "华东医药股份有限公司");
        View second = row(suppliers, R.id.listview1, "国药控股河南有限公司");
        assertEquals("电汇", ((TextView) first.findViewById(R.id.radioButton_fkfs_3)).getText().toString());
        // Each supplier offers its own payment types: 国药控股河南 only 现款.
        assertEquals("现款", ((TextView) second.findViewById(R.id.radioButton_fkfs_1)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.radioButton_fkfs_2).getVisibility());
        click(second.findViewById(R.id.radioButton_fkfs_1));
        click(second.findViewById(R.id.dx));
        click(second.findViewById(R.id.radioButton_sfdy_2));
        // The radio and checkbox taps set payment, invoice and print choices on the second
        // supplier's row, and this tap picks that supplier.
        click(second.findViewById(R.id.relativelayout_1));
        back(create, suppliers);

        // After a supplier is chosen, the product counts appear: two for sale and none out of
        // stock.
        assertTrue(texts(list(create, R.id.listview1)).contains("可售商品(2)\n"));
        assertTrue(texts(create).contains("缺货(0)\n"));
        // A search that fails closes its popup and leaves the search button working.
        type(create, R.id.edit_search, "阿莫西林");
        offline(() -> click(create.findViewById(R.id.image_fdj)));
        assertFalse(dialog().isShowing());
        click(create.findViewById(R.id.image_fdj));
        View amoxicillin = row(create, R.id.listview1, "阿莫西林胶囊");
        click(amoxicillin.findViewById(R.id.linearLayout_check_zengda));
        // Checking the product and tapping its add row opens the quantity dialog with the start
        // value 10.
        click(amoxicillin.findViewById(R.id.linearLayout_onclick_jia));
        Dialog edit = dialog();
        EditText count = edit.findViewById(R.id.Edit_cgsl);
        assertEquals("10", count.getText().toString());
        // A quantity too long for a number, or a price of only ".", is refused with a message.
        count.setText("99999999999");
        click(edit.findViewById(R.id.relativelayout_jia));
        assertEquals("请输入正确的数量", toast());
        count.setText("10");
        // The add button in the dialog raises 10 to the 20 that the stored line shows.
        click(edit.findViewById(R.id.relativelayout_jia));
        ((EditText) edit.findViewById(R.id.Edit_cgdj)).setText(".");
        click(edit.findViewById(R.id.textview_yes));
        assertEquals("请输入正确的单价", toast());
        ((EditText) edit.findViewById(R.id.Edit_cgdj)).setText("12.50");
        click(edit.findViewById(R.id.textview_yes));
        // The total is 20 × 12.50 = ¥250.00.
        assertEquals("¥250.00", ((TextView) create.findViewById(R.id.id_tv_totalPrice)).getText().toString());

        int orders = server().db.table("orders").size();
        submitOffline(create);
        // Confirming again while the order is on its way sends nothing more.
        click(create, R.id.linearLayout_scyhsq);
        // performClick sends without idling the looper, so the second submit and confirm happen
        // while the first request is still waiting. Only one new order may be stored.
        dialog().findViewById(R.id.textview_qd).performClick();
        create.findViewById(R.id.linearLayout_scyhsq).performClick();
        click(dialog().findViewById(R.id.textview_qd));
        assertTrue(create.isFinishing());
        // Result code 1993 is what the caller gets when the order screen closes after a successful
        // send.
        assertEquals(1993, shadowOf(create).getResultCode());
        assertEquals(orders + 1, server().db.table("orders").size());
        Map<String, Object> order = lastOrder();
        // The joined fields check the terminal, the address picked earlier (2), the second
        // supplier and the total 250.0 in one comparison.
        assertEquals("1|2|1|2|1|0|1|new|0|250.0", order.get("buyID") + "|" + order.get("shdzid") + "|" + order.get("fpshid")
                + "|" + order.get("sellerId") + "|" + order.get("payTypeID") + "|" + order.get("invoiceType") + "|"
                + order.get("isPrintSHTXD") + "|" + order.get("flow") + "|" + order.get("state") + "|" + order.get("amount"));
        Map<String, Object> line = lineOf(order);
        assertEquals("阿莫西林胶囊|20|12.5", line.get("productname") + "|" + line.get("order_count") + "|" + line.get("discount_price"));
    }

    @Test
    public void placesAProxyOrderForATerminal() {
        MainActivity main = workTab();
        click(main, R.id.relativelayout_dxd);
        Activity dxd = next(main);
        pickTerminal(dxd, "朝阳社区卫生服务站", null);
        click(dxd, R.id.relativelayout_1111_1);
        Activity suppliers = next(dxd);
        click(row(suppliers, R.id.listview1, "华东医药股份有限公司").findViewById(R.id.relativelayout_1));
        back(dxd, suppliers);
        // With this supplier, three products are for sale and one is out of stock.
        assertTrue(texts(dxd).contains("可售商品(3)\n"));
        assertTrue(texts(dxd).contains("缺货(1)\n"));
        type(dxd, R.id.edit_search, "阿莫西林");
        offline(() -> click(dxd, R.id.image_fdj));
        assertFalse(dialog().isShowing());
        click(dxd, R.id.image_fdj);

        View group = row(dxd, R.id.id_elv_listview, "阿莫西林胶囊");
        click(group.findViewById(R.id.rl1));
        // Selecting the product group adds its start quantity, 10 × 10.50 = ¥105.00.
        assertEquals("¥105.00", ((TextView) dxd.findViewById(R.id.id_tv_totalPrice)).getText().toString());
        ListView lv = list(dxd, R.id.id_elv_listview);
        // The row is found again after the new layout, since the earlier view may no longer be in
        // the list.
        group = row(dxd, R.id.id_elv_listview, "阿莫西林胶囊");
        lv.performItemClick(group, lv.indexOfChild(group), 0);
        click(row(dxd, R.id.id_elv_listview, "华东医药股份有限公司").findViewById(R.id.id_iv_add));
        // Expanding the group and tapping add on the supplier row doubles the quantity to 20, so
        // the total is ¥210.00.
        assertEquals("¥210.00", ((TextView) dxd.findViewById(R.id.id_tv_totalPrice)).getText().toString());

        submitOffline(dxd);
        click(dxd, R.id.linearLayout_scyhsq);
        click(dialog().findViewById(R.id.textview_qd));
        assertTrue(dxd.isFinishing());
        assertEquals(1993, shadowOf(dxd).getResultCode());
        Map<String, Object> order = lastOrder();
        // No address was picked here, so the terminal's address 1 is sent with supplier 1 and
        // total 210.0.
        assertEquals("1|1|1|1|new|210.0", order.get("buyID") + "|" + order.get("shdzid") + "|" + order.get("fpshid")
                + "|" + order.get("sellerId") + "|" + order.get("flow") + "|" + order.get("amount"));
        Map<String, Object> line = lineOf(order);
        assertEquals("阿莫西林胶囊|20|10.5", line.get("productname") + "|" + line.get("order_count") + "|" + line.get("discount_price"));
    }
}
