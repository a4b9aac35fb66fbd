/*
 * Shows the grey "工作" work page as a menu. In onCreateView it inflates the layout, tints the
 * status bar and registers this fragment as the click listener of twelve rows. onClick maps each
 * row id to one activity and starts it with a plain Intent. The only exception is the
 * terminal-customer row, which adds a Tag extra. Adding a menu entry takes both an id in the rows
 * array and a case in the switch; an id missing from either one leaves its row inert.
 */
package com.example.administrator.tyjc_crm.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.administrator.tyjc_crm.R;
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
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.githang.statusbar.StatusBarCompat;

/**
 * 工作（灰色主题）：每一行打开一个功能页面
 */
public class MainTwoFragment extends Fragment implements View.OnClickListener {

    private View view;
    private TitleBar titleBar;

    /**
     * A factory with no arguments; the fragment needs no state from its host.
     */
    public static Fragment newInstance() {
        return new MainTwoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the root's layout parameters from XML are not
        // applied against a container.
        view = inflater.inflate(R.layout.maintwofragment, null);
        // The status bar is recoloured each time the view is created, so returning to this tab
        // restores the grey that other pages may have changed.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"), true);
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("工作");
        // The twelve row ids that receive clicks; each one must also have a matching case in
        // onClick.
        int[] rows = {R.id.relativelayout_wddd, R.id.relativelayout_yhsq, R.id.relativelayout_dxd, R.id.relativelayout_zdkh,
                R.id.relativelayout_kccx, R.id.relativelayout_jypz, R.id.relativelayout_kxgl, R.id.relativelayout_thsq,
                R.id.relativelayout_thhgl, R.id.relativelayout_fpgl, R.id.relativelayout_cwgl, R.id.relativelayout_sjtj};
        for (int id : rows) {
            ((RelativeLayout) view.findViewById(id)).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // An id with no case falls through silently and nothing opens.
        switch (view.getId()) {
            case R.id.relativelayout_wddd://我的订单
                startActivity(new Intent(getActivity(), CgddActivity.class));
                break;
            case R.id.relativelayout_yhsq://要货申请
                startActivity(new Intent(getActivity(), CgddActivity1.class));
                break;
            case R.id.relativelayout_dxd://代下单
                startActivity(new Intent(getActivity(), DxdActivity.class));
                break;
            case R.id.relativelayout_zdkh://终端客户
                Intent intent = new Intent(getActivity(), XzzdActivity.class);
                // XzzdActivity gets the Tag "有新建和查询", which none of the other entries pass; the
                // receiving screen reads this exact string.
                intent.putExtra("Tag", "有新建和查询");
                startActivity(intent);
                break;
            case R.id.relativelayout_kccx://库存查询
                startActivity(new Intent(getActivity(), SpkcActivity.class));
                break;
            case R.id.relativelayout_jypz://经营品种
                startActivity(new Intent(getActivity(), JypzActivity.class));
                break;
            case R.id.relativelayout_kxgl://控销管理
                startActivity(new Intent(getActivity(), KxglActivity.class));
                break;
            case R.id.relativelayout_thsq://退货申请
                startActivity(new Intent(getActivity(), RefundGoodsPostActivity.class));
                break;
            case R.id.relativelayout_thhgl://退换货
                startActivity(new Intent(getActivity(), ThhglActivity.class));
                break;
            case R.id.relativelayout_fpgl://发票管理
                startActivity(new Intent(getActivity(), FpglActivity.class));
                break;
            case R.id.relativelayout_cwgl://财务管理
                startActivity(new Intent(getActivity(), CwglActivity.class));
                break;
            case R.id.relativelayout_sjtj://数据统计
                startActivity(new Intent(getActivity(), SjtjActivity.class));
                break;
        }
    }
}
