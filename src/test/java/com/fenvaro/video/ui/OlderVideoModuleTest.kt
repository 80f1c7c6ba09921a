/*
 * Drives the video module's screens under Robolectric against three video rows inserted into a
 * stub MediaStore provider, each backed by a real file. setUp registers the stub, grants storage
 * permissions, fakes free space and writes the files. Each test then opens a screen through the
 * Screens rule and polls with waitFor until the asynchronous scan or load shows up. It then
 * asserts on the shown list's titles, the Room database, preferences, toasts or started intents.
 * tearDown closes the screens and then clears the module's singletons by reflection, so the next
 * test starts with a fresh database, player and bus.
 */
package com.fenvaro.video.ui

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.pinview.a.b_2
import com.fenvaro.pinview.a.stub.SmtpStubServer
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase
import com.fenvaro.video.service.VideoPlayBackgroundService
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity
import com.fenvaro.video.mediadiscoverer.data.repository.DataRepository
import com.fenvaro.video.mediadiscoverer.data.repository.FolderDataSource
import com.fenvaro.video.mediadiscoverer.data.repository.PrivateVideoDataSource
import com.fenvaro.video.mediadiscoverer.data.repository.RecycleBinDataSource
import com.fenvaro.video.mediadiscoverer.data.repository.VideoDataSource
import com.fenvaro.video.ui.activity.FolderDetailsActivity
import com.fenvaro.video.ui.activity.PrivateVideosActivity
import com.fenvaro.video.ui.activity.VideoActivity
import com.fenvaro.video.ui.activity.VideoPlayActivity
import com.fenvaro.video.ui.fragment.EmailFragment
import com.fenvaro.video.ui.fragment.FolderFragment
import com.fenvaro.video.ui.fragment.PrivateVideoFragment
import com.fenvaro.video.ui.widget.livedatabus.LiveDataBus
import com.fenvaro.video.ui.widget.player.VideoPlayHelper
import com.fenvaro.video.ui.widget.player.dialog.MoreDialog
import com.fenvaro.video.utils.SpUtils
import launch.Screens
import musicplayer.bass.equalizer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/** The older video module (com.fenvaro.video.ui) on MediaStore video rows the test inserts. */
@RunWith(RobolectricTestRunner::class)
class OlderVideoModuleTest {

