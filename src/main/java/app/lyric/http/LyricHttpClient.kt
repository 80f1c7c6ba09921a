package app.lyric.http

import android.util.Log
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection
import common.LoadResult

object LyricHttpClient {
    /**
     * Joins pairs as key=value separated by "&", URL-encoding both sides as UTF-8; an empty list
     * yields an empty string.
     */
    private fun encodeParams(params: List<LoadResult<String, String>>): String {
        val sb = StringBuilder()
        var first = true
        for (p in params) {
            // The flag keeps "&" off the front, so two pairs give "a=1&b=2" with no leading or
            // trailing separator.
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

    /**
     * Returns the response body, or an empty string on any non-200 status or exception, so callers
     * cannot tell failure from an empty body.
     */
    fun httpGet(link: String): String {
        val url = URL(link)
        // The cast throws for a plain http link; it happens before the try, so that exception
        // reaches the caller.
        val conn = url.openConnection() as HttpsURLConnection
        try {
            conn.requestMethod = "GET"
            conn.readTimeout = 10000
            // Connect timeout is 600000 ms (ten minutes) while read timeout is 10000 ms (ten
            // seconds).
            conn.connectTimeout = 600000

            // The cast throws if the "http.agent" property is null; that is caught below and
            // yields an empty string.
            val userAgent = System.getProperty("http.agent") as String
            conn.setRequestProperty("User-Agent", userAgent)

            conn.connect()

            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                val reader = BufferedReader(InputStreamReader(conn.inputStream))
                val sb = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line)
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
            // Runs on every path, including the early returns, so the connection is always
            // released.
            conn.disconnect()
        }
    }

    /**
     * Same result rules as httpGet: the body on 200, otherwise an empty string.
     */
    fun httpPost(link: String, params: List<LoadResult<String, String>>): String {
        val url = URL(link)
        val conn = url.openConnection() as HttpsURLConnection
        try {
            conn.readTimeout = 10000
            conn.connectTimeout = 600000
            conn.requestMethod = "POST"
            conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            conn.addRequestProperty("Accept", "*/*")
            val userAgent = System.getProperty("http.agent") as String
            conn.setRequestProperty("User-Agent", userAgent)
            conn.doInput = true
            conn.doOutput = true
            // The body must be written before the status is read; getting the output stream
            // already opens the connection, which makes the connect() below have no further
            // effect.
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
                    sb.append(line)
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
