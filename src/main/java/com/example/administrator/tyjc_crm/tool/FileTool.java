/*
 * Turns a bitmap into one line of Base64 text by compressing it to JPEG in memory.
 */
package com.example.administrator.tyjc_crm.tool;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 文件/图片转换
 */
public class FileTool {

    /**
     * 图片转 Base64（JPEG，不换行）；bitmap 为 null 时返回 null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100 is lossy, so decoding the text gives a close but not identical image.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
