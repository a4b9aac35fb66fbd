/*
 * Checks the statistics, stock query and controlled-sales screens reached from the Work tab,
 * against the server's seeded orders and stock. Each test signs in through work, opens one Work
 * row, then drives that screen's lists, spinners, pickers and dialogs and asserts the texts shown
 * and the rows the server stores. Several steps run offline first to check the message and the
 * loading view, then retry with the network back. rows flattens each list row into one string, and
 * collect and find gather dialog widgets in tree order.
 */
package com.example.administrator.tyjc_crm;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.two.SpkcActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Statistics, stock and controlled sales (issue 12): zhangsan (grey bar) opens them from the Work tab. His orders of
 * state 10 and up hold 阿莫西林胶囊 50 boxes / ¥540, 布洛芬缓释胶囊 36 / ¥576, 维生素C片 150 / ¥780, 复方丹参滴丸 30 / ¥750.
 */
public class StatsTest extends AppTest {

    /**
     * Signs in, switches to the second tab and taps the given row. It returns whatever activity
     * that tap started, typed as the caller expects.
     */
    private <T extends Activity> T work(int row) {
        MainActivity main = signIn("zhangsan", "123456");
        click(main, R.id.tab_two);
        click(main, row);
        return next(main);
    }

    /** The texts of each shown row of a list, one string per row. */
    private static List<String> rows(View list) {
        // The list is laid out 4000 pixels tall, so every row of these short lists exists as a
        // child. Only child views are read, not adapter items.
        laidOut(list, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            String t = texts(((ViewGroup) list).getChildAt(i)).trim();
            // Blank rows and the loading row ("正在加载...") are dropped, so a list still paging shows
            // just its data rows.
            if (!t.isEmpty() && !t.equals("正在加载...")) {
                out.add(t.replace('\n', ' '));
            }
        }
        return out;
    }

    @Test
    public void goodsStatisticsByVolumePriceAndName() {
        Activity s = work(R.id.relativelayout_sjtj);
        ListView list = s.findViewById(R.id.listview_sptj);
        List<String> byVolume = rows(list);
        // Sorting by volume puts 150 boxes first and 50 second. The total count 266 is 50 + 36 +
        // 150 + 30 over all four products.
        assertTrue(byVolume.toString(), byVolume.get(0).startsWith("维生素C片") && byVolume.get(0).endsWith(" 150 3"));
        assertTrue(byVolume.toString(), byVolume.get(1).startsWith("阿莫西林胶囊 0.25g*24粒 华北制药股份有限公司 50 5"));
        assertEquals("266", text(s, R.id.textview_sptj_hs));
        assertEquals("12.5", text(s, R.id.textview_sptj_js));

        // The tap fails with no network. The loading view must be hidden again and the network
        // message shown, and the next tap still works.
        offline(() -> click(s, R.id.relativelayout_axl));
        assertEquals(View.GONE, s.findViewById(R.id.relativelayout_jd).getVisibility());
        assertEquals("网络连接情况不佳,请重试!", toast());
        click(s, R.id.relativelayout_ajg);
        List<String> byPrice = rows(list);
        // Sorting by price ranks by amount: 750 first and 780 fourth. The total is 540 + 576 + 780
        // + 750 = 2646.00.
        assertTrue(byPrice.toString(), byPrice.get(0).startsWith("复方丹参滴丸") && byPrice.get(0).endsWith("25.00 750.00"));
        assertTrue(byPrice.toString(), byPrice.get(3).startsWith("维生素C片") && byPrice.get(3).endsWith("5.20 780.00"));
        assertEquals("2646.00", text(s, R.id.textview_sptj_hs));

        click(s, R.id.relativelayout_sx);
        type(s, R.id.editText, "布洛芬");
        click(s, R.id.button_queding);
        // A name filter matches one product, so the total falls to that product's 36 boxes.
        List<String> found = rows(list);
        assertEquals(1, found.size());
        assertTrue(found.get(0), found.get(0).startsWith("布洛芬缓释胶囊") && found.get(0).endsWith("36 3"));
        assertEquals("36", text(s, R.id.textview_sptj_hs));
    }

