/*
 * Test application created for each test: before MyApplication.onCreate runs, it starts one
 * StubServer for the whole JVM on a free port, resets its data, writes its address into the
 * "server" preferences and gives ActivityManager a task whose top is WelcomeActivity.
 */
package com.example.administrator.tyjc_crm;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;


import org.robolectric.Shadows;

import java.util.Collections;

import stubserver.StubServer;

/**
 * Plays the device around the app: before the app starts it runs the server stand-in on a free port of
 * 127.0.0.1 (fresh data each time), points the HTTP_URL setting at it, and gives ActivityManager the app's task.
 */
public class DeviceApplication extends MyApplication {
    public static StubServer server;
    public static String url;

    @Override
    public void onCreate() {
        try {
            // server and url are static, so the server starts once and later tests reuse it; only
            // reset() runs every time.
            if (server == null) {
                server = new StubServer();
                url = "http://127.0.0.1:" + server.start(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.reset();
        // commit() writes synchronously, so the address is stored before the app's own startup
        // reads it.
        getSharedPreferences("server", Context.MODE_PRIVATE).edit()
                .putString("HTTP_URL", url).putString("HTTP_IMAGE_URL", url).commit();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(this, "com.example.administrator.tyjc_crm.activity.reg.WelcomeActivity");
        Shadows.shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // Called last, so the app's startup sees the prepared server, settings and task.
        super.onCreate();
    }
}
