/*
 * Returns the device brand string the system reports, unchanged.
 */
package com.example.administrator.tyjc_crm.tool;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