    /** MediaStore's video table as a plain list of rows. */
    class MediaStoreStub : ContentProvider() {
        /**
         * Rows are kept in insertion order, and a row's _id is its 1-based position; ids stay
         * distinct because update and delete never touch the list.
         */
        private val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun getType(uri: Uri): String = "video/mp4"
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // For example, the third insert in setUp, birthday.mp4, gets id 3 and answers at the
            // video content URI ending in 3.
            val id = rows.size + 1L
            rows.add(ContentValues(values).apply { put("_id", id) })
            return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
        }
        private fun matching(uri: Uri): List<ContentValues> {
            // A trailing all-digit path segment selects one row by id; any other URI, such as the
            // whole video table, matches every row. Selection and sort arguments are ignored by
            // query.
            val id = if (uri.lastPathSegment?.all(Char::isDigit) == true) ContentUris.parseId(uri) else null
            return rows.filter { id == null || it.getAsLong("_id") == id }
        }
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            // Without a projection the columns come from the first row's keys; with no rows at all
            // the cursor has only _id and no rows.
            val columns = projection ?: rows.firstOrNull()?.keySet()?.toTypedArray() ?: arrayOf("_id")
            val cursor = MatrixCursor(columns)
            // A projected column that a row lacks comes back as null, since ContentValues.get
            // returns null for a missing key.
            matching(uri).forEach { row -> cursor.addRow(columns.map { row.get(it) }) }
            return cursor
        }
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @get:Rule
    val screens = Screens()

    private lateinit var movies: File
    private lateinit var holiday: Uri

    @Before
    fun setUp() {
        // Registers the stub under the MediaStore authority, so the module's resolver calls to
        // MediaStore land on this row list.
        Robolectric.setupContentProvider(MediaStoreStub::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the lists scan only with some free space
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        // files are read by path (legacy storage)
        ShadowEnvironment.setIsExternalStorageLegacy(true)
        // Files sit under the app's files directory, so the folders view shows Movies and Camera;
        // holiday is kept because some tests need one content URI.
        movies = File(app.filesDir, "Movies").apply { mkdirs() }
        holiday = insertVideo(movies, "holiday.mp4")
        insertVideo(movies, "trailer.mp4")
        insertVideo(File(app.filesDir, "Camera").apply { mkdirs() }, "birthday.mp4")
    }

    /** The module keeps its database, data sources and player in process-wide singletons. */
    @After
    fun tearDown() {
        // The screens close before the player and database are released below.
        screens.close()
        VideoPlayHelper.getInstance(app).release()
        MediaDatabase.getInstance(app).close()
        for (type in listOf(MediaDatabase::class.java, DataRepository::class.java, VideoDataSource::class.java,
            FolderDataSource::class.java, PrivateVideoDataSource::class.java, RecycleBinDataSource::class.java)) {
            // Nulling each class's static sInstance makes the next getInstance build a new object,
            // and so a new database, instead of reusing this test's closed one.
            type.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        }
        VideoPlayHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // the bus keeps its last values (pin_setup, ...)
        (LiveDataBus::class.java.getDeclaredField("mBus").apply { isAccessible = true }
            .get(LiveDataBus.getInstance()) as MutableMap<*, *>).clear()
    }

    private fun insertVideo(folder: File, name: String): Uri {
        // 2048 zero bytes give each file a nonzero length, which is stored as _size.
        val file = File(folder, name).apply { writeBytes(ByteArray(2048)) }
        return app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            // Keys are raw MediaStore column names; title drops the extension, so holiday.mp4 is
            // listed as holiday.
            put("_data", file.path); put("_display_name", name); put("title", name.substringBeforeLast('.')); put("_size", file.length())
            put("duration", 60_000L); put("width", 1280); put("height", 720); put("date_modified", 1_700_000_000L)
        })!!
    }

    /** Room refuses the main thread. */
    private fun <T> inBackground(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Polls the condition every 10 ms for up to 20 s and idles the main looper between tries, so
     * posted UI work and LiveData deliveries run. A last idle flushes work queued by the
     * successful check. A timeout fails with the given label.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Walks the view tree depth-first and returns the first RecyclerView that is shown, so a list
     * hidden in a background fragment is skipped.
     */
    private fun shownList(activity: FragmentActivity): RecyclerView? {
        val found = ArrayList<View>()
        fun collect(view: View) {
            if (view is RecyclerView && view.isShown) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(activity.window.decorView)
        return found.firstOrNull() as RecyclerView?
    }

    private fun titles(activity: FragmentActivity): List<String> {
        val list = shownList(activity) ?: return emptyList()
        // Measures and lays out the list at 1080 by 4000 pixels before reading its children, so
        // rows bound since the last pass exist; the tall height keeps these few rows all on screen
        // as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Every row must have a tv_title view; a row without one fails on the !! here.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)!!.text.toString() }
    }

    @Test
    fun videoActivityListsTheVideosAndSwitchesToFolders() {
        val activity = screens.open(VideoActivity::class.java)
        // Three titles appear only once the scan has read all three stub rows.
        waitFor("the scanned videos") { titles(activity).size == 3 }
        assertEquals(setOf("holiday", "trailer", "birthday"), titles(activity).toSet())

        shadowOf(activity).clickMenuItem(R.id.action_folder)
        // The folders view shows the parent directory names of the scanned files.
        waitFor("the folders") { titles(activity).toSet() == setOf("Movies", "Camera") }
    }

    @Test
    fun selectAllInActionModeCoversTheFoldersLeftAfterAnUpdate() {
        val activity = screens.open(VideoActivity::class.java)
        val db = MediaDatabase.getInstance(app)
        shadowOf(activity).clickMenuItem(R.id.action_folder)
        // Waits on the database, not the screen, until the folder counts add up to the three
        // videos: 2 in Movies plus 1 in Camera.
        waitFor("the scan") { inBackground { db.folderDao().folders.sumOf { it.videoCount } } == 3 }
        waitFor("the folders") { titles(activity).toSet() == setOf("Movies", "Camera") }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as FolderFragment
        shadowOf(activity).clickMenuItem(R.id.action_select)
        // The action mode is read from the fragment's mActionMode field by reflection, because the
        // test calls the fragment's action callback directly.
        val mode = FolderFragment::class.java.getDeclaredField("mActionMode")
            .apply { isAccessible = true }.get(fragment) as ActionMode

        // While selecting, the Camera folder goes away (deleted elsewhere): the list shrinks to one row.
        inBackground { db.folderDao().delete(db.folderDao().getFolderByPath(File(app.filesDir, "Camera").path)!!) }
        // Deleting the folder row in the database alone is enough for the shown list to drop to
        // one row.
        waitFor("the shorter list") { titles(activity) == listOf("Movies") }
        fragment.onActionItemClicked(mode, mode.menu.findItem(R.id.action_select_all))
        // The title shows selected over total; after the delete both are 1, so select-all counted
        // only the rows left.
        assertEquals("1/1", mode.title.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the rows rebind on the next frame
        assertEquals(listOf("Movies"), titles(activity))
        // The single remaining row's checkbox shows the selection.
        assertTrue(shownList(activity)!!.getChildAt(0).findViewById<CheckBox>(R.id.cb_select)!!.isChecked)
        mode.finish()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the bars come back 400 ms later
    }

    @Test
    fun theCutItemHandsTheVideoToAnEditor() {
        val activity = screens.open(VideoActivity::class.java)
        waitFor("the scanned videos") { titles(activity).size == 3 }
        val list = shownList(activity)!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title)!!.text == "holiday" }
            .findViewById<View>(R.id.iv_more)!!.performClick()
        // Finds the first ListView inside a view tree depth-first, or null when there is none.
        fun menu(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { menu(g.getChildAt(it)) } }
        // Clicks position 1 of the latest popup window's list with a null view and id 0.
        menu(shadowOf(app).latestPopupWindow.contentView)!!.performItemClick(null, 1, 0) // Cut
        // nextStartedActivity returns the intent the Cut item started without launching anything;
        // it must be an edit of a video type that carries a URI.
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_EDIT, edit.action)
        assertEquals("video/*", edit.type)
        assertNotNull(edit.data)
    }

    @Test
    fun folderDetailsListsOneFolder() {
        screens.open(VideoActivity::class.java)
        val db = MediaDatabase.getInstance(app)
        // Waits until the Movies folder row counts both of its videos, so the folder's id and name
        // are read after the scan has filled them in.
        waitFor("the scan") { inBackground { db.folderDao().getFolderByPath(movies.path)?.videoCount } == 2 }
        val folder = inBackground { db.folderDao().getFolderByPath(movies.path)!! }
        val intent = Intent(app, FolderDetailsActivity::class.java)
            .putExtra(FolderDetailsActivity.EXTRA_FOLDER_ID, folder.id)
            .putExtra(FolderDetailsActivity.EXTRA_FOLDER_NAME, folder.folderName)
        // Only holiday and trailer lie in Movies, so the details screen must list exactly those
        // two.
        val activity = screens.open(FolderDetailsActivity::class.java, intent)
        waitFor("the folder's videos") { titles(activity).size == 2 }
        assertEquals(setOf("holiday", "trailer"), titles(activity).toSet())
    }

    @Test
    fun videoPlayActivityPlaysAViewIntentAndItsControlsWork() {
        val uri = holiday
        // Registers media info for the holiday URI so the shadow player can prepare it, with a
        // 3,600,000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        // the player screen binds its background-audio service
        val service = Robolectric.buildService(VideoPlayBackgroundService::class.java).create()
        // Binding this component now returns the binder of the service built above, so the
        // screen's bindService gets a real connection.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, VideoPlayBackgroundService::class.java), service.get().onBind(Intent()))
        ShadowEnvironment.setIsExternalStorageLegacy(false) // scoped storage: the content row gives the title
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4").setClass(app, VideoPlayActivity::class.java)
        val activity = screens.open(VideoPlayActivity::class.java, intent)
        val helper = VideoPlayHelper.getInstance(app)
        waitFor("playback") { helper.isPlaying }
        // A view intent leaves a one-item playlist whose title is the display name, holiday.mp4,
        // not the title column.
        assertEquals("holiday.mp4", helper.videoList.single().title)

        // The same play button toggles: the first click pauses and the second resumes.
        activity.findViewById<View>(R.id.iv_play)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(helper.isPlaying)
        activity.findViewById<View>(R.id.iv_play)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(helper.isPlaying)

        // The More dialog's choices, touched: a speed reaches the player, a sleep time is confirmed.
        fun choose(id: Int) {
            // The More dialog is looked up by its tag again for each choice.
            val more = activity.supportFragmentManager.findFragmentByTag(MoreDialog.TAG) as MoreDialog
            // isPressed is set around performClick so the choice counts as touched rather than set
            // from code.
            more.requireView().findViewById<View>(id)!!.apply { isPressed = true; performClick(); isPressed = false }
            shadowOf(Looper.getMainLooper()).idle()
        }
        activity.findViewById<View>(R.id.iv_more)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        choose(R.id.rb_play_speed_1_5)
        assertEquals(1.5f, helper.speed)
        choose(R.id.rb_sleep_10)
        // The toast text is the sleep_hint string formatted with 10.
        assertEquals(app.getString(R.string.sleep_hint, 10), ShadowToast.getTextOfLatestToast())
        // Sleep is turned off again before the dialog is dismissed.
        choose(R.id.rb_sleep_off)
        (activity.supportFragmentManager.findFragmentByTag(MoreDialog.TAG) as MoreDialog).dismissNow()
        // Destroys the service that was built by hand above.
        service.destroy()
    }

    /**
     * Reads video_title from the private table through Room's open helper; generateSequence stops
     * at the first null, so a row with a null title would also end the list.
     */
    private fun privateTitles(db: MediaDatabase): List<String> =
        db.openHelper.readableDatabase.query("SELECT video_title FROM private").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    @Test
    fun theVaultSetsAPinHidesAVideoAndMailsAForgottenPin() {
        val db = MediaDatabase.getInstance(app)
        screens.open(VideoActivity::class.java)
        // Waits until the video table holds all three stub videos, so the entity handed to the
        // vault has its database id.
        waitFor("the scan") { inBackground { db.videoDao().allVideos.size } == 3 }
        val video: VideoEntity = inBackground { db.videoDao().allVideos.first { it.title == "holiday" } }

        val intent = Intent(app, PrivateVideosActivity::class.java).putExtra("video", video)
        val first = screens.open(PrivateVideosActivity::class.java, intent)
        // Keypad keys are found by tags equal to their digits; keys[digit - '0'] turns each PIN
        // character back into its one-character tag.
        val keys = "0123456789"
        fun type(activity: FragmentActivity, pin: String) {
            pin.forEach { digit -> activity.window.decorView.findViewWithTag<View>(keys[digit - '0'].toString())!!.performClick() }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // three digits are not a PIN: nothing moves on
        type(first, "123")
        // After three digits no mail fragment exists; the fourth digit completes the PIN.
        assertNull(first.supportFragmentManager.findFragmentByTag(EmailFragment.TAG))
        type(first, "4")
        waitFor("the mail step") { first.supportFragmentManager.findFragmentByTag(EmailFragment.TAG)?.view != null }
        first.findViewById<TextView>(R.id.et_mail)!!.text = "me@example.org"
        first.findViewById<TextView>(R.id.et_confirm_mail)!!.text = "me@example.org"
        first.findViewById<View>(R.id.btn_confirm)!!.performClick()
        waitFor("the vault") { first.supportFragmentManager.findFragmentByTag(PrivateVideoFragment.TAG) != null }
        // Confirming the mail saves the four digits under pin_code.
        assertEquals("1234", SpUtils.getInstance(app).getString("pin_code", ""))
        // Hiding moves the video: it shows up in the private table and is gone from the video
        // table.
        waitFor("the hidden video") { inBackground { privateTitles(db) }.contains("holiday") }
        assertFalse(inBackground { db.videoDao().allVideos }.any { it.title == "holiday" })
        waitFor("the vault's list") { titles(first) == listOf("holiday") }

        // A local SMTP stub is started, and its host and port are put into the system properties
        // named by b_2's constants; finally clears them so later code does not reach a closed
        // server.
        SmtpStubServer().use { server ->
            System.setProperty(b_2.HOST_SETTING, server.host)
            System.setProperty(b_2.PORT_SETTING, server.port.toString())
            try {
                // This second vault screen opens without the video extra, and its forgot-PIN link
                // leads to the mail form.
                val second = screens.open(PrivateVideosActivity::class.java)
                second.findViewById<View>(R.id.tv_forget_pin)!!.performClick()
                waitFor("the forgot-PIN form") { second.supportFragmentManager.findFragmentByTag(EmailFragment.TAG)?.view != null }
                second.findViewById<TextView>(R.id.et_mail)!!.text = "me@example.org"
                second.findViewById<View>(R.id.btn_confirm)!!.performClick()
                waitFor("the mail") { server.mails.isNotEmpty() }
                assertEquals("me@example.org", server.mails.single().to)
                // The single mail goes to the entered address, and its data contains the saved
                // PIN, 1234.
                assertTrue(server.mails.single().data.contains("1234"))
            } finally {
                System.clearProperty(b_2.HOST_SETTING)
                System.clearProperty(b_2.PORT_SETTING)
            }
        }
    }
}
