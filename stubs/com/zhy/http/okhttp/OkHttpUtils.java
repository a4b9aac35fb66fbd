// Stand-in for the com.zhy.http.okhttp library, which no registry here serves: only the members this app calls.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;

/** Entry point of the request chain: {@code OkHttpUtils.get().url(u).build().execute(callback)}. */
public class OkHttpUtils {

    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Starts a GET request. */
    public static GetBuilder get() {
        return new GetBuilder();
    }
}
