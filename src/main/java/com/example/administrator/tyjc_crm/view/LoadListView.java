/*
 * A ListView that shows a spinner footer and calls IloadListener.onLoad when the user scrolls to
 * its end. onScroll tracks the last visible position and the total item count. checkLoad runs
 * during an active scroll or when scrolling comes to rest; it sets isLoading and shows the footer
 * before calling the listener, and loadComplete clears both. There is no end-of-data flag here, so
 * each new arrival at the end after loadComplete calls onLoad again.
 */
package com.example.administrator.tyjc_crm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上拉加载更多的 ListView：只有底部加载提示，没有头部，position 即数据下标。
 * 滑到底部且当前没有在加载时回调 IloadListener.onLoad()，调用方加载完后调用 loadComplete()。
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    private LinearLayout mLoadLayout;
    private IloadListener mListener;
    private boolean isLoading;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mLastVisibleItem;
    private int mTotalItemCount;

    public LoadListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * mLoadLayout is wrapped so that hiding it with GONE collapses the footer row to zero height
     * while the footer stays added and unselectable.
     */
    private void initView(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        LinearLayout footer = new LinearLayout(context);
        mLoadLayout = new LinearLayout(context);
        mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLoadLayout.setGravity(Gravity.CENTER);
        mLoadLayout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mLoadLayout.addView(progressBar);
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setTextColor(Color.GRAY);
        text.setPadding(padding, 0, 0, 0);
        mLoadLayout.addView(text);
        mLoadLayout.setVisibility(View.GONE);
        footer.addView(mLoadLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    /**
     * A null listener turns loading off, because checkLoad requires a listener.
     */
    public void setInterface(IloadListener listener) {
        mListener = listener;
    }

    /**
     * 加载完成：隐藏底部提示，可以再次触发加载
     */
    public void loadComplete() {
        isLoading = false;
        mLoadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE) {
            checkLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mLastVisibleItem = firstVisibleItem + visibleItemCount;
        mTotalItemCount = totalItemCount;
        // Checked only during an active scroll because onScroll also runs on layout after data
        // changes. The idle check in onScrollStateChanged covers a scroll that stops at the end.
        if (mScrollState != SCROLL_STATE_IDLE) {
            checkLoad();
        }
    }

    private void checkLoad() {
        // The footer is in the total, so a list with no data rows (total 1) never loads.
        // mLastVisibleItem is one past the last visible position: first 3 with 5 visible and total
        // 8 gives 8 >= 8, meaning the footer is on screen.
        boolean hasRows = mTotalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        if (hasRows && mLastVisibleItem >= mTotalItemCount && !isLoading && mListener != null) {
            isLoading = true;
            mLoadLayout.setVisibility(View.VISIBLE);
            mListener.onLoad();
        }
    }

    public interface IloadListener {
        void onLoad();
    }
}
