/*
 * Builds and caches one Retrofit StatisticsService per base URL, reading the URL from shared
 * preferences on every call. The setting is normalised to end in '/', and the cached service is
 * returned when its URL matches. Otherwise OkHttp, Moshi with JsonAdapterFactory and Retrofit are
 * built under the object lock, and the result replaces the cache.
 */
package com.fenvaro.promotion.statistics.api

import android.content.Context
import com.fenvaro.promotion.statistics.json.JsonAdapterFactory
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The Retrofit client of the statistics server. The server's address is a setting: the string
 * [KEY_BASE_URL] in the shared preferences [PREFS_NAME]. The code names no server of its own, so
 * without the setting there is no address and [getService] throws, which the worker reports as a
 * failed run with its records kept.
 */
object ApiClient {

    const val PREFS_NAME = "statistics_settings"
    const val KEY_BASE_URL = "base_url"

    private const val TIMEOUT_SECONDS = 15L

    /**
     * URL and service are kept in one Pair, so a reader never sees one without the other. A
     * changed setting replaces both.
     */
    @Volatile
    private var cached: Pair<String, StatisticsService>? = null

    fun getService(context: Context): StatisticsService {
        val setting = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_BASE_URL, null)
        // check throws IllegalStateException with this message. It also smart-casts setting to a
        // non-null String for the lines below.
        check(!setting.isNullOrBlank()) { "statistics server address not set ($PREFS_NAME/$KEY_BASE_URL)" }
        // Retrofit resolves the relative endpoint paths against a base URL that ends in '/'.
        val baseUrl = if (setting.endsWith("/")) setting else "$setting/"
        // Unlocked fast path: the volatile read sees the latest pair written under the lock.
        cached?.let { (url, service) -> if (url == baseUrl) return service }
        synchronized(this) {
            // Re-checked under the lock, so two callers with the same new URL build only one
            // service.
            cached?.let { (url, service) -> if (url == baseUrl) return service }
            // The 15 s limit applies to connecting and to each read separately.
            val client = OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
            val moshi = Moshi.Builder().add(JsonAdapterFactory()).build()
            val service = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(StatisticsService::class.java)
            cached = baseUrl to service
            return service
        }
    }
}
