// Stand-in for PRDownloader (com.downloader): its settings.
package com.downloader;

import com.downloader.httpclient.DefaultHttpClient;
import com.downloader.httpclient.HttpClient;

public class PRDownloaderConfig {
    private final int readTimeout;
    private final int connectTimeout;
    private final HttpClient httpClient;

    private PRDownloaderConfig(Builder builder) {
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
        httpClient = builder.httpClient;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public static class Builder {
        private int readTimeout = 20_000;
        private int connectTimeout = 20_000;
        private HttpClient httpClient = new DefaultHttpClient();

        /** Download progress is not stored across runs here: every download starts anew. */
        public Builder setDatabaseEnabled(boolean enabled) {
            // The flag is dropped, unlike PRDownloader, where true keeps download state in a
            // database so a download can resume.
            return this;
        }

        public Builder setReadTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Builder setHttpClient(HttpClient client) {
            httpClient = client;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
