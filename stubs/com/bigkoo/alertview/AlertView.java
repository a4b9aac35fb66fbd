// Stand-in for the com.bigkoo.alertview library, which no registry here serves: only the members this app calls.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a title, a message, a cancel button and a row of other buttons. Choosing a button
 * closes the dialog and reports its position: the destructive buttons, then the others, count from 0;
 * cancel (the button or the back key) reports -1.
 */
public class AlertView {

    public enum Style {
        Alert
    }

    private static final int CANCELPOSITION = -1;

    private final AlertDialog dialog;
    private final OnItemClickListener onItemClickListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            for (String s : destructive) items.add(s);
        }
        if (others != null) {
            for (String s : others) items.add(s);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (cancel != null) {
            buttons.addView(makeButton(context, cancel, Color.DKGRAY, CANCELPOSITION), weighted());
        }
        int destructiveCount = destructive == null ? 0 : destructive.length;
        for (int i = 0; i < items.size(); i++) {
            int color = i < destructiveCount ? Color.RED : Color.rgb(0x3c, 0x9e, 0xfc);
            buttons.addView(makeButton(context, items.get(i), color, i), weighted());
        }

        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setView(buttons)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                report(CANCELPOSITION);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismissImmediately() {
        dialog.dismiss();
    }

    private Button makeButton(Context context, String text, int color, final int position) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                report(position);
            }
        });
        return button;
    }

    private static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    }

    private void report(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }
}
