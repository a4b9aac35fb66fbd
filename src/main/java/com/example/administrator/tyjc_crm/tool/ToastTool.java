/*
 * Shows a short toast as a side effect of construction; a null context shows nothing, and the
 * object itself holds no state.
 */
package com.example.administrator.tyjc_crm.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * 创建即显示一条短提示
 */
public class ToastTool {

    public ToastTool(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
