/*
 * Sends one HTTPS request with fixed timeouts and a JSON Accept header, and returns the whole
 * response body as a UTF-8 string. Each fetch() opens its own connection and disconnects it in
 * finally, and every failure reaches the caller as an exception.
 */
package app.net

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class UrlFetcher(
    private val url: String,
    private val timeoutMs: Int,
    private val headers: Map<String, String> = emptyMap()
) {
    fun fetch(): String {
        require(url.startsWith("https://")) { "Nur HTTPS erlaubt: $url" }
        val conn = URL(url).openConnection() as HttpURLConnection
        return try {
            conn.connectTimeout = timeoutMs
            conn.readTimeout = timeoutMs
            conn.instanceFollowRedirects = true
            conn.useCaches = false
            conn.setRequestProperty("Accept", "application/json")
            conn.setRequestProperty("User-Agent", "SampleApp/0.6.1 (Android)")
            // Caller headers are set last, so a header with the same name replaces the Accept or
            // User-Agent value above.
            for ((k, v) in headers) conn.setRequestProperty(k, v)

            val code = conn.responseCode
            // Any status outside 200–299, such as 304 or 404, ends with IOException, and the
            // finally block still disconnects.
            if (code !in 200..299) throw IOException("HTTP $code fuer $url")

            conn.inputStream.use { stream ->
                val out = ByteArrayOutputStream(maxOf(8192, stream.available()))
                val buf = ByteArray(8192)
                var r: Int
                while (stream.read(buf).also { r = it } >= 0) {
                    out.write(buf, 0, r)
                    // Bodies over 1,000,000 bytes are rejected with IOException as soon as they pass it.
                    if (out.size() > 1_000_000) throw IOException("Antwort zu gross")
                }
                val bytes = out.toByteArray()
                // The bytes are decoded as UTF-8 whatever charset the server declares.
                String(bytes, Charsets.UTF_8)
            }
        } finally {
            conn.disconnect()
        }
    }
}
