/*
 * Lets callers that have only a FragmentActivity build the product-offer adapter, passing that one
 * object as both arguments KscgAdapter1 takes.
 */
package com.example.administrator.tyjc_crm.adapter;

import android.support.v4.app.FragmentActivity;

import com.example.administrator.tyjc_crm.model.JsonsRootBean;

import java.util.List;

/**
 * The quick-purchase list of products and their seller offers (old MainThreeFragment): KscgAdapter1 built from the
 * one activity that is both its Activity and its Context. KscgAdapter.AmountListener is KscgAdapter1's.
 */
public class KscgAdapter extends KscgAdapter1 {

    public KscgAdapter(FragmentActivity activity, List<JsonsRootBean> data) {
        // The same activity fills both parameters, so the base's two references always point to
        // one object.
        super(activity, activity, data);
    }
}
