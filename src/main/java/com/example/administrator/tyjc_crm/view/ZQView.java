/*
 * A horizontal row whose content fills the width and pushes an 80 dp delete holder past its right
 * edge. A sideways drag scrolls the whole row left, by up to the holder width, to reveal it.
 * onInterceptTouchEvent lets taps reach the children until the finger moves sideways past the
 * touch slop, then takes the gesture. onTouchEvent follows the drag, and on release a Scroller
 * animates the row open or shut, stepped by computeScroll.
 */
package com.example.administrator.tyjc_crm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.R;

/**
 * 滑动删除的行容器：setContentView 放入行内容，向左滑出右侧的删除按钮（id 为 R.id.holder）。
 */
public class ZQView extends LinearLayout {

    private final FrameLayout mContentView;
    private final LinearLayout mHolder;
    private final int mHolderWidth;
    private final int mTouchSlop;
    private final Scroller mScroller;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean isDragging;

    public ZQView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHolderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics());

        mContentView = new FrameLayout(context);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mHolder = new LinearLayout(context);
        mHolder.setId(R.id.holder);
        mHolder.setGravity(Gravity.CENTER);
        mHolder.setBackgroundColor(Color.parseColor("#f03c3c"));
        // Being clickable lets the holder consume its own taps instead of passing them on to the
        // row.
        mHolder.setClickable(true);
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mHolder.addView(delete);
        // 删除按钮排在内容右侧（屏幕外），左滑后露出
        addView(mHolder, new LayoutParams(mHolderWidth, LayoutParams.MATCH_PARENT));
    }

    /**
     * 放入行内容
     */
    public void setContentView(View view) {
        // Replaces any earlier content, so a reused row gets new content without views piling up.
        mContentView.removeAllViews();
        mContentView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                isDragging = false;
                // A finger landing while the row is still animating stops it where it is, so the
                // drag continues from the current offset.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Only a move beyond the slop that is more sideways than vertical is taken over.
                // Vertical moves stay with the parent list for scrolling.
                if (dx > mTouchSlop && dx > dy) {
                    startDrag(ev);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on the down event keeps the rest of the gesture coming here when
                // no child took it.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                isDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    if (dx > mTouchSlop && dx > dy) {
                        startDrag(ev);
                    }
                }
                if (isDragging) {
                    // Moving the finger left increases scrollX: with mLastX at 300 and x at 270,
                    // the offset grows by 30, clamped between 0 and mHolderWidth.
                    int scrollX = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mHolderWidth, scrollX)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    // 滑过一半就展开，否则收起
                    smoothScrollTo(getScrollX() > mHolderWidth / 2 ? mHolderWidth : 0);
                } else if (getScrollX() != 0) {
                    // A tap without a drag on an open row closes it.
                    smoothScrollTo(0);
                }
                isDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(MotionEvent ev) {
        isDragging = true;
        mLastX = ev.getX();
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps the parent list from taking the gesture back for vertical scrolling once a
            // sideways drag has begun.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        // The duration is 2 ms per pixel, e.g. 160 px takes 320 ms; a zero distance gives a
        // zero-length scroll.
        mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current position and requests another draw until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
