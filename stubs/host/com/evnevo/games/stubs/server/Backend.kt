// Stand-in for the game's servers (every https://*.example host the app calls). The JDK's own
// HTTPS server on 127.0.0.1:443; the build maps the host names to this machine (jdk.net.hosts.file)
// and makes a self-signed certificate for them (javax.net.ssl.trustStore). A GET is served from
// stubs/backend/<host>/<path>, a POST gets a JSON object back; every request is recorded. A test
// or a run can put other content for a path or make a host fail.
package com.evnevo.games.stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object Backend {
    data class Request(val method: String, val host: String, val path: String, val body: String)

    enum class Failure { HTTP_500, NO_ANSWER }

    private class Content(val status: Int, val body: ByteArray)

    val requests = CopyOnWriteArrayList<Request>()
    private val content = ConcurrentHashMap<String, Content>()
    private val failures = ConcurrentHashMap<String, Failure>()
    private val files = File(System.getProperty("backend.files", "stubs/backend"))
    private var server: HttpsServer? = null

    @Synchronized
    fun start() {
        if (server != null) return
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use { keyStore.load(it, "changeit".toCharArray()) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(keyStore, "changeit".toCharArray())
        val tls = SSLContext.getInstance("TLS")
        tls.init(keys.keyManagers, null, null)
        tls.createSSLEngine()
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 50).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
            createContext("/") { handle(it) }
            start()
        }
        // A run can make hosts fail too: -Dbackend.fail=host:500,other-host:none
        System.getProperty("backend.fail").orEmpty().split(',').filter { ':' in it }.forEach {
            fail(it.substringBefore(':'), if (it.endsWith(":500")) Failure.HTTP_500 else Failure.NO_ANSWER)
        }
    }

    /** Serves [body] with [status] for GET and POST on host+path instead of the default. */
    fun put(host: String, path: String, body: String, status: Int = 200) {
        content["$host$path"] = Content(status, body.toByteArray())
    }

    fun fail(host: String, failure: Failure) {
        failures[host] = failure
    }

    /** Back to the default content, no failures, no recorded requests. */
    fun reset() {
        content.clear()
        failures.clear()
        requests.clear()
    }

    fun requestsTo(host: String, path: String) = requests.filter { it.host == host && it.path == path }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val host = exchange.requestHeaders.getFirst("Host").orEmpty().substringBefore(':')
            val path = exchange.requestURI.path
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests.add(Request(exchange.requestMethod, host, path, body))
            when (failures[host]) {
                Failure.NO_ANSWER -> return
                Failure.HTTP_500 -> return send(exchange, Content(500, "{\"error\":\"stand-in failure\"}".toByteArray()))
                null -> {}
            }
            val answer = content["$host$path"]
                ?: File(files, "$host$path").takeIf { it.isFile && exchange.requestMethod == "GET" }?.let { Content(200, it.readBytes()) }
                ?: if (exchange.requestMethod == "POST") Content(200, "{\"success\":true}".toByteArray())
                else Content(404, "not found".toByteArray())
            send(exchange, answer)
        }
    }

    private fun send(exchange: HttpExchange, answer: Content) {
        exchange.sendResponseHeaders(answer.status, answer.body.size.toLong())
        exchange.responseBody.write(answer.body)
    }
}
