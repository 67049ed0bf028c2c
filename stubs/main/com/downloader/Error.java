// Stand-in for PRDownloader (com.downloader): why a download failed.
package com.downloader;

/**
 * Keeps only a response code and message, unlike PRDownloader's Error, which also flags whether
 * the failure was a server or a connection error.
 */
public class Error {
    private final int responseCode;
    private final String serverErrorMessage;

    public Error(int responseCode, String serverErrorMessage) {
        this.responseCode = responseCode;
        this.serverErrorMessage = serverErrorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
