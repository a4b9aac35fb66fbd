/*
 * Sets up process-wide state when the app starts: it opens the two preference stores, lets a saved
 * server address override AppConfig's defaults, and starts the shared image loader that screens
 * use for product pictures. Screens register through addActivity so that onTerminate can finish
 * them all at once.
 */
package com.example.administrator.tyjc_crm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    // The signed-in user's session; cleared at logout
    public static SharedPreferences sharedPreferences;
    // The server's address (HTTP_URL, HTTP_IMAGE_URL); kept across logouts
    public static SharedPreferences sharedPreferences1;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        sharedPreferences1 = getSharedPreferences("server", Context.MODE_PRIVATE);
        // An empty stored value, which is the default when nothing was saved, leaves AppConfig's
        // built-in address in place.
        String url = sharedPreferences1.getString("HTTP_URL", "");
        String imageUrl = sharedPreferences1.getString("HTTP_IMAGE_URL", "");
        if (url.length() > 0) {
            AppConfig.HTTP_URL = url;
        }
        if (imageUrl.length() > 0) {
            AppConfig.HTTP_IMAGE_URL = imageUrl;
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    // Finishes every screen opened so far; the process goes on
    @Override
    public void onTerminate() {
        // Screens that are already finishing are skipped, so finish is not called on them twice.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
