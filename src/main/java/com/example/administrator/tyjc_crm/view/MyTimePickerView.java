/*
 * Builds a dialog of up to six NumberPicker wheels for year, month, day, hour, minute and second,
 * configured through Builder and set to the current time. All six pickers always exist and feed
 * getSelectedDate; Builder.type only controls which ones are laid out, so a hidden wheel keeps the
 * value setDate last gave it. Changing the year or month reruns updateDayRange so the day wheel
 * matches that month's length. Every way of closing reports to the one OnTimeSelectListener:
 * submit with the chosen Date, and the cancel button or dialog cancellation through reportCancel.
 */
package com.example.administrator.tyjc_crm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器（年/月/日/时/分/秒，可按 setType 选择显示哪几列）。
 * 点“完成”回调所选时间；点“取消”或返回键关闭时回调哨兵日期 1992-04-08，
 * 调用方据此只解锁而不改字段。
 */
public class MyTimePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Builder mBuilder;
    private final Dialog mDialog;
    /** 年、月、日、时、分、秒 */
    private final NumberPicker[] mPickers = new NumberPicker[6];

    private MyTimePickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        // Runs when the dialog is cancelled, by the back key or by an outside touch if
        // outSideCancelable allows it, but not on dismiss(). The buttons therefore report for
        // themselves, and no close reaches the listener twice.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                reportCancel(null);
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 顶部：取消 / 标题 / 完成
        RelativeLayout top = new RelativeLayout(context);
        top.setBackgroundColor(Color.parseColor("#f5f5f5"));
        int pad = dp(context, 12);
        final TextView cancel = new TextView(context);
        cancel.setText(builder.cancelText);
        cancel.setTextColor(Color.parseColor("#3c9efc"));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setPadding(pad, pad, pad, pad);
        RelativeLayout.LayoutParams lpCancel = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpCancel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpCancel.addRule(RelativeLayout.CENTER_VERTICAL);
        top.addView(cancel, lpCancel);

        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        top.addView(title, lpTitle);

        final TextView submit = new TextView(context);
        submit.setText(builder.submitText);
        submit.setTextColor(Color.parseColor("#3c9efc"));
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submit.setPadding(pad, pad, pad, pad);
        RelativeLayout.LayoutParams lpSubmit = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpSubmit.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpSubmit.addRule(RelativeLayout.CENTER_VERTICAL);
        top.addView(submit, lpSubmit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 滚轮
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(pad, pad, pad, pad);
        // The day range starts at 1 to 31 and is narrowed by updateDayRange. The year range of
        // 1900 to 2100 is the same range setDate clamps to.
        int[] min = {START_YEAR, 1, 1, 0, 0, 0};
        int[] max = {END_YEAR, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(context);
            // Blocking descendant focus keeps the picker's inner text field from taking focus and
            // opening the soft keyboard, so values change only by scrolling.
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setWrapSelectorWheel(builder.cyclic);
            // NumberPicker.setTextSize exists only from API 29 and takes pixels, so the sp size is
            // converted first. Older versions keep the default size.
            if (Build.VERSION.SDK_INT >= 29) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        builder.contentSize, context.getResources().getDisplayMetrics()));
            }
            mPickers[i] = picker;
            // A null type shows every wheel, and a shorter array hides the remaining wheels; for
            // example, {true, true, true} shows only year, month and day.
            boolean shown = builder.type == null || (i < builder.type.length && builder.type[i]);
            if (shown) {
                wheels.addView(picker, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                // Each label sits right after its wheel. A null or empty label, or no labels array
                // at all, adds nothing.
                String label = builder.labels != null && i < builder.labels.length ? builder.labels[i] : null;
                if (label != null && label.length() > 0) {
                    TextView labelView = new TextView(context);
                    labelView.setText(label);
                    labelView.setTextColor(Color.DKGRAY);
                    labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentSize);
                    labelView.setPadding(dp(context, 2), 0, dp(context, 6), 0);
                    wheels.addView(labelView);
                }
            }
        }
        NumberPicker.OnValueChangeListener dayRangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        // Only the year and month change a month's length, so the day-range listener is attached
        // to just those two wheels.
        mPickers[0].setOnValueChangedListener(dayRangeUpdater);
        mPickers[1].setOnValueChangedListener(dayRangeUpdater);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                reportCancel(v);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Submit reports the six picker values as they stand, including those of hidden
                // wheels.
                if (mBuilder.listener != null) {
                    mBuilder.listener.onTimeSelect(getSelectedDate(), v);
                }
            }
        });

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Centred mode uses 90 percent of the screen width, e.g. 972 px on a 1080 px screen.
            // Bottom mode spans the full width.
            if (builder.isDialog) {
                window.setGravity(Gravity.CENTER);
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // Starts on the current date and time; callers can call setDate after build to change it.
        setDate(Calendar.getInstance());
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * v is the clicked cancel button, or null when the dialog was cancelled by the back key or an
     * outside touch.
     */
    private void reportCancel(View v) {
        if (mBuilder.listener != null) {
            Calendar sentinel = Calendar.getInstance();
            // clear() zeros the time fields and milliseconds, so the sentinel is exactly midnight
            // of that day in the default time zone and is the same instant on every call.
            sentinel.clear();
            sentinel.set(1992, Calendar.APRIL, 8);
            mBuilder.listener.onTimeSelect(sentinel.getTime(), v);
        }
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months are zero-based, hence the minus one. Example: year 2024 and month 2 give
        // February 2024 with 29 days, while year 2023 gives 28.
        c.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (mPickers[2].getMaxValue() != maxDay) {
            // NumberPicker pulls its current value into the new range, so a selected 31 becomes
            // the new maximum, e.g. 28.
            mPickers[2].setMaxValue(maxDay);
            // The cyclic setting is applied again so it still matches the builder after the range
            // changes.
            mPickers[2].setWrapSelectorWheel(mBuilder.cyclic);
        }
    }

    private Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        // Clearing first leaves the milliseconds at zero, so the result is exact to the second in
        // the default time zone.
        c.clear();
        c.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, mPickers[2].getValue(),
                mPickers[3].getValue(), mPickers[4].getValue(), mPickers[5].getValue());
        return c.getTime();
    }

    /**
     * 设置选择器当前显示的时间
     */
    public void setDate(Calendar date) {
        // A null date means now; the Calendar passed in is only read.
        Calendar c = date == null ? Calendar.getInstance() : date;
        // Years outside the wheel's range are clamped, e.g. 2150 shows as 2100 and 1850 as 1900.
        int year = Math.max(START_YEAR, Math.min(END_YEAR, c.get(Calendar.YEAR)));
        mPickers[0].setValue(year);
        mPickers[1].setValue(c.get(Calendar.MONTH) + 1);
        // The day range is fixed before the day is set. After an earlier 28-day month, this lets a
        // 31st be accepted when the new month has 31 days.
        updateDayRange();
        mPickers[2].setValue(c.get(Calendar.DAY_OF_MONTH));
        mPickers[3].setValue(c.get(Calendar.HOUR_OF_DAY));
        mPickers[4].setValue(c.get(Calendar.MINUTE));
        mPickers[5].setValue(c.get(Calendar.SECOND));
    }

    public void show() {
        mDialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * By default all six wheels are shown. build() reads these fields once, so changes made
         * after build have no effect on that view.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";
        private String titleText = "";
        /**
         * Both sizes are in sp; contentSize also sizes the wheel labels.
         */
        private int contentSize = 18;
        private int titleSize = 18;
        private boolean outSideCancelable = true;
        private boolean cyclic = false;
        private String[] labels;
        private boolean isDialog = false;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** 显示哪几列：年、月、日、时、分、秒 */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** 标签固定显示在每列滚轮的右侧，与选中行对齐，故不区分 */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** true 时居中对话框显示，否则从底部弹出 */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        /**
         * Each call builds a new dialog and view tree from the current settings.
         */
        public MyTimePickerView build() {
            return new MyTimePickerView(this);
        }
    }
}
