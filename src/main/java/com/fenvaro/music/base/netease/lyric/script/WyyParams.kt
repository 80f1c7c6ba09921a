/*
 * Builds encrypted request parameters for a song search. fromQuery wraps the query text in a JSON
 * search body and encrypts it twice with WyyCrypto, first with firstKey and then with secondKey.
 * It returns that text together with WyyCrypto's encSecKey in a WyyParams holder. getParams is the
 * static entry point and only delegates.
 */
package com.fenvaro.music.base.netease.lyric.script

import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class WyyParams {
    /**
     * Both fields start empty and are set only by fromQuery.
     */
    var encText: String = ""
        set
    var encSecKey: String = ""
        set

    companion object {

        @JvmStatic
        @Throws(
            UnsupportedEncodingException::class,
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun getParams(name: String): WyyParams {
            return fromQuery(query = name)
        }

        @Throws(
            UnsupportedEncodingException::class,
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun fromQuery(query: String): WyyParams {
            // 转义反斜杠和引号，避免破坏 JSON
            val queryReal = query.replace("_", " ").replace("\\", "\\\\").replace("\"", "\\\"")
            val first = "{\"s\":\"$queryReal\",\"type\":1,\"offset\":0,\"total\":true,\"limit\":10}"
            val encrypted = WyyCrypto.encrypt(first, WyyCrypto.firstKey)
            // The second pass encrypts the first pass's output, so swapping the key order changes
            // the result.
            val enc: String = WyyCrypto.encrypt(encrypted, WyyCrypto.secondKey)
            val p = WyyParams()
            p.encSecKey = WyyCrypto.encSecKey
            p.encText = enc
            return p
        }
    }
}
