/*
 * Runs StatisticsEventWorker against StatisticsStubServer, a local HTTP server whose address is
 * written to ApiClient's preferences before each test. Setup clears the Room database and stores
 * one start record. The tests then store events, run the worker once per attempt, and check both
 * the requests the server received and the records left behind. All database work and the worker
 * itself run on one background executor, and onIo blocks the test until each step finishes.
 */
package com.fenvaro.promotion.statistics.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import com.fenvaro.promotion.statistics.api.ApiClient
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.entity.EventRecord
import com.fenvaro.promotion.statistics.entity.StartRecord
import com.fenvaro.promotion.statistics.stub.StatisticsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/** The worker, built by WorkManager's test driver, sends the stored records to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StatisticsEventWorkerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = StatisticsStubServer()
    // Room refuses the main thread, which is the test's thread under Robolectric.
    private val io = Executors.newSingleThreadExecutor()
    /**
     * A getter, so each use asks the database singleton again.
     */
    private val dao get() = StatisticsDatabase.getInstance(context).statisticsDao()

    /**
     * Blocks for the result, and a failure inside comes back as an ExecutionException from get.
     */
    private fun <T> onIo(block: () -> T): T = io.submit(block).get()

    @Before
    fun setUp() {
        server.start()
        // commit, unlike apply, writes the URL before returning, so it is in place before the
        // worker reads it.
        context.getSharedPreferences(ApiClient.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(ApiClient.KEY_BASE_URL, server.baseUrl).commit()
        onIo {
            StatisticsDatabase.getInstance(context).clearAllTables()
            // The worker sends this uuid as uu.
            dao.insertStartRecord(StartRecord(uuid = "install-1"))
        }
    }

    @After
    fun tearDown() {
        server.stop()
        io.shutdown()
    }

    private fun store(vararg events: String) = onIo { events.forEach { dao.insertEventRecord(EventRecord(event = it)) } }

    /**
     * Maps each event name to how many stored records share it, so "open" stored twice gives
     * open=2.
     */
    private fun pending(): Map<String, Int> = onIo { dao.getEventRecords().mapValues { it.value.size } }

    private fun runWorker(): Result {
        val worker = TestListenableWorkerBuilder.from(context, StatisticsEventWorker::class.java)
            .setInputData(Data.Builder().putString("app_name", "musicplayer").build())
            .build()
        // startWork returns a future, and waiting on it from the executor keeps the worker's
        // database calls off the test's thread.
        return onIo { worker.startWork().get() }
    }

    @Test
    fun batchIsPostedAndDeletedOnOk() {
        // With two distinct events, the worker posts one batch that carries a count per name.
        store("open", "share", "open")

        assertEquals(Result.success(), runWorker())

        val request = server.requests.single()
        assertEquals("/statistics/events", request.path)
        assertEquals("install-1", request.form["uu"])
        assertEquals("musicplayer", request.form["ii"])
        assertEquals("the manifest's versionName", "1.0", request.form["app_ver"])
        // "open" stored twice and "share" once give the counts 2 and 1.
        assertEquals("{\"open\":2,\"share\":1}", request.form["data"])
        assertEquals(emptyMap<String, Int>(), pending())
    }

    @Test
    fun singleEventIsKeptOnErrorAnswersAndDeletedOnOk() {
        store("open", "open")

        server.answer(500, 500)
        // Both answers set here end in failure and keep the records; each failed run still sends
        // one request, so three runs make three requests.
        assertEquals(Result.failure(), runWorker())
        server.answer(200, 403)
        assertEquals(Result.failure(), runWorker())
        assertEquals(mapOf("open" to 2), pending())

        server.answer(200, 200)
        assertEquals(Result.success(), runWorker())
        assertEquals(3, server.requests.size)
        val request = server.requests.last()
        // With one distinct event, the single-event path is taken, sending its name as evn and its
        // count 2 as val.
        assertEquals("/statistics/event", request.path)
        assertEquals(mapOf("uu" to "install-1", "evn" to "open", "val" to "2"), request.form.filterKeys { it in setOf("uu", "evn", "val") })
        assertEquals(emptyMap<String, Int>(), pending())
    }
}
