package com.fenvaro.promotion.statistics.api

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/** The statistics endpoints; both take the event fields as a form and answer an [EventResult]. */
interface StatisticsService {

    /** One event key: uu, evn, ii, app_ver and val (the number of records). */
    @FormUrlEncoded
    @POST("statistics/event")
    fun statisticsEvent(
        @HeaderMap headers: Map<String, String>,
        @FieldMap body: Map<String, @JvmSuppressWildcards Any?>
    ): Call<EventResult>

    /** Several event keys at once: uu, ii, app_ver and data (the JSON map of counts per key). */
    @FormUrlEncoded
    @POST("statistics/events")
    fun statisticsEventList(
        @HeaderMap headers: Map<String, String>,
        @FieldMap body: Map<String, @JvmSuppressWildcards Any?>
    ): Call<EventResult>
}
