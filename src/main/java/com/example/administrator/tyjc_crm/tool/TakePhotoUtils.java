/*
 * Makes an empty JPEG file in the app's picture folder and starts the camera with that file's Uri
 * as the output target; the photo is only in the file after the camera returns to
 * onActivityResult.
 */
package com.example.administrator.tyjc_crm.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * 调用相机拍照，照片写入应用目录下的文件
 */
public class TakePhotoUtils {

    /**
     * 打开相机，返回照片文件的 file: Uri（onActivityResult 里用 getPath() 读取）
     */
    public static Uri takePhoto(Activity activity, int requestCode) throws IOException {
        // Falls back to internal storage when getExternalFilesDir returns null because external
        // storage is unavailable.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        // The millisecond time keeps file names distinct; if the file already exists, it is reused
        // rather than causing a failure.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("无法创建文件 " + file);
        }
        Uri uri = Uri.fromFile(file);
        // 7.0 起向相机传 file: Uri 会被 StrictMode 拦截，这里放开
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }
}
