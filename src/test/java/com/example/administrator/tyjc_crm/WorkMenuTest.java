package com.example.administrator.tyjc_crm;

import android.content.Intent;

import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.crm.RefundGoodsPostActivity;
import com.example.administrator.tyjc_crm.activity.four.CwglActivity;
import com.example.administrator.tyjc_crm.activity.two.CgddActivity;
import com.example.administrator.tyjc_crm.activity.two.CgddActivity1;
import com.example.administrator.tyjc_crm.activity.two.DxdActivity;
import com.example.administrator.tyjc_crm.activity.two.FpglActivity;
import com.example.administrator.tyjc_crm.activity.two.JypzActivity;
import com.example.administrator.tyjc_crm.activity.two.KxglActivity;
import com.example.administrator.tyjc_crm.activity.two.SjtjActivity;
import com.example.administrator.tyjc_crm.activity.two.SpkcActivity;
import com.example.administrator.tyjc_crm.activity.two.ThhglActivity;
import com.example.administrator.tyjc_crm.activity.two.XzzdActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Work menus (issue 4): each row of both bars' Work tab starts its screen. */
public class WorkMenuTest extends AppTest {

    private void opens(MainActivity main, int row, Class<?> screen) {
        main.findViewById(row).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void blueWorkTabOpensEachScreen() {
        MainActivity main = signIn("wangwu", "123456");
        click(main, R.id.tab_two1);
        opens(main, R.id.relativelayout_jypz, JypzActivity.class);
        opens(main, R.id.relativelayout_zdkh, XzzdActivity.class);
        opens(main, R.id.relativelayout_kccx, SpkcActivity.class);
        opens(main, R.id.relativelayout_yhsq, CgddActivity1.class);
        opens(main, R.id.relativelayout_thsq, RefundGoodsPostActivity.class);
        opens(main, R.id.relativelayout_sjtj, SjtjActivity.class);
    }

    @Test
    public void greyWorkTabOpensEachScreen() {
        MainActivity main = signIn("zhangsan", "123456");
        click(main, R.id.tab_two);
        opens(main, R.id.relativelayout_wddd, CgddActivity.class);
        opens(main, R.id.relativelayout_yhsq, CgddActivity1.class);
        opens(main, R.id.relativelayout_dxd, DxdActivity.class);
        opens(main, R.id.relativelayout_zdkh, XzzdActivity.class);
        opens(main, R.id.relativelayout_kccx, SpkcActivity.class);
        opens(main, R.id.relativelayout_jypz, JypzActivity.class);
        opens(main, R.id.relativelayout_kxgl, KxglActivity.class);
        opens(main, R.id.relativelayout_thsq, RefundGoodsPostActivity.class);
        opens(main, R.id.relativelayout_thhgl, ThhglActivity.class);
        opens(main, R.id.relativelayout_fpgl, FpglActivity.class);
        opens(main, R.id.relativelayout_cwgl, CwglActivity.class);
        opens(main, R.id.relativelayout_sjtj, SjtjActivity.class);
    }
}
