// Stand-in for the com.bigkoo.pickerview library, which no registry here serves: only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

/**
 * Three linked wheels (for example province, city, county): turning the first refills the second from
 * its entry, turning the second refills the third. Submit reports the three chosen indexes.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final PickerDialog dialog;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<String> items1 = Collections.emptyList();
    private List<List<String>> items2 = Collections.emptyList();
    private List<List<List<String>>> items3 = Collections.emptyList();

    private OptionsPickerView(final Builder b) {
        Context context = b.context;
        wheel1 = PickerDialog.wheel(context, b.textColorCenter, b.contentTextSize);
        wheel2 = PickerDialog.wheel(context, b.textColorCenter, b.contentTextSize);
        wheel3 = PickerDialog.wheel(context, b.textColorCenter, b.contentTextSize);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
        LinearLayout wheels = PickerDialog.row(context);
        wheels.addView(wheel1, PickerDialog.weighted());
        wheels.addView(wheel2, PickerDialog.weighted());
        wheels.addView(wheel3, PickerDialog.weighted());
        dialog = new PickerDialog(context, b.titleText, 18, "取消", "确定", b.dividerColor, b.outSideCancelable,
                wheels, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        b.listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
                    }
                });
    }

    /** Sets the entries: the first level, the second level per first entry, the third level per second entry. */
    public void setPicker(List<String> options1Items, List<List<String>> options2Items,
                          List<List<List<String>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(wheel1, items1);
        fillSecond();
    }

    public void show() {
        dialog.show();
    }

    private void fillSecond() {
        int i1 = wheel1.getValue();
        fill(wheel2, i1 < items2.size() ? items2.get(i1) : Collections.<String>emptyList());
        fillThird();
    }

    private void fillThird() {
        int i1 = wheel1.getValue();
        int i2 = wheel2.getValue();
        List<String> third = Collections.emptyList();
        if (i1 < items3.size() && i2 < items3.get(i1).size()) {
            third = items3.get(i1).get(i2);
        }
        fill(wheel3, third);
    }

    /** Shows {@code items} on {@code wheel} from the first one; an empty list shows one blank entry. */
    private static void fill(NumberPicker wheel, List<String> items) {
        String[] shown = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setWrapSelectorWheel(false);
    }
}
