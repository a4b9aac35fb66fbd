/*
 * Input filter that builds the text an edit would produce and accepts the edit only if that text
 * fits the money pattern.
 */
package com.example.administrator.tyjc_crm.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入限制：只能输入数字和一个小数点，小数点后最多两位
 */
public class CashierInputFilter implements InputFilter {

    private static final Pattern MONEY = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // For example, typing 5 into 12.3 gives 12.35, which is kept; typing 6 after that gives
        // 12.356, which is dropped.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (MONEY.matcher(result).matches()) {
            return null;
        }
        // 删除时不拦截，输入不合规则时丢弃这次输入
        return start == end ? null : "";
    }
}
