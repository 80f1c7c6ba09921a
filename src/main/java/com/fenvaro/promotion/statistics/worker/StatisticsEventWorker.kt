/*
 * Sends locally stored statistics events to the server as a WorkManager job, and deletes them once
 * the server accepts them. Each run reads the start records for a fallback uuid and the event
 * records grouped by key. It then posts either one batched request with a count per key or, when
 * only one key exists, a single-event request. The outcome becomes retry, success or failure.
 */
package com.fenvaro.promotion.statistics.worker

import android.content.Context
import android.text.TextUtils
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fenvaro.promotion.statistics.api.ApiClient
import com.fenvaro.promotion.statistics.appinfo.AppInfo
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.entity.EventRecord
import com.fenvaro.promotion.statistics.json.JsonAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.LinkedHashMap

/**
 * 统计处理任务
 */
class StatisticsEventWorker(private val context: Context, private val parameters: WorkerParameters) : Worker(context, parameters) {

    private val database by lazy {
        StatisticsDatabase.getInstance(context)
    }

    override fun doWork(): Result {
        // Without a start record there is no uuid to send, so the job is retried instead of
        // finished.
        val starts = database.statisticsDao().getStartRecords()
        if (starts.isEmpty()) {
            return Result.retry()
        }
        val firstItem = starts[0]
        val recordCount = database.statisticsDao().getEventRecords()
        // No pending events means nothing to send, which counts as success.
        if (recordCount.isEmpty()) {
            return Result.success()
        }
        // A missing or empty app_name input asks WorkManager to retry rather than send requests
        // without it.
        val app_name: String = parameters.inputData.getString("app_name") ?: return Result.retry()
        if (TextUtils.isEmpty(app_name)) return Result.retry()
        val app_ver = AppInfo.getVersionName(context)
        val headers = hashMapOf<String, String>(
            "Content-Type" to "application/x-www-form-urlencoded",
            "Accept" to "application/json"
        )
        // More than one event key takes the batch path; exactly one key takes the single-event
        // path.
        if (recordCount.size > 1) {
            try {
                val body = hashMapOf<String, Any?>(
                    "uu" to firstItem.uuid,
                    "ii" to app_name,
                    "app_ver" to app_ver
                )
                // Maps each key to its record count in the order of recordCount, skipping empty
                // lists; e.g. open with two records and click with one become
                // {"open":2,"click":1}, sent as a JSON string under data.
                val jsonMap = LinkedHashMap<String, Int>()
                for ((key, values) in recordCount) {
                    if (values.isEmpty()) continue
                    jsonMap[key] = values.size
                }
                val jsonAdapter: JsonAdapter<Map<*, *>> = Moshi.Builder().add(JsonAdapterFactory())
                    .build()
                    .adapter(Map::class.java)
                val json = jsonAdapter.toJson(jsonMap)
                body["data"] = json
                val call = ApiClient.getService(context).statisticsEventList(headers, body)
                val response = call.execute()
                // Records are deleted only after both an HTTP success and a head code of 200, so a
                // rejected call leaves them in the database.
                if (!response.isSuccessful) return Result.failure()
                val eventResult = response.body()
                if (eventResult == null || eventResult.head.code != 200) {
                    return Result.failure()
                }
                // Deletes every list, including any skipped as empty when building jsonMap.
                for (stat in recordCount.values) {
                    database.statisticsDao().deleteEventRecords(stat)
                }
                return Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return Result.failure()
            }
        } else {
            var key = ""
            var entryRecords: List<EventRecord> = ArrayList()
            // Takes the map's single entry as the event key and its records.
            recordCount.forEach {
                key = it.key
                entryRecords = it.value
                return@forEach
            }
            if (entryRecords.isEmpty()) return Result.success()
            try {
                var uu = ""
                // Prefers the event record's own uuid and falls back to the first start record's
                // uuid when it is empty.
                if (TextUtils.isEmpty(entryRecords[0].uuid)) {
                    uu = firstItem.uuid
                } else {
                    uu = entryRecords[0].uuid
                }
                // val carries the number of records for this key as a string, e.g. three stored
                // records send "3".
                val body = hashMapOf<String, Any?>(
                    "uu" to uu,
                    "evn" to key,
                    "ii" to app_name,
                    "app_ver" to app_ver,
                    "val" to entryRecords.size.toString(),
                )
                val call = ApiClient.getService(context).statisticsEvent(headers, body)
                val response = call.execute()
                if (!response.isSuccessful) return Result.failure()
                val eventResult = response.body()
                if (eventResult == null || eventResult.head.code != 200) {
                    return Result.failure()
                }
                database.statisticsDao().deleteEventRecords(entryRecords)
                return Result.success()
            } catch (e: Exception) {
                // Any exception, such as a network error during execute, ends the run as failure
                // with the records kept.
                e.printStackTrace()
                return Result.failure()
            }
        }

    }
}
