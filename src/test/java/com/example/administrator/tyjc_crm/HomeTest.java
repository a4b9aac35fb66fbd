/*
 * Tests the home tab and the catalogue screens, with expectations read from server().db rather
 * than written in, so changes to the seeded rows carry over into the assertions. cymc maps a
 * product id to that record's cymc field, the text that details, grid and list rows are matched
 * against. Tests either sign in to reach MainActivity or launch a screen directly with Intent
 * extras, then click through to details, goods list or search screens. Lists are laid out with a
 * height before their rows are read, because a list only creates views for the rows that fit, and
 * settle runs pending work so loads land before the assertions.
 */
package com.example.administrator.tyjc_crm;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.one.FlcxActivity;
import com.example.administrator.tyjc_crm.activity.one.GoodsListActivity;
import com.example.administrator.tyjc_crm.activity.one.NewDrugDetailsActivity;
import com.example.administrator.tyjc_crm.activity.one.SearchActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home, catalogue (issue 4): the dashboard, brand zone, search, product details and categories. */
public class HomeTest extends AppTest {

    /**
     * find looks up the products row whose id column equals productId; a seeded change to that
     * row's cymc changes every expectation built from it.
     */
    private static String cymc(String productId) {
        return (String) server().db.find("products", "id", productId).get("cymc");
    }

