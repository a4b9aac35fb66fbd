/*
 * Overrides only onMeasure, so apart from its height the view behaves as a plain ListView.
 */
package com.example.administrator.tyjc_crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that is as tall as all its rows, for a list inside a row of another list (the batch rows of the
 * stock screen), where a plain ListView would show only its first row.
 */
public class WrapListView extends ListView {

    public WrapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec makes ListView measure every row and sum their heights. Shifting right
        // by two keeps the size within the bits a MeasureSpec leaves after its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
