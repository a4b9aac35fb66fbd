/*
 * Builds a modal wait dialog: a rounded, translucent dark panel holding a spinner and one line of
 * text, which cannot be closed by tapping outside. showPopupWindow and dismiss check the host
 * activity's state and the dialog's own showing flag, so repeated or late calls are ignored.
 */
package com.example.administrator.tyjc_crm.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 请稍候提示框：请求前显示，回调里关闭
 */
public class DialogPopup8 {

    private final Activity mActivity;
    private final Dialog mDialog;

    public DialogPopup8(Activity activity) {
        mActivity = activity;
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);

        int padding = dp(20);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC makes the panel about 80 percent opaque black.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        layout.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(activity);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        TextView text = new TextView(activity);
        text.setText("加载中，请稍候...");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(0, dp(10), 0, 0);
        layout.addView(text);

        mDialog.setContentView(layout);
        // An empty GradientDrawable has no fill, so it replaces the dialog's default window
        // background and only the rounded panel is visible.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    /**
     * Converts dp to whole pixels for the activity's display, e.g. 20 dp at density 2.0 gives 40.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }

    public void showPopupWindow() {
        // Skipped while the activity is finishing, when the dialog would attach to a window that
        // is going away, and while already showing, so a second call adds nothing.
        if (!mActivity.isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        // Also skipped once the activity is destroyed, so a callback that arrives late does
        // nothing.
        if (mDialog.isShowing() && !mActivity.isDestroyed()) {
            mDialog.dismiss();
        }
    }
}
