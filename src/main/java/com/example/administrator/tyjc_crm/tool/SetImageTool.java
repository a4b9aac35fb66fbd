/*
 * Prepares a camera photo for display: getOptions sets a power-of-two sample size,
 * readPictureDegree reads the EXIF rotation, and rotaingImageView turns the decoded bitmap by that
 * angle; the single shared instance holds no state.
 */
package com.example.administrator.tyjc_crm.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 拍照图片的读取：按尺寸压缩采样、读取拍摄角度、旋转
 */
public class SetImageTool {

    /** 解码后长边不超过这个像素数 */
    private static final int MAX_SIDE = 1280;

    private static SetImageTool setImageTool;

    private SetImageTool() {
    }

    public static synchronized SetImageTool getSetImageTool() {
        if (setImageTool == null) {
            setImageTool = new SetImageTool();
        }
        return setImageTool;
    }

    /**
     * 按图片尺寸算出采样率，返回给 decodeFile 用的 Options
     */
    public BitmapFactory.Options getOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and returns no bitmap, so the file's
        // size is known without loading its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles until the long side fits; a 4000-pixel side goes through 4000, 2000 and 1000 and
        // stops at sample size 4. A file that cannot be read ends with sample size 1.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * 读取图片的 EXIF 旋转角度
     */
    public int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Orientation values other than the three rotations, including flips and a missing
            // tag, give 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // A null bitmap or a zero angle returns the input itself, so the caller must not assume it
        // got a new bitmap.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