    @Test
    public void buyerStatisticsFilteredByDateAfterACancelledPicker() {
        Activity s = work(R.id.relativelayout_sjtj);
        ListView list = s.findViewById(R.id.listview_sptj);
        click(s, R.id.relativelayout_khtj);
        // Buyer totals are 216 + 50 = 266 boxes, and 11.5 + 1 = 12.5 pieces, matching the goods
        // totals above.
        assertEquals("[东城大药房 216 11.5, 东城大药房二分店 50 1]", rows(list).toString());

        click(s, R.id.relativelayout_sx_2);
        click(s, R.id.textview_khtj_starttime);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        click(withText(cancelled.getWindow().getDecorView(), "取消"));
        // Cancelling the date dialog must leave the placeholder text, not a date.
        assertEquals("年／月／日", text(s, R.id.textview_khtj_starttime));
        click(s, R.id.textview_khtj_starttime); // the field still opens a picker
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotSame(cancelled, picker);
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are found in view-tree order, and the result "2025-05-20" shows the order is
        // year, month, day with months counted from 1.
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(2025);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(20);
        click(withText(picker.getWindow().getDecorView(), "完成"));
        assertEquals("2025-05-20", text(s, R.id.textview_khtj_starttime));
        click(s, R.id.button_khtj_queding);
        // From that start date, the two buyers hold 50 and 42 boxes, which gives the total of 92.
        assertEquals("[东城大药房二分店 50 1, 东城大药房 42 3]", rows(list).toString());
        assertEquals("92", text(s, R.id.textview_sptj_hs));
    }

