/*
 * Builds the work tab: it inflates its layout, colours the status bar, titles the bar and
 * registers itself as click listener on six rows. onClick maps each row id to one activity and
 * starts it; only the zdkh row adds an extra, a fixed Tag string.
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
import com.example.administrator.tyjc_crm.activity.two.CgddActivity1;
import com.example.administrator.tyjc_crm.activity.two.JypzActivity;
import com.example.administrator.tyjc_crm.activity.two.SjtjActivity;
import com.example.administrator.tyjc_crm.activity.two.SpkcActivity;
import com.example.administrator.tyjc_crm.activity.two.XzzdActivity;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.githang.statusbar.StatusBarCompat;

public class NewMainTwoFragment extends Fragment implements View.OnClickListener{


    private View view;
    /**
     * Six tappable rows; initView finds each one and sets this fragment as its listener, so
     * onClick receives them all.
     */
    private RelativeLayout relativelayout_thsq,relativelayout_sjtj,relativelayout_jypz,relativelayout_yhsq,relativelayout_kccx,relativelayout_zdkh;
    private TitleBar titleBar;

    public static Fragment newInstance() {
        return new NewMainTwoFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root.
        view = inflater.inflate(R.layout.newmaintwofragment, null);

        StatusBarCompat.setStatusBarColor(getActivity(),Color.parseColor("#3c9efc"),true);
        // initView must run first, since addView uses the titleBar it sets.
        initView();
        addView();
        return view;
    }

    private void addView() {

        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("工作");

    }

    private void initView() {
        relativelayout_thsq = (RelativeLayout) view.findViewById(R.id.relativelayout_thsq);
        relativelayout_thsq.setOnClickListener(this);
        relativelayout_sjtj = (RelativeLayout) view.findViewById(R.id.relativelayout_sjtj);
        relativelayout_sjtj.setOnClickListener(this);
        relativelayout_jypz = (RelativeLayout) view.findViewById(R.id.relativelayout_jypz);
        relativelayout_jypz.setOnClickListener(this);
        relativelayout_yhsq = (RelativeLayout) view.findViewById(R.id.relativelayout_yhsq);
        relativelayout_yhsq.setOnClickListener(this);
        relativelayout_kccx = (RelativeLayout) view.findViewById(R.id.relativelayout_kccx);
        relativelayout_kccx.setOnClickListener(this);
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        relativelayout_zdkh = (RelativeLayout) view.findViewById(R.id.relativelayout_zdkh);
        relativelayout_zdkh.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Ids not listed below fall through without starting anything.
        switch (view.getId())
        {
            case R.id.relativelayout_jypz://交易凭证
                startActivity(new Intent(getActivity(), JypzActivity.class));
                break;
            case R.id.relativelayout_zdkh://终端客户
                Intent intent = new Intent(getActivity(),XzzdActivity.class);
                // Tag is a fixed label string that XzzdActivity receives with the intent.
                intent.putExtra("Tag","有新建和查询");
                startActivity(intent);
                break;
            case R.id.relativelayout_kccx://库存查询
                startActivity(new Intent(getActivity(),SpkcActivity.class));
                break;
                case R.id.relativelayout_yhsq://有货申请
                    startActivity(new Intent(getActivity(),CgddActivity1.class));
                break;
            case R.id.relativelayout_thsq://退货申请
                startActivity(new Intent(getActivity(),RefundGoodsPostActivity.class));
                break;
            case R.id.relativelayout_sjtj://数据统计
                startActivity(new Intent(getActivity(), SjtjActivity.class));
                break;

        }
    }
}
