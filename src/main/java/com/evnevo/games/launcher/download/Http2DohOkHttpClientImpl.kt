/*
 * Adapts an injected OkHttpClient to the downloader library's HttpClient interface. connect must
 * run first: it builds an OkHttp request from the DownloadRequest's URL and headers, runs it
 * synchronously and stores the Response in a field. The getters read that stored response and
 * return -1 or null when there is none, except getInputStream, which throws. close releases the
 * response, and clone gives a new instance that shares the same OkHttpClient. Connection failures
 * are logged and then rethrown.
 */
package com.evnevo.games.launcher.download

import android.util.Log
import com.downloader.httpclient.HttpClient
import com.downloader.request.DownloadRequest
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class Http2DohOkHttpClientImpl(private val okHttpClient: OkHttpClient) : HttpClient {

    /**
     * Null until connect succeeds. The getters read it and close releases it.
     */
    private var response: Response? = null

    @Throws(IOException::class)
    override fun connect(request: DownloadRequest?) {
        try {
            Log.d("Http2DohDownloader", "Starting DoH connection to: ${request?.url}")
            
            // A null request throws NullPointerException here, and the catch block below logs it
            // and rethrows it.
            val okRequestBuilder = Request.Builder().url(request!!.url)

            // Only the first value of each header is forwarded
            request.headers?.let { headersMap ->
                for ((name, values) in headersMap) {
                    // A header whose value list is null or empty is skipped entirely.
                    if (!values.isNullOrEmpty()) {
                        okRequestBuilder.addHeader(name, values[0])
                    }
                }
            }

            val startTime = System.currentTimeMillis()
            // execute blocks until the response headers arrive. A non-2xx status still returns
            // normally, so failures show up through getResponseCode and getErrorStream.
            response = okHttpClient.newCall(okRequestBuilder.build()).execute()
            val endTime = System.currentTimeMillis()
            
            Log.d("Http2DohDownloader", "DoH connection successful:")
            Log.d("Http2DohDownloader", "  URL: ${request.url}")
            Log.d("Http2DohDownloader", "  Protocol: ${response?.protocol}")
            Log.d("Http2DohDownloader", "  Status: ${response?.code}")
            Log.d("Http2DohDownloader", "  Content-Length: ${response?.body?.contentLength()}")
            // This time covers only the execute call, up to the headers, and not the body
            // download.
            Log.d("Http2DohDownloader", "  Connection time: ${endTime - startTime}ms")
            Log.d("Http2DohDownloader", "  Server: ${response?.header("Server")}")
            
        } catch (e: Exception) {
            Log.e("Http2DohDownloader", "DoH connection failed:", e)
            Log.e("Http2DohDownloader", "  URL: ${request?.url}")
            Log.e("Http2DohDownloader", "  Error type: ${e.javaClass.simpleName}")
            Log.e("Http2DohDownloader", "  Error message: ${e.message}")
            // Since execute threw, the assignment never ran and response keeps its earlier value.
            throw e
        }
    }

    override fun getResponseCode(): Int {
        // -1 means connect has not produced a response.
        return response?.code ?: -1
    }

    override fun getInputStream(): InputStream {
        return response?.body?.byteStream() ?: throw Exception("No response body")
    }

    override fun getContentLength(): Long {
        // OkHttp also reports -1 when the length is unknown, as with a chunked body.
        return response?.body?.contentLength() ?: -1
    }

    override fun getResponseHeader(name: String?): String? {
        return response?.header(name ?: "")
    }

    override fun close() {
        response?.close()
    }

    override fun getHeaderFields(): Map<String, List<String>> {
        val map = mutableMapOf<String, List<String>>()
        val headers = response?.headers
        headers?.names()?.let { names ->
            for (name in names) {
                // values(name) keeps every value of a repeated header. getResponseHeader returns
                // only one.
                map[name] = (response?.headers?.values(name) ?: emptyList()).toMutableList()
            }
        }
        return map
    }

    override fun getErrorStream(): InputStream? {
        // Only non-2xx responses expose their body here. A successful response is read through
        // getInputStream.
        return if (response != null && !response!!.isSuccessful) {
            response?.body?.byteStream()
        } else null
    }

    override fun clone(): HttpClient {
        // The copy shares the OkHttpClient and its connection pool but starts with no response.
        return Http2DohOkHttpClientImpl(okHttpClient)
    }
}
