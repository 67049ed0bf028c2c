// Stand-in for PRDownloader (com.downloader): one download. start() reads the url through a clone
// of the configured HttpClient into dirPath/fileName on its own thread and reports progress, then
// completion or the error, on the main thread, until PRDownloader.cancel stops it.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.httpclient.HttpClient;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final HashMap<String, List<String>> headers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, List<String>> getHeaders() {
        return headers;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        // Ids count up from 1 per start, unlike PRDownloader, which derives the id from url,
        // dirPath and fileName, so the same file gets the same id.
        int id = NEXT_ID.getAndIncrement();
        new Thread(() -> run(id, listener), "PRDownloader-" + id).start();
        return id;
    }

    private void run(int id, OnDownloadListener listener) {
        HttpClient client = PRDownloader.getConfig().getHttpClient().clone();
        try {
            client.connect(this);
            int code = client.getResponseCode();
            if (code < 200 || code > 299) {
                String message = read(client.getErrorStream());
                deliver(id, () -> listener.onError(new Error(code, message)));
                return;
            }
            long total = client.getContentLength();
            File file = new File(dirPath, fileName);
            file.getParentFile().mkdirs();
            long done = 0;
            // Bytes go straight into the final file and stay there after a cancel or failure,
            // unlike PRDownloader, which writes a temporary file, renames it on completion and
            // deletes it on cancel.
            try (InputStream in = client.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while (!PRDownloader.isCancelled(id) && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progressListener != null) {
                        Progress progress = new Progress(done, total);
                        deliver(id, () -> progressListener.onProgress(progress));
                    }
                }
            }
            deliver(id, listener::onDownloadComplete);
        } catch (Exception e) {
            deliver(id, () -> listener.onError(new Error(0, String.valueOf(e.getMessage()))));
        } finally {
            client.close();
        }
    }

    /** Reports on the main thread, unless the download has been cancelled by then. */
    private void deliver(int id, Runnable report) {
        main.post(() -> {
            if (!PRDownloader.isCancelled(id)) {
                report.run();
            }
        });
    }

    private static String read(InputStream in) {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
