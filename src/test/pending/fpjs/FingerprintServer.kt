/*
 * Runs an HTTPS server on a free loopback port that answers fingerprint requests and records each
 * one it receives. The init block creates a self-signed key with keytool, installs an SSL context
 * built from it as the JVM-wide default for HttpsURLConnection, and registers one handler at "/".
 * That handler splits on method: a GET is logged in sessionCalls and answered with a session-N id,
 * while any other request is parsed as JSON, logged in received and answered with either a visitor
 * id or a 403 error, depending on apiKey. The server accepts connections as soon as it is
 * constructed; close stops it without any delay.
 */
package com.zalmeza.android.fpjs_pro

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import org.json.JSONObject

/**
 * Test stand-in for the identification server: an HTTPS server on a free loopback port that reads
 * the agent's request and answers {"requestId", "visitorId"}, the visitor id derived from the
 * device's hardware signals (the same device gives the same id, another device another).
 * Its self-signed certificate is made with the JDK's keytool and trusted for the test run.
 */
class FingerprintServer : AutoCloseable {
    /**
     * query is the raw query string, or empty when the request had none.
     */
    class Received(val query: String, val body: JSONObject)

    /**
     * The handler adds to these lists on server threads while tests read them, so a copy-on-write
     * list is used.
     */
    val received = CopyOnWriteArrayList<Received>()
    val sessionCalls = CopyOnWriteArrayList<String>()
    /**
     * Counts only requests that are not GET, so the first POST is always answered req-1, however
     * many session GETs came before it.
     */
    private val requests = AtomicInteger()
    private val server: HttpsServer

    init {
        val sslContext = selfSignedContext()
        // This is process-wide: every HttpsURLConnection made afterwards uses this context, whose
        // trust managers hold only this key store's certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.httpsConfigurator = HttpsConfigurator(sslContext)
        server.createContext("/") { exchange ->
            if (exchange.requestMethod == "GET") {
                sessionCalls.add(exchange.requestURI.toString())
                // The size is read after adding, so the first GET gets session-1.
                val bytes = JSONObject().put("requestId", "session-" + sessionCalls.size).put("visitorId", "").toString().toByteArray()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
                return@createContext
            }
            val body = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            received.add(Received(exchange.requestURI.rawQuery.orEmpty(), body))
            val requestId = "req-" + requests.incrementAndGet()
            // optString returns an empty string for a missing key, so a body with no apiKey also
            // gets the error.
            val answer = if (body.optString("apiKey") != API_KEY) {
                JSONObject().put("requestId", requestId)
                    .put("error", JSONObject().put("code", "TokenNotFound").put("message", "API key not found"))
            } else {
                JSONObject().put("requestId", requestId).put("visitorId", visitorIdOf(body))
            }
            val bytes = answer.toString().toByteArray()
            // The status code follows the answer: 403 when it has an error key, 200 otherwise.
            exchange.sendResponseHeaders(if (answer.has("error")) 403 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    val url: String
        get() = "https://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)

    companion object {
        const val API_KEY = "test-api-key"
        // The order matters, because the hash input joins these keys in exactly this order.
        private val HARDWARE_KEYS = listOf("manufacturer", "model", "total_memory", "total_storage", "abi", "cores", "build_fingerprint", "device")

        /** Hash of the hardware signals the request carried (each as its status code and value). */
        fun visitorIdOf(body: JSONObject): String {
            // Each present key adds "s:v" and each missing or non-object key adds "-". For
            // example, a body holding only model {s:0, v:X} gives "-|0:X|-|-|-|-|-|-".
            val text = HARDWARE_KEYS.joinToString("|") { key ->
                body.optJSONObject(key)?.let { "${it.opt("s")}:${it.opt("v")}" } ?: "-"
            }
            // Keeps the first 10 bytes of the digest; formatting each as two lowercase hex digits
            // gives a 20-character id.
            return MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
                .take(10).joinToString("") { "%02x".format(it) }
        }

        private fun selfSignedContext(): SSLContext {
            // The empty temp file is deleted so that keytool creates a new store instead of trying
            // to load an empty file; deleteOnExit removes the store when the JVM exits.
            val file = File.createTempFile("fpjs-test", ".p12").apply { delete(); deleteOnExit() }
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val process = ProcessBuilder(
                keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", file.path, "-storepass", "changeit", "-keypass", "changeit",
            ).redirectErrorStream(true).start()
            // Reading keytool's output before waitFor keeps a full pipe from stalling the process.
            process.inputStream.readBytes()
            check(process.waitFor() == 0) { "keytool failed" }
            val keyStore = KeyStore.getInstance("PKCS12").apply {
                file.inputStream().use { load(it, "changeit".toCharArray()) }
            }
            val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply {
                init(keyStore, "changeit".toCharArray())
            }
            // The same key store serves as the trust store, so the self-signed certificate is its
            // own trust anchor.
            val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
            return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, trust.trustManagers, null) }
        }
    }
}
