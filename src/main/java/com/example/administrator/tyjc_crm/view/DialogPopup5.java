/*
 * Wraps a title-less Dialog that shows one bitmap scaled to the dialog's width. Tapping the image
 * or the area outside closes it; construct it with the bitmap, then call showPopupWindow.
 */
package com.example.administrator.tyjc_crm.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * 弹窗显示一张图片，点击图片或窗外关闭
 */
public class DialogPopup5 {

    private final Dialog mDialog;

    public DialogPopup5(Activity activity, Bitmap bitmap) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);

        ImageView imageView = new ImageView(activity);
        // adjustViewBounds lets the wrap_content height follow the bitmap's aspect ratio, so at
        // full width the dialog is as tall as the scaled image.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent window background removes the dialog's default frame so only the image
        // shows.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showPopupWindow() {
        mDialog.show();
    }
}
