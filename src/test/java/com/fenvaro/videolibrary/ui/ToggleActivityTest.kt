/*
 * Robolectric tests drive the video library screen and its vault, search and recent screens
 * through real clicks and touches, against a fake MediaStore provider and the process-wide video
 * database. Before each test, setUp registers the fake provider, grants read permissions, empties
 * the database and inserts three videos: two in Movies and one in Camera. Helpers find the shown
 * list by id and lay it out to read its titles, and they reach sheets and dialogs by fragment tag.
 * They answer the system delete request by deleting the files themselves. waitFor pumps the main
 * looper until background work shows on screen, and database reads run off the main thread through
 * inBackground.
 */
package com.fenvaro.videolibrary.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenvaro.pinview.pin.PinLockView
import com.fenvaro.videolibrary.ui.encrypted.EncryptActivity
import com.fenvaro.videolibrary.ui.recent.RecentDetailActivity
import com.fenvaro.videolibrary.ui.search.SearchActivity
import com.fenvaro.videolibrary.ui.video.VideoFragment
import com.fenvaro.videolibrary.utils.SettingsWriter
import com.fenvaro.videostore.db.VideoStoreDatabase
import com.fenvaro.videostore.po.VideoPlayList
import dialog.DialogHelper
import launch.Screens
import musicplayer.bass.equalizer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The video library on MediaStore video rows the test inserts. */
@RunWith(RobolectricTestRunner::class)
class ToggleActivityTest {