    /**
     * Walks the view tree depth first and adds each NumberPicker in the order it is met. The loop
     * test keeps leaf views from being cast.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void stockByRegionAndCompanyWithBatches() {
        Activity s = work(R.id.relativelayout_kccx);
        Spinner regions = s.findViewById(R.id.spinner1);
        Spinner companies = s.findViewById(R.id.spinner2);
        // The first region and its first company are selected before any tap, and the stock list
        // for them is already loaded.
        assertEquals("北京市", regions.getSelectedItem());
        assertEquals("华东医药北京分公司", companies.getSelectedItem());
        ListView list = s.findViewById(R.id.listview1);
        List<String> stock = rows(list);
        assertEquals(3, stock.size());
        assertTrue(stock.toString(), stock.get(0).startsWith("阿莫西林胶囊") && stock.get(0).endsWith("200盒 20件 2027-05-01"));
        assertTrue(stock.toString(), stock.get(2).startsWith("布洛芬缓释胶囊") && stock.get(2).endsWith("30盒 2.5件 2026-12-01"));

        click(list.getChildAt(0).findViewById(R.id.main1));
        // Tapping a row expands it in place, so its batches join that row's text. The two batch
        // quantities, 80 + 120, make up the 200 boxes shown.
        String batches = rows(list).get(0);
        assertTrue(batches, batches.contains("B20250201 2025-02-01 2027-05-01 80 8 B20250501 2025-05-01 2027-08-01 120 12"));

        // Robolectric's setSelection(int) calls the listener at once and the spinner's layout calls it again; a
        // device's pick calls it once, as setSelection(int, false) does here.
        // Another company picked with no network: the list empties and lays out without its page.
        offline(() -> {
            companies.setSelection(1, false);
            settle();
        });
        // A failed page leaves the list empty instead of showing the previous company's rows.
        assertEquals(0, rows(list).size());
        assertEquals("网络连接情况不佳,请重试!", toast());
        // A company picked while the page of the one before is still on its way (the stand-in held busy) shows its
        // own products only.
        synchronized (server().db) {
            // Holding the server's db monitor keeps both company requests waiting. Only after the
            // block ends can they be answered, and only the later pick's two rows may show.
            companies.setSelection(0, false);
            shadowOf(Looper.getMainLooper()).idle();
            companies.setSelection(1, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        assertEquals(2, rows(list).size());

        // A new region reloads the companies, so the company spinner moves to that region's first
        // company and its single product.
        regions.setSelection(1, false);
        settle();
        assertEquals("东城区医药配送站", companies.getSelectedItem());
        stock = rows(list);
        assertEquals(1, stock.size());
        assertTrue(stock.get(0), stock.get(0).endsWith("40盒 4件 2027-07-01"));
        offline(() -> {
            regions.setSelection(0, false);
            settle();
        });
        assertEquals(View.GONE, s.findViewById(R.id.relativelayout_jd).getVisibility());
        // A region the server no longer shows this user: its message, and the loading view taken down.
        server().db.find("regions", "sybShengDiXianID", "1101").put("userIds", new ArrayList<>());
        regions.setSelection(1, false);
        settle();
        assertEquals("无权查看该区域", toast());
        assertEquals(View.GONE, s.findViewById(R.id.relativelayout_jd).getVisibility());
        // The regions themselves cannot load: the user is told.
        offline(() -> launch(SpkcActivity.class));
        assertEquals("网络连接情况不佳,请重试!", toast());
    }

    @Test
    public void channelMemberAddedAndSubordinateDisabled() {
        // Opens the controlled-sales menu. Its rows lead to channel members, unit prices,
        // subordinates, authorisations and authorisation details.
        Activity kxgl = work(R.id.relativelayout_kxgl);
        click(kxgl, R.id.relativelayout_1);
        Activity qdgl = next(kxgl);
        type(qdgl, R.id.edit_1, "kx_haidian");
        click(qdgl, R.id.button_cx);
        // Searching for a company already in the channel is refused with a message; a company not
        // yet in it is shown for adding.
        assertEquals("该企业已在渠道中", toast());
        type(qdgl, R.id.edit_1, "kx_tongzhou");
        click(qdgl, R.id.button_cx);
        assertTrue(text(qdgl, R.id.textview_tj).startsWith("通州百草堂药店（零售药店）"));
        click(qdgl, R.id.button_tj);
        assertEquals("已添加到渠道", toast());
        // Adding the found company gives the channel three rows, with the new one last.
        assertEquals(3, rows(qdgl.findViewById(R.id.listview1)).size());
        assertTrue(rows(qdgl.findViewById(R.id.listview1)).get(2).startsWith("通州百草堂药店（kx_tongzhou）"));

        click(kxgl, R.id.relativelayout_3);
        Activity xjsz = next(kxgl);
        ListView subs = xjsz.findViewById(R.id.listview1);
        assertEquals("[海淀康泰大药房（已启用） kx_haidian  零售药店 停用, 丰台仁和医药有限公司（已停用） kx_fengtai  医药商业 启用, "
                + "通州百草堂药店（已启用） kx_tongzhou  零售药店 停用]", rows(subs).toString());
        // The first subordinate's button flips it from enabled to disabled, and its row text
        // follows.
        click(subs.getChildAt(0).findViewById(R.id.button_flag));
        assertEquals("已停用", toast());
        assertTrue(rows(subs).get(0).startsWith("海淀康泰大药房（已停用）"));

        // Only enabled subordinates can be authorised.
        click(kxgl, R.id.relativelayout_4);
        Spinner enabled = next(kxgl).findViewById(R.id.spinner1);
        // Of three subordinates, one was disabled here and one already was, so the authorisation
        // spinner holds only the remaining enabled one.
        assertEquals(1, enabled.getCount());
        assertEquals("通州百草堂药店", enabled.getItemAtPosition(0));
    }

    @Test
    public void authorisationNeedsAUnitPriceAndShowsInDetails() {
        Activity kxgl = work(R.id.relativelayout_kxgl);
        click(kxgl, R.id.relativelayout_4);
        Activity sqsz = next(kxgl);
        type(sqsz, R.id.edit_count, "10");
        click(sqsz, R.id.button_tj);
        // Authorising before any unit price exists is refused.
        assertEquals("请先设置该商品单价", toast());

        click(kxgl, R.id.relativelayout_2);
        Activity djsz = next(kxgl);
        ListView prices = djsz.findViewById(R.id.listview1);
        assertEquals("[复方丹参滴丸 27mg*180丸  天士力医药集团股份有限公司 单价：未设置]", rows(prices).toString());
        // The same dialog is used twice: 0 is refused as not greater than zero, then 28.5 is
        // stored and shown as ¥28.50.
        for (String price : new String[]{"0", "28.5"}) {
            prices.performItemClick(prices.getChildAt(0), 0, 0);
            Dialog d = ShadowDialog.getLatestDialog();
            List<EditText> edits = new ArrayList<>();
            find(d.getWindow().getDecorView(), edits);
            edits.get(0).setText(price);
            click(withText(d.getWindow().getDecorView(), "确定"));
            assertEquals(price.equals("0") ? "单价必须大于0" : "单价已设置", toast());
        }
        assertTrue(rows(prices).get(0).endsWith("单价：¥28.50"));

        click(kxgl, R.id.relativelayout_4);
        sqsz = next(kxgl);
        type(sqsz, R.id.edit_count, "10");
        click(sqsz, R.id.button_tj);
        assertTrue(toast(), toast().startsWith("授权成功，单号SMBG"));
        // The new authorisation is found in the server's own table, not only through the screen.
        List<Map<String, Object>> made = server().db.where("kxAuthorizations", a -> Db.s(a, "userId").equals("1"));
        assertEquals(1, made.size());
        assertEquals("海淀康泰大药房", Db.s(made.get(0), "buyname"));

        click(kxgl, R.id.relativelayout_5);
        List<String> shown = rows(next(kxgl).findViewById(R.id.listview1));
        assertEquals(1, shown.size());
        // The detail row repeats the stored number and shows 10 × ¥28.50 = ¥285.00.
        assertTrue(shown.get(0), shown.get(0).startsWith(Db.s(made.get(0), "number") + " 已计划 海淀康泰大药房")
                && shown.get(0).endsWith("¥285.00 复方丹参滴丸 27mg*180丸  ¥28.50 × 10"));
    }

    /**
     * Same depth-first walk as collect, gathering the EditText views of a dialog in tree order.
     */
    private static void find(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
