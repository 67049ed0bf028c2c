package com.evnevo.games.launcher.download

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.dnsoverhttps.DnsOverHttps

/**
 * An HTTP/2-capable OkHttp client whose host names are resolved with DNS over HTTPS.
 * Building it makes no request; the resolver is asked on the first call.
 */
class Http2DohClient {
    private val bootstrap = OkHttpClient.Builder().build()

    private val dns = DnsOverHttps.Builder()
        .client(bootstrap)
        .url(DOH_URL.toHttpUrl())
        .build()

    val client: OkHttpClient = bootstrap.newBuilder()
        .protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
        .dns(dns)
        .build()

    companion object {
        const val DOH_URL = "https://cloudflare-dns.com/dns-query"
    }
}