    /**
     * MediaStore's video table as a plain list of rows; an update of a row's name renames it. As on
     * Android 11+, a row whose file was deleted is gone, and a new row gets a file under its
     * relative path.
     */
    class FakeMediaStore : ContentProvider() {
        /**
         * Rows are never removed, so a row's id always equals its list position plus one.
         */
        private val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // The first insert gets id 1 and the third gets 3, and an id is never reused because
            // the list only grows.
            val id = rows.size + 1L
            val row = ContentValues(values).apply { put("_id", id) }
            // Rows from insertVideo carry _data. A row inserted without it gets a new empty file
            // at filesDir/relative_path/display_name; for example, "Movies" and "trailer.mp4" give
            // the same path insertVideo used.
            if (!row.containsKey("_data")) {
                val file = File(context!!.filesDir, row.getAsString("relative_path") + "/" + row.getAsString("_display_name"))
                // The path always holds a slash, so parentFile is not null, and mkdirs creates the
                // folder if it is missing.
                file.parentFile!!.mkdirs(); file.createNewFile()
                row.put("_data", file.path); row.put("mime_type", "video/mp4")
            }
            rows.add(row)
            // The returned URI is always under EXTERNAL_CONTENT_URI, whatever URI was inserted
            // into.
            return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
        }
        /**
         * A URI whose last segment is all digits selects that id. For example,
         * EXTERNAL_CONTENT_URI selects every row and the same URI with "/2" appended selects row
         * 2.
         */
        private fun matching(uri: Uri): List<ContentValues> {
            val id = if (uri.lastPathSegment?.all(Char::isDigit) == true) ContentUris.parseId(uri) else null
            // Rows whose file no longer exists are left out, which is how a deleted video
            // disappears from every query, open and update.
            return rows.filter { (id == null || it.getAsLong("_id") == id) && File(it.getAsString("_data")).exists() }
        }
        /**
         * single() throws unless exactly one live row matches, so opening the whole collection or
         * a deleted video fails.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(matching(uri).single().getAsString("_data")), ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            // A projection is required, since the next line dereferences it with !!.
            val cursor = MatrixCursor(projection)
            // Each projected column is read from the row, and absent columns come back null.
            // Selection, arguments and sort order are ignored, so rows always come back in
            // insertion order.
            matching(uri).forEach { row -> cursor.addRow(projection!!.map { row.get(it) }) }
            return cursor
        }
        /**
         * Selection is ignored, so the update applies to every live row the URI matches.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
            val found = matching(uri)
            // putAll merges the new values into the stored row, so a later query sees the new
            // _display_name while the row's _data stays as it was.
            found.forEach { it.putAll(values) }
            return found.size
        }
        /**
         * Nothing is removed here, and the count is always 0. A row goes only when its file is
         * deleted, which confirmSystemDelete does.
         */
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        /** The delete request (Android 11+) answers with the system's confirmation to start. */
        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply {
            // Every method name gets the same bundle. The app starts this PendingIntent as an
            // intent sender, which the tests see as lastIntentSenderRequest; FLAG_IMMUTABLE is set
            // because recent platforms require a mutability flag.
            putParcelable("result", PendingIntent.getActivity(context, 0, Intent("confirm_delete"), PendingIntent.FLAG_IMMUTABLE))
        }
    }

    /**
     * The same application serves the provider, the database and the activities.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var movies: File
    private lateinit var camera: File
    /**
     * Ids are kept so a test can address the holiday or trailer row directly in the provider or in
     * a playlist link.
     */
    private var trailerId = 0L
    private var holidayId = 0L

    @Before
    fun setUp() {
        // A new provider is set up before each test, so each test starts with no rows and ids
        // restart at 1.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        // Both read permissions are granted so the scan is allowed on old and new API levels.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The video database is a process-wide singleton: start each test from an empty one.
        inBackground { VideoStoreDatabase.getInstance(app).clearAllTables() }
        // The directory names are the folder titles that the folder page shows, "Movies" and
        // "Camera".
        movies = File(app.filesDir, "Movies").apply { mkdirs() }
        camera = File(app.filesDir, "Camera").apply { mkdirs() }
        // With a new provider, the insertion order gives holiday id 1, trailer id 2 and birthday
        // id 3.
        holidayId = insertVideo(movies, "holiday.mp4")
        trailerId = insertVideo(movies, "trailer.mp4")
        insertVideo(camera, "birthday.mp4")
    }

    @get:Rule
    val screens = Screens()

    private fun insertVideo(folder: File, name: String): Long {
        // The file is written first so the row's _data points at an existing file, and the fake
        // then lists the row.
        val file = File(folder, name).apply { writeBytes(ByteArray(2048)) }
        val uri = app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            // The title drops the extension: "trailer.mp4" is listed as "trailer".
            put("_data", file.path); put("_display_name", name); put("title", name.substringBeforeLast('.'))
            // The width and height give the "1280x720" resolution that showsAVideosInfo checks.
            put("_size", file.length()); put("duration", 60_000L); put("width", 1280); put("height", 720)
            put("mime_type", "video/mp4"); put("datetaken", 0L); put("date_added", 1_700_000_000L)
            put("date_modified", 1_700_000_000L)
        })!!
        // The resolver serves these 2048 bytes when the app opens the row's URI as a stream.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(2048)))
        return ContentUris.parseId(uri)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is 20 seconds. When it passes, check throws IllegalStateException with a
        // message naming what was awaited.
        val deadline = System.currentTimeMillis() + 20_000
        // The condition is tested before each pump, so a condition that already holds costs only
        // the final idle.
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Idling runs posted main-thread work, and the 10 ms sleep gives background threads
            // time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // This final idle runs work posted by the change that made the condition true, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun RecyclerView.titles(): List<String> {
        // An exact 1080x4000 size makes the RecyclerView bind and lay out its children even though
        // no window drew it.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        // Only children that were laid out are read, in screen order, so rows beyond 4000 px would
        // be missing. Each child must hold a tv_title.
        return (0 until childCount).map { getChildAt(it).requireViewById<android.widget.TextView>(R.id.tv_title).text.toString() }
    }

    /**
     * The result is null until a shown list with this id exists, which lets waitFor conditions use
     * ?. to keep polling.
     */
    private fun list(activity: FragmentActivity, id: Int): RecyclerView? =
        activity.window.decorView.findViewsWithId(id)

    private fun View.findViewsWithId(id: Int): RecyclerView? {
        val found = ArrayList<View>()
        collect(this, id, found)
        // If several views carry the id, the first one that is shown, with it and all its
        // ancestors visible, is taken; this is the list on the current page.
        return found.filterIsInstance<RecyclerView>().firstOrNull { it.isShown }
    }

    private fun collect(view: View, id: Int, into: MutableList<View>) {
        if (view.id == id) into.add(view)
        // The search is depth-first over the whole tree, so views come back in tree order.
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), id, into)
    }

    private fun dialog(activity: FragmentActivity, tag: String): AlertDialog {
        // The dialog fragment may be added asynchronously, so the helper waits until the tag is
        // found anywhere in the fragment tree.
        waitFor("dialog $tag") { findFragment(activity, tag) != null }
        // The cast throws if the fragment under this tag shows another kind of dialog.
        return (findFragment(activity, tag) as DialogFragment).dialog as AlertDialog
    }

    private fun findFragment(activity: FragmentActivity, tag: String): androidx.fragment.app.Fragment? {
        fun search(fm: androidx.fragment.app.FragmentManager): androidx.fragment.app.Fragment? =
            fm.findFragmentByTag(tag) ?: fm.fragments.firstNotNullOfOrNull { search(it.childFragmentManager) }
        return search(activity.supportFragmentManager)
    }

    /**
     * This holds the intent sender request answered last, compared by identity, so a second delete
     * in one test waits for a new request and does not answer the old one again.
     */
    private var answered: Any? = null

    /** The system's delete confirmation: the user agrees, and the system deletes [files]. */
    private fun confirmSystemDelete(activity: FragmentActivity, vararg files: File) {
        // The condition requires a request that differs from the last one answered.
        waitFor("the system's delete request") { shadowOf(activity).lastIntentSenderRequest.let { it != null && it !== answered } }
        answered = shadowOf(activity).lastIntentSenderRequest
        // The files are deleted before the result is delivered, so when the app reacts to
        // RESULT_OK, the fake no longer returns their rows.
        files.forEach { it.delete() }
        // The result goes back under the request code the app used, with RESULT_OK as the user's
        // agreement.
        shadowOf(activity).callOnActivityResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
    }

    /**
     * Only laid-out children are searched. first throws NoSuchElementException if no row has this
     * title, so callers lay the list out beforehand through titles().
     */
    private fun row(rows: RecyclerView, title: String): View = (0 until rows.childCount).map { rows.getChildAt(it) }
        .first { it.requireViewById<android.widget.TextView>(R.id.tv_title).text.toString() == title }

    private fun clickMore(activity: FragmentActivity, rows: RecyclerView, title: String) {
        row(rows, title).requireViewById<View>(R.id.iv_more).performClick()
        // Idling lets the sheet's fragment transaction run before clickSheet looks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger on [title]'s row: held for a long press, or lifted at once for a tap. */
    private fun touch(rows: RecyclerView, title: String, long: Boolean) {
        val row = row(rows, title)
        // The row's left and top are relative to the RecyclerView, so x and y are in its
        // coordinates: 10 px inside the row, at its vertical middle.
        val x = row.left + 10f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        // Both events share the down time, so together they form one gesture.
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // With a 500 ms long-press timeout, for example, a long press holds the finger for 600 ms,
        // past the threshold. The 50 ms hold stays below it and counts as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (long) ViewConfiguration.getLongPressTimeout() + 100L else 50L))
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // A new layout rebinds the rows, so changed check states are visible before the caller
        // reads them.
        rows.titles()
    }

    /**
     * Video sheets are looked up under "VideoInfoSheet" by default, and the folder tests pass
     * "VideoOptionsSheet".
     */
    private fun clickSheet(activity: FragmentActivity, id: Int, sheet: String = "VideoInfoSheet") {
        // The sheet's view exists only after the fragment has created it, so the helper waits for
        // it before looking up the item.
        waitFor("options sheet") { findFragment(activity, sheet)?.view != null }
        findFragment(activity, sheet)!!.requireView().requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsVideosAndFoldersAndSwitchesBetweenThem() {
        val activity = screens.open(ToggleActivity::class.java)
        // Three rows mean the scan has listed every inserted video.
        waitFor("the scanned videos") { list(activity, R.id.rv_video)?.titles()?.size == 3 }
        assertEquals(setOf("holiday", "trailer", "birthday"), list(activity, R.id.rv_video)!!.titles().toSet())

        activity.requireViewById<View>(R.id.ll_folder).performClick()
        // The folder page groups the videos by parent directory: two in Movies and one in Camera
        // make two folders.
        waitFor("the folders") { list(activity, R.id.rv_folder)?.titles()?.size == 2 }
        assertEquals(setOf("Movies", "Camera"), list(activity, R.id.rv_folder)!!.titles().toSet())

        activity.requireViewById<View>(R.id.ll_video).performClick()
        // Switching back must show all three videos again.
        waitFor("the videos again") { list(activity, R.id.rv_video)?.titles()?.size == 3 }
    }

    @Test
    fun renamesAVideoButRefusesAnEmptyName() {
        val activity = screens.open(ToggleActivity::class.java)
        waitFor("the scanned videos") { list(activity, R.id.rv_video)?.titles()?.size == 3 }

        clickMore(activity, list(activity, R.id.rv_video)!!, "trailer")
        clickSheet(activity, R.id.tv_rename)
        var input = dialog(activity, DialogHelper.TAG_INPUT)
        // A name of spaces only counts as empty.
        input.findViewById<EditText>(android.R.id.edit)!!.setText("  ")
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The refusal is a toast, and the file keeps its name.
        assertEquals(app.getString(R.string.name_can_not_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(File(movies, "trailer.mp4").exists())

        // dismissNow removes the first input dialog at once, so the next lookup by tag finds the
        // new dialog rather than the old one.
        findFragment(activity, DialogHelper.TAG_INPUT)?.let { (it as DialogFragment).dismissNow() }
        clickMore(activity, list(activity, R.id.rv_video)!!, "trailer")
        clickSheet(activity, R.id.tv_rename)
        input = dialog(activity, DialogHelper.TAG_INPUT)
        input.findViewById<EditText>(android.R.id.edit)!!.setText("premiere")
        // The user types no extension, but the provider row is expected to keep ".mp4".
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the renamed row") { list(activity, R.id.rv_video)?.titles()?.contains("premiere") == true }
        // A success toast follows the rename.
        assertEquals(app.getString(R.string.video_rename_succeeded), ShadowToast.getTextOfLatestToast())
        // The new name went to MediaStore (which renames the file on Android 11+).
        app.contentResolver.query(
            ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, trailerId),
            arrayOf("_display_name"), null, null, null
        )!!.use { assertTrue(it.moveToFirst()); assertEquals("premiere.mp4", it.getString(0)) }
    }

    @Test
    fun showsAVideosInfo() {
        val activity = screens.open(ToggleActivity::class.java)
        waitFor("the scanned videos") { list(activity, R.id.rv_video)?.titles()?.size == 3 }

        clickMore(activity, list(activity, R.id.rv_video)!!, "trailer")
        clickSheet(activity, R.id.tv_info)
        val info = org.robolectric.shadows.ShadowDialog.getLatestDialog()!!
        assertEquals("trailer", info.findViewById<android.widget.TextView>(R.id.tv_details_name)!!.text.toString())
        // The resolution is formed as width x height from the inserted row.
        assertEquals("1280x720", info.findViewById<android.widget.TextView>(R.id.tv_details_resolution)!!.text.toString())
    }

    /** Room refuses the main thread. */
    private fun <T> inBackground(block: () -> T): T = Executors.newSingleThreadExecutor().run {
        // Each call uses its own thread. get blocks and rethrows a failure wrapped in
        // ExecutionException, and shutdown in finally stops the thread even when the block throws;
        // this matters because waitFor may call this many times.
        try { submit(block).get() } finally { shutdown() }
    }

    @Test
    fun deletesAVideo() {
        val links = VideoStoreDatabase.getInstance(app).videoPlayListDao()
        // Holiday is linked into playlist 1 before the screen opens, so the delete must also clear
        // this link.
        inBackground { links.insert(VideoPlayList(vId = holidayId, pId = 1, updateTime = 0)) }
        val activity = screens.open(ToggleActivity::class.java)
        waitFor("the scanned videos") { list(activity, R.id.rv_video)?.titles()?.size == 3 }

        clickMore(activity, list(activity, R.id.rv_video)!!, "holiday")
        clickSheet(activity, R.id.tv_delete)
        // The app's confirmation dialog comes first; the system's delete request follows only
        // after it is accepted.
        dialog(activity, DialogHelper.TAG_CONFIRM).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        confirmSystemDelete(activity, File(movies, "holiday.mp4"))
        waitFor("the row to go") { list(activity, R.id.rv_video)?.titles()?.toSet() == setOf("trailer", "birthday") }
        // The link is removed in the background after the row goes, so the test polls for it.
        waitFor("its playlist link to go") { inBackground { links.getByPlaylist(1) }.isEmpty() }
    }

    @Test
    fun choosesVideosAndDeletesThem() {
        val activity = screens.open(ToggleActivity::class.java)
        waitFor("the scanned videos") { list(activity, R.id.rv_video)?.titles()?.size == 3 }
        // The same RecyclerView is reused across the touches, and touch relays it out each time.
        val rows = list(activity, R.id.rv_video)!!

        // A long press starts choosing (the top bar's choose mode), a tap adds a video.
        touch(rows, "holiday", long = true)
        // Choose mode is visible through btn_delete, which is shown only while choosing.
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.btn_delete).visibility)
        touch(rows, "trailer", long = false)
        // The check states are read in title order; birthday was never touched and must stay
        // unchecked.
        assertEquals(listOf(true, true, false), listOf("holiday", "trailer", "birthday").map {
            row(rows, it).requireViewById<CompoundButton>(R.id.cb_select).isChecked
        })

        activity.requireViewById<View>(R.id.btn_delete).performClick()
        dialog(activity, DialogHelper.TAG_CONFIRM).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // One system request covers both chosen files.
        confirmSystemDelete(activity, File(movies, "holiday.mp4"), File(movies, "trailer.mp4"))
        waitFor("the rows to go") { list(activity, R.id.rv_video)?.titles() == listOf("birthday") }
        // After the delete, choose mode ends and btn_delete is gone.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.btn_delete).visibility)
    }

    /**
     * The Movies folder's sheet, after [first] on the videos page: picks [item] there, then [then];
     * the library goes back to its videos page.
     */
    private fun onMoviesFolder(item: Int, first: (FragmentActivity) -> Unit = {}, then: (FragmentActivity) -> Unit) {
        val activity = screens.open(ToggleActivity::class.java)
        waitFor("the scanned videos") { list(activity, R.id.rv_video)?.titles()?.size == 3 }
        // The first action runs on the videos page before the switch to folders, which is where a
        // test can move a video into the vault first.
        first(activity)
        activity.requireViewById<View>(R.id.ll_folder).performClick()
        waitFor("the folders") { list(activity, R.id.rv_folder)?.titles()?.size == 2 }
        clickMore(activity, list(activity, R.id.rv_folder)!!, "Movies")
        // Folder rows open their own sheet, found under "VideoOptionsSheet".
        clickSheet(activity, item, "VideoOptionsSheet")
        try {
            then(activity)
        } finally {
            // The library keeps its page (a setting): the next test starts on the videos.
            activity.requireViewById<View>(R.id.ll_video).performClick()
            // The finally block runs even when then fails, so a failing test still leaves the page
            // setting on videos.
            waitFor("the videos page") { list(activity, R.id.rv_video) != null }
        }
    }

    @Test
    fun deletesAFolder() = onMoviesFolder(R.id.tv_info) { activity ->
        val info = org.robolectric.shadows.ShadowDialog.getLatestDialog()!!
        // The Movies folder holds holiday and trailer, so it counts 2.
        assertEquals("2", info.findViewById<android.widget.TextView>(R.id.tv_details_num)!!.text.toString())
        info.dismiss()

        // The info dialog is closed, and the same folder's sheet is opened again to delete the
        // folder.
        clickMore(activity, list(activity, R.id.rv_folder)!!, "Movies")
        clickSheet(activity, R.id.tv_delete, "VideoOptionsSheet")
        dialog(activity, DialogHelper.TAG_CONFIRM).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deleting the folder asks the system to delete each video in it, here both Movies files.
        confirmSystemDelete(activity, File(movies, "holiday.mp4"), File(movies, "trailer.mp4"))
        waitFor("the folder to go") { list(activity, R.id.rv_folder)?.titles() == listOf("Camera") }
    }

    @Test
    fun deletingAFolderLeavesTheVaultsVideoFromIt() = onMoviesFolder(R.id.tv_delete, first = { activity ->
        storePin()
        moveIntoVault(activity, File(movies, "trailer.mp4"))
        waitFor("the video to leave the library") { list(activity, R.id.rv_video)?.titles()?.size == 2 }
    }) { activity ->
        dialog(activity, DialogHelper.TAG_CONFIRM).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Trailer already left Movies for the vault, so only holiday's file is in this delete
        // request.
        confirmSystemDelete(activity, File(movies, "holiday.mp4"))
        waitFor("the folder to go") { list(activity, R.id.rv_folder)?.titles() == listOf("Camera") }
        val videos = VideoStoreDatabase.getInstance(app).videoDao()
        // The vault's row stays after the folder is deleted: the DAO still returns trailer for
        // privacy 1.
        assertEquals(listOf("trailer"), inBackground { videos.getByPrivacy(1).map { it.title } })
    }

    @Test
    fun addsAFoldersVideosToANewPlaylist() = onMoviesFolder(R.id.tv_add_play_list) { activity ->
        waitFor("the playlists") { org.robolectric.shadows.ShadowDialog.getLatestDialog() is AlertDialog }
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog
        // The first entry of the picker list is clicked, and an input dialog for the new
        // playlist's name is expected next.
        picker.listView.performItemClick(null, 0, 0)
        val input = dialog(activity, DialogHelper.TAG_INPUT)
        input.findViewById<EditText>(android.R.id.edit)!!.setText("Trips")
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val db = VideoStoreDatabase.getInstance(app)
        waitFor("the playlist's videos") {
            inBackground {
                // Until the playlist exists, the count is 0 and polling goes on. It ends when both
                // Movies videos are linked.
                db.playListDao().findByTitle("Trips")?.let { db.videoPlayListDao().getByPlaylist(it.pId).size } ?: 0
            } == 2
        }
    }

    @Test
    fun movesAVideoIntoTheVaultAndRestoresIt() {
        // The PIN is stored before the screen opens, so the encrypt path finds it set.
        storePin()
        val library = screens.open(ToggleActivity::class.java)
        waitFor("the scanned videos") { list(library, R.id.rv_video)?.titles()?.size == 3 }

        moveIntoVault(library, File(movies, "trailer.mp4"))
        waitFor("the video to leave the library") { list(library, R.id.rv_video)?.titles()?.toSet() == setOf("holiday", "birthday") }
        // The shared file is gone because the system delete was answered with the file deleted.
        assertFalse(File(movies, "trailer.mp4").exists())

        val vault = openVault(library)
        waitFor("the vault's video") { list(vault, R.id.rv_video)?.titles() == listOf("trailer") }

        clickMore(vault, list(vault, R.id.rv_video)!!, "trailer")
        // Decrypting from the vault's own sheet moves the video back.
        clickSheet(vault, R.id.tv_decrypt)
        waitFor("the vault to empty") { list(vault, R.id.rv_video)?.titles().orEmpty().isEmpty() }
        waitFor("the video back in the library") { list(library, R.id.rv_video)?.titles()?.toSet() == setOf("holiday", "trailer", "birthday") }
        // The restored file is back at its old path in Movies.
        assertTrue(File(movies, "trailer.mp4").exists())
    }

    @Test
    fun aMoveIntoTheVaultThatEndsAfterTheLibraryClosedLeavesNoPrivateCopy() {
        // The screen is started through its controller so the test can destroy it while the move
        // is still running.
        val controller = screens.start(ToggleActivity::class.java, null)
        val library = controller.get()
        waitFor("the scanned videos") { list(library, R.id.rv_video)?.titles()?.size == 3 }
        // The trailer row is read from the database that the scan filled.
        val trailer = inBackground { VideoStoreDatabase.getInstance(app).videoDao().getAll().first { it.title == "trailer" } }
        // The VideoFragment may sit in a child fragment manager, so the search goes depth-first
        // through them.
        fun search(fm: androidx.fragment.app.FragmentManager): VideoFragment? =
            fm.fragments.firstNotNullOfOrNull { it as? VideoFragment ?: search(it.childFragmentManager) }
        // The PIN was set: the copy starts, and the user leaves before it is done.
        search(library.supportFragmentManager)!!.onEncryptSucceeded(trailer)
        // The screen is torn down without the system delete request being answered.
        controller.pause().stop().destroy()

        val privateDir = File(app.filesDir, "video")
        // The private directory must exist and be empty; a missing directory does not count.
        waitFor("the private copy to go") { privateDir.exists() && privateDir.list().isNullOrEmpty() }
        // The shared file stays, because its delete was never confirmed.
        assertTrue(File(movies, "trailer.mp4").exists())
    }

    /** The vault's PIN (1234) is set, as after its first use. */
    private fun storePin() {
        // The PIN is written through SettingsWriter.
        SettingsWriter.savePassword(app, "1234")
        // The save may finish later, so the helper polls the flow's current value until it reads
        // the PIN.
        waitFor("the stored PIN") { runBlocking { SettingsWriter.passwordFlow(app).first() } == "1234" }
    }

    /** The video sheet's Encrypt on [file]'s row; the user agrees to the system's delete of the shared file. */
    private fun moveIntoVault(library: FragmentActivity, file: File) {
        // A row's title is the file name without its extension.
        clickMore(library, list(library, R.id.rv_video)!!, file.nameWithoutExtension)
        clickSheet(library, R.id.tv_encrypted)
        // Encrypting ends with the system's delete of the shared file, which is answered here.
        confirmSystemDelete(library, file)
    }

    /** The vault opens from the top bar's "more" popup and asks for the PIN (1234). */
    private fun openVault(library: FragmentActivity): FragmentActivity {
        library.requireViewById<View>(R.id.iv_more).performClick()
        val more = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's click listener is called directly through its shadow, with the vault item.
        shadowOf(more).onMenuItemClickListener.onMenuItemClick(more.menu.findItem(R.id.action_encrypted))
        // peek leaves the intent in place; the next line takes it, so the vault opens with the
        // same intent and extras.
        waitFor("the vault screen") { shadowOf(library).peekNextStartedActivity()?.component?.className == EncryptActivity::class.java.name }
        val vault = screens.open(EncryptActivity::class.java, shadowOf(library).nextStartedActivity)
        // The keys are pressed only once the vault shows its enter-PIN prompt.
        waitFor("the PIN question") { vault.requireViewById<android.widget.TextView>(R.id.tv_input_pin).text.toString() == app.getString(R.string.fenvaro_enter_pin_code) }
        "1234".forEach { vault.requireViewById<PinLockView>(R.id.pin_view).findViewWithTag<View>(it.toString()).performClick() }
        return vault
    }

    @Test
    fun theVaultKeepsItsVideosWhenNoSharedVideoIsLeft() {
        storePin()
        val library = screens.open(ToggleActivity::class.java)
        waitFor("the scanned videos") { list(library, R.id.rv_video)?.titles()?.size == 3 }
        for (title in listOf("holiday", "trailer", "birthday")) {
            // Birthday lives in Camera, and the other two videos live in Movies.
            moveIntoVault(library, File(if (title == "birthday") camera else movies, "$title.mp4"))
            // Each move must finish before the next begins, so the next video's row is still on
            // screen.
            waitFor("$title to leave the library") { list(library, R.id.rv_video)?.titles().orEmpty().none { it == title } }
        }

        // The library opens again and scans a MediaStore without shared videos.
        val again = screens.open(ToggleActivity::class.java)
        // The scan is over when the refresh indicator stops.
        waitFor("the scan") { !again.requireViewById<SwipeRefreshLayout>(R.id.layout_refresh).isRefreshing }
        val vault = openVault(again)
        // The vault still lists all three videos after a scan that found no shared ones.
        waitFor("the vault's videos") { list(vault, R.id.rv_video)?.titles()?.toSet() == setOf("holiday", "trailer", "birthday") }
    }

    @Test
    fun recentStripOpensTheRecentScreen() {
        // A video played before, and one added today.
        val dao = VideoStoreDatabase.getInstance(app).videoDao()
        val library = screens.open(ToggleActivity::class.java)
        waitFor("the scanned videos") { list(library, R.id.rv_video)?.titles()?.size == 3 }
        inBackground {
            // The rows are changed only after the scan has filled the database, so there are rows
            // to update.
            dao.getAll().forEach { v ->
                if (v.title == "holiday") v.lastPlaybackTime = 1_000L
                // Birthday is dated now, which makes it the video added today.
                if (v.title == "birthday") v.dateTaken = System.currentTimeMillis()
                dao.update(v)
            }
        }

        val activity = screens.open(ToggleActivity::class.java)
        // A new screen loads the strip, which shows only the played video, holiday.
        waitFor("the recent strip") { list(activity, R.id.recent_list)?.titles() == listOf("holiday") }
        // A card's more opens the video's sheet; Edit hands the video to an editor app.
        clickMore(activity, list(activity, R.id.recent_list)!!, "holiday")
        clickSheet(activity, R.id.tv_edit)
        // Edit starts an activity with ACTION_EDIT.
        assertEquals(Intent.ACTION_EDIT, shadowOf(activity).nextStartedActivity.action)
        list(activity, R.id.recent_list)!!.getChildAt(0).requireViewById<View>(R.id.more_video).performClick()
        // The first card's more_video starts the recent screen.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RecentDetailActivity::class.java.name, started.component!!.className)

        // The recent screen is opened with the intent the library started.
        val recent = screens.open(RecentDetailActivity::class.java, started)
        // The recent screen lists only birthday, the video dated today.
        waitFor("the recent videos") { list(recent, R.id.rv_video)?.titles() == listOf("birthday") }
    }

    @Test
    fun recentStripShowsARenamedVideoInTheSameCard() {
        val dao = VideoStoreDatabase.getInstance(app).videoDao()
        val screen = screens.start(ToggleActivity::class.java, null)
        val activity = screen.get()
        waitFor("the scanned videos") { list(activity, R.id.rv_video)?.titles()?.size == 3 }
        // A video played before; the strip reloads whenever the screen shows again.
        inBackground { dao.getAll().first { it.title == "holiday" }.let { it.lastPlaybackTime = 1_000L; dao.update(it) } }
        // Pausing and resuming makes the strip reload.
        screen.pause().resume()
        waitFor("the recent strip") { list(activity, R.id.recent_list)?.titles() == listOf("holiday") }
        // The card view is kept so the test can later check that the same object is reused.
        val card = list(activity, R.id.recent_list)!!.getChildAt(0)
        // Renamed from the list of all videos.
        clickMore(activity, list(activity, R.id.rv_video)!!, "holiday")
        // The rename goes through the list of all videos, not the strip.
        clickSheet(activity, R.id.tv_rename)
        val input = dialog(activity, DialogHelper.TAG_INPUT)
        input.findViewById<EditText>(android.R.id.edit)!!.setText("premiere")
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the renamed row") { list(activity, R.id.rv_video)?.titles()?.contains("premiere") == true }

        // Back on the screen: the card shows the new name without being replaced.
        screen.pause().resume()
        waitFor("the renamed card") { list(activity, R.id.recent_list)?.titles() == listOf("premiere") }
        // Identity, not equality, is compared: the first child must be the very same view object.
        assertSame("the card was replaced, not updated in place", card, list(activity, R.id.recent_list)!!.getChildAt(0))
    }

    @Test
    fun searchFiltersByTitle() {
        // The library is scanned first (the search screen reads the video database).
        val library = screens.open(ToggleActivity::class.java)
        // Search results come from the database, so the scan must finish first.
        waitFor("the scanned videos") { list(library, R.id.rv_video)?.titles()?.size == 3 }

        val search = screens.open(SearchActivity::class.java)
        search.requireViewById<EditText>(R.id.et_search).setText("day")
        // "day" is a substring of both holiday and birthday, so both are listed.
        waitFor("the results") { list(search, R.id.rv_video)?.titles()?.toSet() == setOf("holiday", "birthday") }
        search.requireViewById<EditText>(R.id.et_search).setText("trail")
        // Each change to the search text replaces the results, and "trail" matches only trailer.
        waitFor("the new results") { list(search, R.id.rv_video)?.titles() == listOf("trailer") }
    }
}