    /** On a 360x780dp phone, as the screen lays itself out: every cell of the brand zone's grid is there. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void homeShowsStatisticsBrandZoneAndNewProductsFromTheData() {
        MainActivity main = signIn("zhangsan", "123456");
        // The statistic is the number of rows in the suppliers table, as a string: a table of 3
        // rows must show "3".
        assertEquals(String.valueOf(server().db.table("suppliers").size()), text(main, R.id.textview3));
        assertEquals("万元", text(main, R.id.textview4_1));
        // The joined grid text is passed as the assertion message, so a missing name prints
        // everything the grid did show.
        String grid = texts(main.findViewById(R.id.recyclerview));
        // Only the first four productIds of the brand-zone section are checked, matching the four
        // cells the grid holds at this screen size.
        for (Object id : ((List<?>) server().db.find("homeSections", "name", "品牌专区").get("productIds")).subList(0, 4)) {
            assertTrue(grid, grid.contains(cymc(String.valueOf(id))));
        }
        // The Config qualifier fixes the screen at 360x780dp; at this size the grid creates
        // exactly four child views.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recyclerview)).getChildCount());
        assertTrue(texts(main.findViewById(R.id.recyclerview2)).contains(cymc("5")));
        // The main image is the carousel's file, fetched from the stand-in (120x40), not the placeholder.
        ImageView banner = (ImageView) main.findViewById(R.id.imageview_main);
        // The image loads asynchronously, so the loop settles up to 30 times until the drawable is
        // 120 wide; if it never is, the assert below fails with the last width.
        for (int i = 0; i < 30 && banner.getDrawable().getIntrinsicWidth() != 120; i++) {
            settle();
        }
        assertEquals(120, banner.getDrawable().getIntrinsicWidth());

        // The first advert opens the product its data names.
        click(main, R.id.imageView_main_1);
        NewDrugDetailsActivity details = next(main);
        // The advert with ord "1" holds a product id in its url field, and the details screen must
        // show that product's cymc.
        assertEquals(cymc(String.valueOf(server().db.find("homeAdverts", "ord", "1").get("url"))), text(details, R.id.textview_cymc));
    }

    @Test
    public void aGridProductOpensItsDetails() {
        MainActivity main = signIn("zhangsan", "123456");
        // Laid out tall enough that the first grid cell exists as a child to click.
        RecyclerView grid = laidOut((RecyclerView) main.findViewById(R.id.recyclerview), 4000);
        click(grid.getChildAt(0));
        NewDrugDetailsActivity details = next(main);
        // The grid's first cell is the product with id 2, so its spec, approval number and fixed
        // type label must all appear on the details screen.
        Map<String, Object> p = server().db.find("products", "id", "2");
        assertEquals(p.get("cymc"), text(details, R.id.textview_cymc));
        String shown = texts(details);
        assertTrue(shown, shown.contains("规格：" + p.get("spgg")));
        assertTrue(shown, shown.contains("批准文号：" + p.get("approval_no")));
        assertTrue(shown, shown.contains("类型：控销品种"));
    }

    @Test
    public void brandZoneListsTheWholeSection() {
        MainActivity main = signIn("zhangsan", "123456");
        click(main, R.id.imageview_syjc_onclick);
        GoodsListActivity list = next(main);
        RecyclerView rows = laidOut((RecyclerView) list.findViewById(R.id.recyclerview), 4000);
        // The brand-zone screen holds five items, one more than the home grid shows, so it lists
        // the whole section.
        assertEquals(5, rows.getAdapter().getItemCount());
        click(rowWith(rows, cymc("5")));
        NewDrugDetailsActivity details = next(list);
        assertEquals(cymc("5"), text(details, R.id.textview_cymc));
    }

    @Test
    public void searchFindsMatchingProductsAndOpensOne() {
        MainActivity main = signIn("zhangsan", "123456");
        click(main, R.id.imageview_xptj_onclick);
        SearchActivity search = next(main);
        // The search term matches products 1 and 3 but not product 4.
        type(search, R.id.edit_search, "胶囊");
        click(search, R.id.text_search);
        RecyclerView rows = laidOut((RecyclerView) search.findViewById(R.id.recyclerview), 4000);
        String shown = texts(rows);
        assertTrue(shown, shown.contains(cymc("1")) && shown.contains(cymc("3")));
        assertFalse(shown, shown.contains(cymc("4")));
        click(rowWith(rows, cymc("3")));
        assertEquals(cymc("3"), text(next(search), R.id.textview_cymc));

        // A term that matches nothing clears the adapter reused from the first search, and the
        // empty-state view textview_wu becomes visible.
        type(search, R.id.edit_search, "没有这种药");
        click(search, R.id.text_search);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.textview_wu).getVisibility());
    }

    @Test
    public void detailsOfAnUnknownProductShowTheServersMessage() {
        // Launched directly with id 999, which no products row has; titleText is given only so the
        // screen has its extra.
        NewDrugDetailsActivity details = launch(NewDrugDetailsActivity.class,
                new Intent().putExtra("id", "999").putExtra("titleText", "x"));
        // The toast carries the server's own message, and the name field stays empty because
        // nothing was loaded.
        assertEquals("该商品不存在", toast());
        assertEquals("", text(details, R.id.textview_cymc));
    }

    @Test
    public void categoriesShowThreeLevelsAndALeafListsItsProducts() {
        // Launched without signing in; the category screen loads on its own.
        FlcxActivity flcx = launch(FlcxActivity.class);
        ListView first = laidOut((ListView) flcx.findViewById(R.id.listview_1), 4000);
        ExpandableListView sons = laidOut((ExpandableListView) flcx.findViewById(R.id.expandableListView), 4000);
        assertTrue(texts(first).contains("中成药"));
        // Before any click, the second list already shows the children of the first top-level
        // category.
        assertTrue(texts(sons), texts(sons).contains("抗感染药") && texts(sons).contains("青霉素类"));

        View cn = rowWith(first, "中成药");
        first.performItemClick(cn, first.getPositionForView(cn), 0);
        // settle lets the new category's children load, and the second laidOut binds them before
        // they are read.
        settle();
        laidOut(sons, 4000);
        assertTrue(texts(sons), texts(sons).contains("感冒用药"));
        // The earlier category's children must be replaced, not kept alongside the new ones.
        assertFalse(texts(sons), texts(sons).contains("青霉素类"));

        // 中成药 -> 感冒用药 (no third level) lists its products.
        int pos = sons.getPositionForView(rowWith(sons, "感冒用药"));
        // The flat position is passed as both position and id; because 感冒用药 has no third level,
        // the click starts a goods list instead of expanding a group.
        sons.performItemClick(rowWith(sons, "感冒用药"), pos, pos);
        settle();
        GoodsListActivity goods = next(flcx);
        RecyclerView rows = laidOut((RecyclerView) goods.findViewById(R.id.recyclerview), 4000);
        // Exactly one product, product 4, belongs to that leaf category.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains(cymc("4")));
    }
}
