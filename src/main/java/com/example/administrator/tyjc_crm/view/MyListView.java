/*
 * A ListView with a pull-to-refresh header kept above the top by negative top padding.
 * onTouchEvent tracks a pull while the first row is at the top and maps finger travel to header
 * reveal at half speed. It moves mState from DONE through PULL_TO_REFRESH to RELEASE_TO_REFRESH,
 * and releasing past the threshold enters REFRESHING, pins the header open and calls onRefresh.
 * REFRESHING ignores further pulls until the caller calls onRefreshComplete; updateHeader redraws
 * the header for whatever state is set.
 */
package com.example.administrator.tyjc_crm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的 ListView：第 0 行是刷新头（数据从 position 1 开始）。
 * 下拉超过头部高度后松开回调 OnRefreshListener.onRefresh()，刷新完调用 onRefreshComplete()。
 */
public class MyListView extends ListView {

    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;
    /** 手指移动距离与头部露出距离的比例 */
    private static final int RATIO = 2;

    private LinearLayout mHeader;
    private TextView mTipText;
    private ProgressBar mProgressBar;
    private int mHeaderHeight;
    private int mState = DONE;
    private boolean isRecorded;
    private float mStartY;
    private OnRefreshListener mRefreshListener;

    public MyListView(Context context) {
        super(context);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        mHeader = new LinearLayout(context);
        mHeader.setOrientation(LinearLayout.HORIZONTAL);
        mHeader.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(View.GONE);
        mHeader.addView(mProgressBar);
        mTipText = new TextView(context);
        mTipText.setTextColor(Color.DKGRAY);
        mTipText.setText("下拉刷新");
        mTipText.setPadding(padding / 2, padding, padding / 2, padding);
        mHeader.addView(mTipText);

        // Measuring with UNSPECIFIED before any layout gives the header's natural height. A top
        // padding of minus that height then collapses it out of view.
        mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeader.getMeasuredHeight();
        mHeader.setPadding(0, -mHeaderHeight, 0, 0);
        // Added unselectable, so the header takes position 0 but cannot be clicked as a row.
        addHeaderView(mHeader, null, false);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * 刷新结束，收起刷新头
     */
    public void onRefreshComplete() {
        mState = DONE;
        updateHeader();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getFirstVisiblePosition() == 0) {
                    isRecorded = true;
                    mStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull can begin mid-gesture. If the finger went down while the list was
                // scrolled and the list reaches the top during the move, the start point is taken
                // here.
                if (!isRecorded && getFirstVisiblePosition() == 0) {
                    isRecorded = true;
                    mStartY = ev.getY();
                }
                if (isRecorded && mState != REFRESHING) {
                    // Example: with a 60 px header, a 200 px downward move gives a distance of
                    // 100. That is at least 60, so the state becomes RELEASE_TO_REFRESH and the
                    // top padding becomes 40.
                    int distance = (int) ((ev.getY() - mStartY) / RATIO);
                    if (distance > 0 && getFirstVisiblePosition() == 0) {
                        mState = distance >= mHeaderHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                        mHeader.setPadding(0, distance - mHeaderHeight, 0, 0);
                        mTipText.setText(mState == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
                        // Returning true stops ListView from scrolling its rows during the pull,
                        // and setSelection(0) holds the first row at the top.
                        setSelection(0);
                        return true;
                    } else if (mState != DONE) {
                        mState = DONE;
                        updateHeader();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = mState == PULL_TO_REFRESH || mState == RELEASE_TO_REFRESH;
                // Without a listener, a released pull just collapses the header. A REFRESHING
                // state is left alone, so a touch during a refresh does not close the header.
                if (mState == RELEASE_TO_REFRESH && mRefreshListener != null) {
                    mState = REFRESHING;
                    updateHeader();
                    mRefreshListener.onRefresh();
                } else if (mState != REFRESHING) {
                    mState = DONE;
                    updateHeader();
                }
                isRecorded = false;
                if (pulled) {
                    // 下拉手势结束，不当作点击列表项
                    int action = ev.getAction();
                    // Passing a cancel to ListView drops any click or long press started by the
                    // down event. The original action is restored afterwards so the caller sees
                    // the event unchanged.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    boolean handled = super.onTouchEvent(ev);
                    ev.setAction(action);
                    return handled;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateHeader() {
        if (mState == REFRESHING) {
            mHeader.setPadding(0, 0, 0, 0);
            mProgressBar.setVisibility(View.VISIBLE);
            mTipText.setText("正在刷新...");
        } else {
            mHeader.setPadding(0, -mHeaderHeight, 0, 0);
            mProgressBar.setVisibility(View.GONE);
            mTipText.setText("下拉刷新");
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
