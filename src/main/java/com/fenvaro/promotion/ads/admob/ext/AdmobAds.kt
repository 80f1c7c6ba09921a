/*
 * Sets up the Google Mobile Ads SDK on a background coroutine. initAdmobAds asks the application,
 * when it is an AdConfigApplication, whether test-device mode is on. If it is, the ANDROID_ID is
 * hashed by md5Hex, uppercased and registered as a test device id before MobileAds.initialize
 * runs. After that the app's muted flag is applied.
 */
package com.fenvaro.promotion.ads.admob.ext

import adcore.AdConfigApplication
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * 获取Admob测试设备ID
 */
private fun computeHashedDeviceId(context: Context): String {
    val app = context.applicationContext
    // A context whose application is not an AdConfigApplication counts as test mode off and gets
    // an empty string.
    return if ((app as? AdConfigApplication)?.isTestDeviceEnabled() == true) {
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )!!
        md5Hex(androidId).uppercase(Locale.ROOT)
    } else ""
}

/**
 * 初始Admob广告
 */
fun Context.initAdmobAds() {
    GlobalScope.launch(Dispatchers.Default) {
        val testDeviceId = computeHashedDeviceId(this@initAdmobAds)
        // An empty id, from test mode being off or a failed hash, leaves the request configuration
        // unchanged. When set, it is applied before initialize so the first requests already carry
        // it.
        if (!TextUtils.isEmpty(testDeviceId)) {
            val configuration =
                RequestConfiguration.Builder()
                    .setTestDeviceIds(mutableListOf(testDeviceId))
                    .build()
            MobileAds.setRequestConfiguration(configuration)
        }

        // Defaults to unmuted when the application is not an AdConfigApplication.
        val isMuted = (applicationContext as? AdConfigApplication)?.isAppMuted ?: false

        /**
         * Admob初始化
         */
        MobileAds.initialize(this@initAdmobAds)
        /**
         * Admob是否静音
         */
        MobileAds.setAppMuted(isMuted)
    }
}

/**
 * 32 位小写 hex MD5
 */
private fun md5Hex(input: String): String {
    return try {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(input.toByteArray(Charsets.UTF_8))
        buildString {
            for (b in digest) {
                // Masking with 0xff maps the signed byte to 0..255, so -1 becomes ff. A single
                // digit is padded, so 10 gives 0a, and the 16 digest bytes always give 32
                // characters.
                val s = Integer.toHexString(b.toInt() and 0xff)
                if (s.length < 2) append('0')
                append(s)
            }
        }
    } catch (e: NoSuchAlgorithmException) {
        // The caller reads the empty result as no test device.
        e.printStackTrace(); ""
    }
}
