/*
 * Sends plain HTTP GET and form POST requests for lyric lookups and returns the response body as
 * text. serverUrl lets a value stored under base_url send built-in server addresses to another
 * host while keeping path and query. Both request methods set the same timeouts and User-Agent and
 * read the body line by line. They return an empty string on a non-200 status or a caught
 * exception and disconnect in every case.
 */
package app.lyric.http

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

object LyricHttpClient {
    /** Settings (SharedPreferences) naming the lyric server to use instead of the built-in one. */
    const val PREFS_NAME = "lyric_settings"

    /** Scheme, host and port, e.g. "http://127.0.0.1:8080"; unset means the built-in servers. */
    const val KEY_BASE_URL = "base_url"

    private const val DEFAULT_USER_AGENT =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML,like Gecko) Chrome/115.0.0.0 Safari/537.36"

    /**
     * The address to call for a built-in server address: with the base_url setting set, its
     * scheme, host and port replace those of [url]; path and query stay.
     */
    fun serverUrl(context: Context, url: String): String {
        val base = context.applicationContext
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_BASE_URL, null)
        // A null or empty setting leaves the address untouched and skips parsing it.
        if (base.isNullOrEmpty()) return url
        // Trailing slashes are cut from the base because URL.file starts with one, so a base
        // ending in "/" plus file "/search?q=a" joins with a single slash. A malformed url throws
        // here.
        return base.trimEnd('/') + URL(url).file
    }

    /**
     * Joins the pairs as key=value with '&' between them, each side URL-encoded in UTF-8; for
     * example, ("q","a b") and ("n","1") give "q=a+b&n=1", and an empty list gives an empty
     * string.
     */
    private fun encodeParams(params: List<Pair<String, String>>): String {
        val sb = StringBuilder()
        var first = true
        for (p in params) {
            if (first) {
                first = false
            } else {
                sb.append("&")
            }
            sb.append(URLEncoder.encode(p.first, "UTF-8"))
            sb.append("=")
            sb.append(URLEncoder.encode(p.second, "UTF-8"))
        }
        return sb.toString()
    }

    fun httpGet(link: String): String {
        // URL parsing and opening the connection sit outside the try, so a malformed link throws
        // to the caller instead of returning an empty string.
        val url = URL(link)
        val conn = url.openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "GET"
            conn.readTimeout = 10000
            // Reads may wait 10 seconds; connecting may wait 600000 ms, which is ten minutes.
            conn.connectTimeout = 600000

            // Without an "http.agent" property (plain JVM) a desktop browser string is sent.
            val userAgent = System.getProperty("http.agent") ?: DEFAULT_USER_AGENT
            conn.setRequestProperty("User-Agent", userAgent)

            conn.connect()

            // Any status other than 200, including other 2xx codes, yields an empty string, which
            // callers cannot tell apart from an empty body.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                val reader = BufferedReader(InputStreamReader(conn.inputStream))
                val sb = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // Each line gets a newline appended, so even a body without a final newline
                    // comes back ending in one.
                    sb.append(line).append('\n')
                }
                reader.close()
                return sb.toString()
            } else {
                Log.i("LyricScript", "HTTP get not ok")
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        } finally {
            // This runs on success, on failure and on exception alike, so each call releases its
            // connection.
            conn.disconnect()
        }
    }

    fun httpPost(link: String, params: List<Pair<String, String>>): String {
        val url = URL(link)
        val conn = url.openConnection() as HttpURLConnection
        try {
            conn.readTimeout = 10000
            conn.connectTimeout = 600000
            conn.requestMethod = "POST"
            conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            conn.addRequestProperty("Accept", "*/*")
            val userAgent = System.getProperty("http.agent") ?: DEFAULT_USER_AGENT
            conn.setRequestProperty("User-Agent", userAgent)
            conn.doInput = true
            conn.doOutput = true
            // The body is written and closed before the status is read, because asking for the
            // response code sends the request.
            val os = conn.outputStream
            val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
            writer.write(encodeParams(params))
            writer.flush()
            writer.close()
            os.close()
            conn.connect()
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                val reader = BufferedReader(InputStreamReader(conn.inputStream))
                val sb = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line).append('\n')
                }
                reader.close()
                return sb.toString()
            } else {
                Log.i("LyricScript", "HTTP post not ok")
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        } finally {
            conn.disconnect()
        }
    }
}
