// Stand-in for PRDownloader (com.downloader), which no registry serves: downloads a url into
// dirPath/fileName on a background thread through the configured HttpClient.
package com.downloader;

import android.content.Context;
import com.downloader.request.DownloadRequestBuilder;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PRDownloader {
    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
    private static final Set<Integer> cancelled = ConcurrentHashMap.newKeySet();

    private PRDownloader() {}

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static PRDownloaderConfig getConfig() {
        return config;
    }

    /** Stops the download with this id: it reads no further and reports nothing more. */
    public static void cancel(int downloadId) {
        cancelled.add(downloadId);
    }

    public static boolean isCancelled(int downloadId) {
        return cancelled.contains(downloadId);
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
