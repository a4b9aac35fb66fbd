// Stand-in for the com.zhy.http.okhttp library, which no registry here serves: only the members this app calls.
package com.zhy.http.okhttp;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

/** A built GET request, sent in the background; its callback runs on the main thread. */
public class RequestCall {

    private final String url;

    RequestCall(String url) {
        this.url = url;
    }

    /** Downloads the reply body into the callback's file, reporting progress, then the file or the error. */
    public void execute(final FileCallBack callback) {
        final Request request = new Request.Builder().url(url).get().build();
        OkHttpUtils.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                error(request, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    final File file = callback.saveFile(response, new FileCallBack.Progress() {
                        @Override
                        public void onProgress(final float fraction) {
                            OkHttpUtils.MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.inProgress(fraction);
                                }
                            });
                        }
                    });
                    OkHttpUtils.MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file);
                        }
                    });
                } catch (IOException e) {
                    error(request, e);
                }
            }

            private void error(final Request r, final Exception e) {
                OkHttpUtils.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(r, e);
                    }
                });
            }
        });
    }
}
