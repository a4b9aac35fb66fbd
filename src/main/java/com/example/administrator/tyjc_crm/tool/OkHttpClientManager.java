/*
 * Runs asynchronous GET and form POST calls on one shared OkHttp 2 client and delivers each result
 * to a ResultCallback on the main thread. A public method builds the Request and sends any builder
 * failure straight to onError; otherwise deliverResult enqueues it. On OkHttp's thread the body is
 * read and passed to sendSuccessCallback or sendFailedCallback, which post to the main looper and
 * skip a null callback.
 */
package com.example.administrator.tyjc_crm.tool;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求（OkHttp 2.x）：异步 GET 和表单 POST，结果在主线程回调。
 */
public class OkHttpClientManager {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * Created lazily on first use and then reused, so the timeouts are set once and every call
     * goes through the same client.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * synchronized so that two threads calling at once cannot both see null and build two clients.
     */
    private static synchronized OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
            mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
            mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
            mOkHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        }
        return mOkHttpClient;
    }

    /**
     * 异步 GET，回调收到响应体原文
     */
    public static void getAsyn(String url, ResultCallback<String> callback) {
        Request request;
        // A malformed url makes the builder throw a RuntimeException; it becomes an onError call
        // with a null request instead of escaping to the caller.
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            sendFailedCallback(null, e, callback);
            return;
        }
        deliverResult(request, callback);
    }

    /**
     * 异步表单 POST；params 为空时发送空的表单体，值为 null 时发送 ""
     */
    public static void postAsyn(String url, ResultCallback<String> callback, Param[] params) {
        RequestBody body;
        if (params == null || params.length == 0) {
            // With no params, an empty body typed as a form is built directly, so the request is
            // still a POST.
            body = RequestBody.create(FORM, new byte[0]);
        } else {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            for (Param param : params) {
                // Null keys and values become empty strings, so Param("a", null) sends a= ;
                // duplicate keys are all sent, in the order given.
                builder.add(param.key == null ? "" : param.key, param.value == null ? "" : param.value);
            }
            body = builder.build();
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(body).build();
        } catch (RuntimeException e) {
            sendFailedCallback(null, e, callback);
            return;
        }
        deliverResult(request, callback);
    }

    private static void deliverResult(final Request request, final ResultCallback<String> callback) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendFailedCallback(req, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read before the status check so the error text can carry it, for
                    // example "HTTP 500 " followed by the server's message; string() reads the
                    // whole body and may throw IOException.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        // Non-2xx replies go to onError with the request captured when the call
                        // was enqueued, because this callback receives only the response.
                        sendFailedCallback(request, new IOException("HTTP " + response.code() + " " + body), callback);
                        return;
                    }
                    sendSuccessCallback(body, callback);
                } catch (IOException e) {
                    sendFailedCallback(request, e, callback);
                }
            }
        });
    }

    private static void sendFailedCallback(final Request request, final Exception e, final ResultCallback<String> callback) {
        // Posting through a main-looper Handler means onError always runs on the main thread, even
        // when the failure came from a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    private static void sendSuccessCallback(final String result, final ResultCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
