/*
 * Draws a copy of an icon with a red round badge holding a number at its top right corner, for use
 * as a count marker.
 */
package com.example.administrator.tyjc_crm.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * 图片处理
 */
public class BitmapUtil {

    /**
     * 生成带数字的图片：在图标右上角画红色圆形角标，里面写 num
     */
    public static Bitmap generatorNumIcon2(Context context, Bitmap icon, boolean showNum, String num) {
        int width = icon.getWidth();
        int height = icon.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(icon, 0, 0, iconPaint);
        // With showNum false, or with num null or empty, the copy is returned without a badge.
        if (showNum && num != null && num.length() > 0) {
            // The radius is a quarter of the shorter side, and the centre sits one radius in from
            // the top and right so the badge touches both edges; for a 96 by 64 icon the radius is
            // 16 and the centre is at 80, 16.
            float radius = Math.min(width, height) / 4f;
            float cx = width - radius;
            float cy = radius;
            Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, radius, circlePaint);

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // 位数越多字越小，保证写得进圆里
            textPaint.setTextSize(num.length() > 2 ? radius * 0.9f : radius * 1.2f);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Moves the baseline by half of ascent plus descent so the middle of the text, not its
            // baseline, lands on cy.
            float baseline = cy - (fm.ascent + fm.descent) / 2;
            canvas.drawText(num, cx, baseline, textPaint);
        }
        return result;
    }
}
