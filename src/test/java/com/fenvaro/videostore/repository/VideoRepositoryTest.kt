/*
 * Checks that a video scan copies MediaStore video rows into the Room database and that the
 * repository's lists read them back. FakeMediaProvider is registered under the MediaStore
 * authority before any insert, so the resolver routes both the test's inserts and the scan's
 * queries to its in-memory list. insertVideo writes a real file, adds its row and registers an
 * input stream for the row's URI. await pumps the main looper until a LiveData emits. Stored rows
 * are read on a worker thread, and the derived fields are checked against the inserted values.
 */
package com.fenvaro.videostore.repository

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.robolectric.RuntimeEnvironment
import com.fenvaro.videostore.db.VideoStoreDatabase
import com.fenvaro.videostore.po.Video
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A scan copies the MediaStore video rows into the video database, and the lists read them back. */
@RunWith(RobolectricTestRunner::class)
class VideoRepositoryTest {

    /** MediaStore's video table as a plain list of rows. */
    class FakeMediaProvider : ContentProvider() {
        /**
         * Rows in insert order; nothing is ever removed or changed, because update and delete
         * touch nothing and return 0.
         */
        private val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Ids follow the list size, so the first insert gets 1, the second 2 and so on.
            val id = rows.size + 1L
            // The copy gets its own _id column so that a query by id can match it.
            rows.add(ContentValues(values).apply { put("_id", id) })
            return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
        }
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            // A URI ending in a numeric id selects that one row; the collection URI ends in a
            // non-numeric segment and gets every row.
            val id = if (uri.lastPathSegment?.all(Char::isDigit) == true) ContentUris.parseId(uri) else null
            // Columns come back in projection order, and a column a row lacks reads as null; a
            // null projection fails at the map below.
            val cursor = MatrixCursor(projection)
            rows.filter { id == null || it.getAsLong("_id") == id }
                .forEach { row -> cursor.addRow(projection!!.map { row.get(it) }) }
            return cursor
        }
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Returns the MediaStore id the provider gave the row, for example 1 for the first call.
     */
    private fun insertVideo(folder: File, name: String, mimeType: String): Long {
        val file = File(folder, name).apply { writeBytes(ByteArray(2048)) }
        val uri = app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_data", file.path); put("_display_name", name); put("title", name.substringBeforeLast('.'))
            put("_size", file.length()); put("duration", 60_000L); put("width", 1280); put("height", 720)
            // datetaken is 0 and date_added is in seconds; the test expects the stored dateTaken
            // to be date_added times 1000, i.e. 1_700_000_000_000.
            put("mime_type", mimeType); put("datetaken", 0L); put("date_added", 1_700_000_000L)
            put("date_modified", 1_700_000_000L)
        })
        // The scan only lists rows whose content opens.
        shadowOf(app.contentResolver).registerInputStream(uri!!, ByteArrayInputStream(ByteArray(2048)))
        return ContentUris.parseId(uri)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> LiveData<T>.await(): T {
        // A private sentinel, so an emitted null still counts as a value (scanVideos emits null
        // when it is done).
        val none = Any()
        var result: Any? = none
        val observer = Observer<T> { result = it }
        observeForever(observer)
        // Gives up after 20 s. Each round runs the main looper's pending work and sleeps 10 ms so
        // background work can post its result.
        val deadline = System.currentTimeMillis() + 20_000
        while (result === none && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        removeObserver(observer)
        // Throws IllegalStateException "no value" when nothing was emitted before the deadline.
        check(result !== none) { "no value" }
        return result as T
    }

    @Test
    fun scanStoresMediaStoreVideosAndListsThem() {
        // Must come before the inserts, or they would not reach the fake provider.
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        val movies = File(app.filesDir, "Movies").apply { mkdirs() }
        val clipId = insertVideo(movies, "holiday.clip.mp4", "video/mp4")
        val trailerId = insertVideo(movies, "trailer.mkv", "video/x-matroska")
        insertVideo(movies, "old.avi", "video/avi") // a type the library does not play

        val repository = VideoRepository.getInstance(app)
        // The scan's LiveData emits null once it has finished.
        assertNull(repository.scanVideos().await())

        // Room refuses queries on the main thread, which the test runs on.
        val stored = Executors.newSingleThreadExecutor()
            .submit<List<Video>> { VideoStoreDatabase.getInstance(app).videoDao().getAll() }.get()
            .associateBy { it.id }
        // Only the mp4 and mkv rows are stored; the avi row is left out.
        assertEquals(setOf(clipId, trailerId), stored.keys)
        val clip = stored.getValue(clipId)
        // The title drops only the last extension: "holiday.clip.mp4" gives "holiday.clip" and
        // extension "mp4".
        assertEquals("holiday.clip", clip.title)
        assertEquals("mp4", clip.extension)
        // Folder path and name come from the file's parent directory, here filesDir/Movies and
        // "Movies".
        assertEquals(movies.path, clip.folderPath)
        assertEquals("Movies", clip.folderName)
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clipId).toString(), clip.uri)
        assertEquals(1_700_000_000_000L, clip.dateTaken)
        assertEquals(false, clip.isPrivateVideo)
        // A newly scanned video has no watch progress, which is stored as Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, clip.watchProgress)

        val byTitle = repository.getAllVideos("title", true, false).await()
        // Sorted by title: "holiday.clip" comes before "trailer".
        assertEquals(listOf("holiday.clip", "trailer"), byTitle!!.map { it.title })
        val folders = repository.getFolders("folder_name", true, "title", true, false).await()
        // Both videos share the Movies folder, so there is one folder entry and it counts 2.
        assertEquals(2, folders!!.single().videoCount)
    }
}
