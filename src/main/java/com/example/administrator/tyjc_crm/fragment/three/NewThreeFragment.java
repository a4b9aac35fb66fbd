/*
 * Reuses MainThreeFragment's whole screen and only replaces the title bar text with 快速采购 after the
 * parent has built the view.
 */
package com.example.administrator.tyjc_crm.fragment.three;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.fragment.MainThreeFragment;
import com.example.administrator.tyjc_crm.tool.TitleBar;

/**
 * Quick purchase for members of type 3 or 4 (MainActivity's third tab): the products with their seller offers,
 * added to the purchase list, as MainThreeFragment does, under the tab's own title rather than the old one's.
 */
public class NewThreeFragment extends MainThreeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super must run first because it creates the view whose titleBar is looked up next. The
        // cast assumes the parent's layout has a TitleBar with the id titleBar.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TitleBar) view.findViewById(R.id.titleBar)).setTitle("快速采购");
        return view;
    }
}
