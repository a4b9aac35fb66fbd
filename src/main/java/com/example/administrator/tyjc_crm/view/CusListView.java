/*
 * An ExpandableListView that asks its listener for the next page when the user scrolls to the last
 * row, with one footer text view showing the loading state. onScroll records the last visible
 * position and the total count. Both scroll callbacks funnel into checkLoadMore, which sets
 * isLoading before calling onLoadMore, so only one load runs until onLoadMoreComplete clears it.
 * haveMoreData, set through isHaveMoreDate, stops further loads and picks the footer text.
 */
package com.example.administrator.tyjc_crm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可加载更多的 ExpandableListView：滑到底部时回调 OnLoadMoreListener.onLoadMore()，
 * 调用方加载完后调用 onLoadMoreComplete()；isHaveMoreDate(false) 后不再加载。
 */
public class CusListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private TextView mFooter;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean isLoading;
    private boolean haveMoreData = true;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mLastVisibleItem;
    private int mTotalItemCount;

    public CusListView(Context context) {
        super(context);
        init(context);
    }

    public CusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CusListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The footer text view sits inside a wrapper layout. Hiding it with GONE collapses the footer
     * row to zero height while the footer stays added; the footer is unselectable and counts in
     * getFooterViewsCount.
     */
    private void init(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(padding, padding, padding, padding);
        mFooter.setTextColor(Color.GRAY);
        mFooter.setText("上拉加载更多");
        // 没设监听（不分页）时不显示底部提示
        mFooter.setVisibility(GONE);
        LinearLayout footer = new LinearLayout(context);
        footer.addView(mFooter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setonLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mFooter.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /**
     * 本次加载结束，恢复底部提示，可以再次加载
     */
    public void onLoadMoreComplete() {
        isLoading = false;
        mFooter.setText(haveMoreData ? "上拉加载更多" : "没有更多数据了");
    }

    /**
     * 是否还有更多数据：false 时不再触发加载
     */
    public void isHaveMoreDate(boolean haveMore) {
        haveMoreData = haveMore;
        // While a load is running the footer keeps its loading text. onLoadMoreComplete later
        // reads haveMoreData and shows the matching text.
        if (!isLoading) {
            mFooter.setText(haveMore ? "上拉加载更多" : "没有更多数据了");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mLastVisibleItem = firstVisibleItem + visibleItemCount;
        mTotalItemCount = totalItemCount;
        // onScroll also fires on layout passes with no finger down, so checking only while
        // scrolling keeps a data change from starting a load. A scroll that stops at the bottom is
        // caught by the idle check instead.
        if (mScrollState != SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        // The footer is in the total, so a list holding only the footer (total 1) never loads.
        // mLastVisibleItem is one past the last visible position: first 5 with 6 visible and total
        // 11 gives 11 >= 11, meaning the footer is on screen.
        boolean hasRows = mTotalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        if (hasRows && mLastVisibleItem >= mTotalItemCount && haveMoreData && !isLoading
                && mLoadMoreListener != null) {
            isLoading = true;
            mFooter.setText("正在加载...");
            mLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
