// Stand-in for the com.zhy.http.okhttp library, which no registry here serves: only the members this app calls.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Receives a download saved as {@code destFileDir/destFileName}. All three callbacks run on the main thread:
 * inProgress with the fraction done (0 to 1, at each whole percent), then onResponse with the file, or onError.
 */
public abstract class FileCallBack {

    /** Hears the fraction written so far; called on the download thread. */
    public interface Progress {
        void onProgress(float fraction);
    }

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(File response);

    public abstract void inProgress(float progress);

    /** Writes the body of {@code response} to the destination file and returns it. */
    public File saveFile(Response response, Progress progress) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                // This stub reports progress only when the whole percent changes, and reports 1
                // once when the length is unknown, unlike the public FileCallBack, which posts
                // inProgress after every buffer it writes.
                if (total > 0) {
                    int percent = (int) (100 * done / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress.onProgress((float) done / total);
                    }
                }
            }
            if (total <= 0) {
                // The length was not known in advance: report completion once.
                progress.onProgress(1f);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
