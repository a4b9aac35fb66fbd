// Stand-in for the com.bigkoo.pickerview library, which no registry here serves: only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for the date and time fields chosen with setType (year, month, day, hour, minute, second).
 * The wheels start on the date given to setDate (or now); submit reports the date they show.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";
        private int contentSize = 18;
        private int titleSize = 18;
        private String titleText = "";
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private String[] labels = {"", "", "", "", "", ""};
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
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

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /** Whether each wheel wraps around from its last value to its first. */
        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** true: each label stands once beside its wheel; false: every value on the wheel carries its label. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    /** The Calendar field behind each wheel, in setType order. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final PickerDialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final boolean cyclic;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(final Builder b) {
        Context context = b.context;
        cyclic = b.cyclic;
        LinearLayout row = PickerDialog.row(context);
        for (int i = 0; i < 6; i++) {
            if (i >= b.type.length || !b.type[i]) {
                continue;
            }
            final String label = b.labels[i] == null ? "" : b.labels[i];
            NumberPicker wheel = PickerDialog.wheel(context, Color.BLACK, b.contentSize);
            wheel.setMaxValue(MAX[i]);
            wheel.setMinValue(MIN[i]);
            wheel.setWrapSelectorWheel(cyclic);
            if (!b.centerLabel) {
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + label;
                    }
                });
            }
            wheels[i] = wheel;
            row.addView(wheel, PickerDialog.weighted());
            if (b.centerLabel && label.length() > 0) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                labelView.setTextColor(Color.BLACK);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.contentSize);
                row.addView(labelView);
            }
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        if (wheels[0] != null) wheels[0].setOnValueChangedListener(monthChange);
        if (wheels[1] != null) wheels[1].setOnValueChangedListener(monthChange);

        dialog = new PickerDialog(context, b.titleText, b.titleSize, b.cancelText, b.submitText, Color.LTGRAY,
                b.outSideCancelable, row, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        b.listener.onTimeSelect(chosen().getTime(), v);
                    }
                });
        setDate(date);
    }

    /** Turns the wheels to {@code calendar}. */
    public void setDate(Calendar calendar) {
        date = (Calendar) calendar.clone();
        if (wheels[2] != null) {
            wheels[2].setMaxValue(MAX[2]);
        }
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                wheels[i].setValue(i == 1 ? date.get(FIELDS[i]) + 1 : date.get(FIELDS[i]));
            }
        }
        fitDays();
    }

    public void show() {
        dialog.show();
    }

    /** The date shown: the wheels' fields over the date last set, the day kept within its month. */
    private Calendar chosen() {
        Calendar c = (Calendar) date.clone();
        int day = wheels[2] != null ? wheels[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) c.set(Calendar.YEAR, wheels[0].getValue());
        if (wheels[1] != null) c.set(Calendar.MONTH, wheels[1].getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            if (wheels[i] != null) c.set(FIELDS[i], wheels[i].getValue());
        }
        return c;
    }

    /** Gives the day wheel as many days as the chosen month has. */
    private void fitDays() {
        if (wheels[2] != null) {
            wheels[2].setMaxValue(chosen().getActualMaximum(Calendar.DAY_OF_MONTH));
            wheels[2].setWrapSelectorWheel(cyclic);
        }
    }
}
