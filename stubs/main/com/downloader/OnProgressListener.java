// Stand-in for PRDownloader (com.downloader): told on the main thread of the bytes so far.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
