/*
 * Encrypts request text for the lyric server with AES in CBC mode with PKCS5 padding, and returns
 * the result as Base64 without line breaks. encrypt treats its key string as UTF-8 bytes that form
 * the AES key, so a 16-character key gives AES-128. Every call uses the same fixed IV, so the same
 * text and key always give the same output.
 */
package com.fenvaro.music.base.netease.lyric.script

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The request encoding of the lyric server's "weapi": the JSON body is AES-128-CBC encrypted
 * twice (with [firstKey], then with [secondKey]), Base64 each time; [encSecKey] is the server's
 * RSA encryption of the reversed [secondKey], fixed because the second key is fixed.
 */
object WyyCrypto {

    const val firstKey = "0CoJUm6Qyw8W8jud"

    const val secondKey = "FFFFFFFFFFFFFFFF"

    const val encSecKey =
        "257348aecb5e556c066de214e531faadd1c55d814f9be95fd06d6bff9f4c7a41f831f6394d5a3fd2e3881736d94a02ca919d952872e7d0a50ebfa1769a7a62d512f5f1ca21aec60bc3819a9c3ffca5eca9a0dba6d6f7249b06f5965ecfff3695b54e1c28f3f624750ed39e7de08fc8493242e26dbc4484a01c76f739e135637c"

    private const val IV = "0102030405060708"

    @JvmStatic
    fun encrypt(text: String, key: String): String {
        // If the key's UTF-8 form is not 16, 24 or 32 bytes long, init throws; the keys defined
        // here are 16 characters.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"),
            IvParameterSpec(IV.toByteArray(Charsets.UTF_8))
        )
        val encrypted = cipher.doFinal(text.toByteArray(Charsets.UTF_8))
        // NO_WRAP keeps the whole result on one line, with no newline characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }
}
