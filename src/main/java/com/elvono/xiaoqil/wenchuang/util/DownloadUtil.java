/*
 * Downloads a URL into saveDir/fileName through one shared OkHttpClient. Progress, success and
 * failure are reported to an OnDownloadListener. get lazily creates the single instance. download
 * builds the request, enqueues it, and in onResponse streams the body to disk in 8 KB chunks.
 * Except for a malformed URL, every callback runs on OkHttp's callback thread, not the main
 * thread.
 */
package com.elvono.xiaoqil.wenchuang.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到saveDir/fileName，回调在下载线程
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        Request request;
        try {
            // A malformed URL makes the builder throw. That failure is reported synchronously on
            // the caller's thread and nothing is enqueued.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed(e);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(saveDir);
                // The result of mkdirs is ignored. If the directory cannot be made,
                // FileOutputStream fails and the catch below reports the failure.
                dir.mkdirs();
                File file = new File(dir, fileName);
                try (InputStream is = response.body().byteStream(); OutputStream fos = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the length is unknown; then no progress callbacks
                    // are made.
                    long total = response.body().contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    for (int len; (len = is.read(buf)) != -1; ) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The arithmetic is done in long so sum*100 cannot overflow. For
                            // example, sum 4096 of total 8192 gives 50.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                    return;
                } finally {
                    // The response is closed on both paths, after the try-with-resources has
                    // closed both streams.
                    response.close();
                }
                // Reached only when nothing threw, because the catch returns; so a download
                // reports either success or failure, never both.
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
