/*
 * Robolectric tests that drive the cast search, media controller and image controller screens over
 * a faked Wi-Fi network against RendererStubServer on the loopback address. setUp starts the stub,
 * saves its search address in the preferences the discovery reads, and marks the active network as
 * Wi-Fi. The background threads talk to the stub while waitFor runs the paused main looper in
 * small steps until the expected state shows on the stub or on the screen. tearDown releases each
 * app singleton the tests touch and clears two statics by reflection, so no state or application
 * leaks into the next test. One test calls CastFileServer directly to check its range replies.
 */
package com.fenvaro.ui.cast

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ads.AdTestApplication
import app.http.CastFileServer
import cast.database.DatabaseHolder
import com.fenvaro.cast_component.model.CastDeviceManager
import com.fenvaro.cast_component.stub.RendererStubServer
import com.fenvaro.network.state.NetworkStateMonitor
import com.fenvaro.ui.cast.data.bean.MediaBean
import com.fenvaro.ui.cast.manager.CastManager
import com.fenvaro.ui.cast.ui.activity.controller.ImageControllerActivity
import com.fenvaro.ui.cast.ui.activity.controller.MediaControllerActivity
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity
import com.fenvaro.videolibrary.ui.ToggleActivity
import com.fenvaro.videolibrary.ui.ToggleActivityTest
import com.fenvaro.videostore.db.VideoStoreDatabase
import launch.Screens
import manager.AppContextHolder
import media.MediaHolder
import model.MediaType
import musicplayer.bass.equalizer.R
import net.jaltavia.upnp.Device
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import player.ActionHelper
import java.io.File
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.Executors

/** The cast screens on Wi-Fi, against the renderer stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class CastRendererTest {

    /**
     * Rule through which tests open screens (open returns the activity) or start them (start
     * returns a controller whose lifecycle the test drives).
     */
    @get:Rule
    val screens = Screens()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance per test, so each test gets its own stub, started in setUp and
     * stopped last in tearDown.
     */
    private val renderer = RendererStubServer()

    /** The view models' factory keeps the application of the test that first made it. */
    private fun forgetViewModelFactory() {
        // Sets the private static through reflection. Doing this both before and after each test
        // keeps a factory made for another application out of this test, and this one's out of the
        // next.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    @Before
    fun setUp() {
        forgetViewModelFactory()
        renderer.start()
        // Stored before any screen opens, so discovery searches the stub's address.
        searchAt(renderer.searchAddress)
        // The shadow connectivity manager reports Wi-Fi transport for the active network, for code
        // that checks the network type.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    @After
    fun tearDown() {
        // The app's cast objects and file server are released before the stub stops.
        CastManager.release()
        AppContextHolder.getInstance().stopDiscovery()
        AppContextHolder.getInstance().dispose()
        AppContextHolder.currentDevice = null
        AppContextHolder.mediaType = MediaType.NONE
        CastFileServer.shutdown()
        ActionHelper.release()
        // The network monitor follows this test's application only.
        NetworkStateMonitor::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        forgetViewModelFactory()
        renderer.stop()
    }

    private fun searchAt(address: String) {
        // commit() writes synchronously, so the address is in place before the next line runs.
        app.getSharedPreferences(CastDeviceManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(CastDeviceManager.KEY_SEARCH_ADDRESS, address).commit()
    }

    /** Runs the main looper, as the app's main thread would, until the condition holds. */
    private fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The condition is checked before each step, so a condition that already holds returns at
        // once. Each round advances the main looper by 100 ms of its clock and then sleeps 20 ms
        // of real time so the stub and worker threads can progress. Once the deadline passes, the
        // assertion fails with the given description.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Robolectric runs no layout pass by itself, so the list is measured and laid out at a fixed
     * 1080×2000 to make it bind its rows. Only rows that fit in that height are returned.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * requireViewById throws when the id is missing. The view type is chosen at each call site.
     */
    private fun <T : View> Activity.view(id: Int): T = requireViewById(id)

    /** The shown view with that id, also inside fragments. */
    private fun View.shown(id: Int): View? =
        if (id == this.id && isShown) this
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).shown(id) } }

    /**
     * Checks this manager's own tag first, then each fragment's child manager recursively.
     */
    private fun FragmentManager.find(tag: String): Fragment? =
        findFragmentByTag(tag) ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.find(tag) }

    /** Searches through the shared discovery manager and makes the renderer the current device. */
    private fun connectRenderer() {
        // The listener keeps the last device added. waitFor returns as soon as one is found, and
        // that device becomes the current one.
        AppContextHolder.initialize(app)
        val manager = AppContextHolder.getInstance().deviceManager()
        var found: Device? = null
        manager.addListener(object : CastDeviceManager.Listener {
            override fun onDeviceAdded(device: Device) { found = device }
            override fun onDeviceRemoved(device: Device) {}
            override fun onStopped() {}
        })
        manager.startPolling()
        waitFor("the renderer") { found != null }
        AppContextHolder.currentDevice = found
    }

    /** The start of an MP4 file: its type box and a movie box whose header (timescale 1000) gives [ms]. */
    private fun mp4(ms: Int): ByteArray = java.nio.ByteBuffer.allocate(16 + 8 + 108)
        .putInt(16).put("ftypisom".toByteArray()).putInt(0x200)
        .putInt(116).put("moov".toByteArray()).putInt(108).put("mvhd".toByteArray())
        .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(ms).array()

    /** The media controller on a video that is already chosen, with the renderer connected. */
    private fun startMediaController(): MediaControllerActivity {
        connectRenderer()
        // The header's length matches the bean's duration of 120_000, and the filler bytes give
        // the stub something to fetch.
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(mp4(120_000) + ByteArray(50_000) { it.toByte() }) }
        AppContextHolder.mediaType = MediaType.VIDEO
        MediaHolder.currentMediaBean = MediaBean("clip.mp4", filePath = video.path, duration = 120_000)
        val activity = screens.open(MediaControllerActivity::class.java)
        // Tests begin from a session the renderer already reports as playing.
        waitFor("playing") { renderer.transportState == "PLAYING" }
        return activity
    }

    @Test
    fun searchFindsTheRendererAndConnectingSavesIt() {
        val activity = screens.open(SearchDeviceActivity::class.java)
        val more = activity.view<RecyclerView>(R.id.connect_device_more_list_view)
        // The adapter count is awaited first, because rows() shows only what is bound at the
        // moment it lays out.
        waitFor("the renderer in the list") { more.adapter!!.itemCount == 1 }
        val row = more.rows().single()
        assertEquals(RendererStubServer.FRIENDLY_NAME,
            row.requireViewById<android.widget.TextView>(R.id.friendly_name_tv).text.toString())

        row.performClick()
        waitFor("the screen to close") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val device = AppContextHolder.currentDevice!!
        assertEquals(RendererStubServer.FRIENDLY_NAME, device.friendlyName)
        // The saved-device lookup runs on a separate thread and is waited for with get(), keeping
        // database access off the test's main thread.
        val saved = Executors.newSingleThreadExecutor().submit<Any?> {
            DatabaseHolder.defaultDatabaseInfo.deviceDao().findDevice(device.uuid, device.baseUrl)
        }.get()
        assertNotNull(saved)
    }

    @Test
    fun searchingAgainEmptiesTheListThenShowsTheRendererOnce() {
        val activity = screens.open(SearchDeviceActivity::class.java)
        val more = activity.view<RecyclerView>(R.id.connect_device_more_list_view)
        waitFor("the renderer in the list") { more.adapter!!.itemCount == 1 }
        assertEquals(1, more.rows().size)

        activity.view<View>(R.id.search_layout).performClick()
        // Lays the list out once right after the click, before the clock is advanced.
        more.rows()
        // the removed row's animation ends well before the search (restarted after a second) finds the renderer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0, more.rows().size)
        waitFor("the renderer again") { more.adapter!!.itemCount == 1 }
        assertEquals(RendererStubServer.FRIENDLY_NAME,
            more.rows().single().requireViewById<android.widget.TextView>(R.id.friendly_name_tv).text.toString())
    }

    @Test
    @Config(application = AdTestApplication::class)
    fun closingTheSearchAsksForNoNewBanner() {
        // The screen is started without being taken further, and its lifecycle is driven by hand
        // below.
        val search = screens.start(SearchDeviceActivity::class.java, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val keys = (RuntimeEnvironment.getApplication() as AdTestApplication).keys
        // Keys recorded while the screen opened are dropped, so only requests made while it closes
        // are counted.
        keys.clear()
        search.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Int>(), keys)
    }

    @Test
    fun castingAVideoFromTheVideoSheetPlaysItsFileOnTheRenderer() {
        connectRenderer()
        // One video in the media store, listed by the video library.
        Robolectric.setupContentProvider(ToggleActivityTest.FakeMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Clearing runs on a separate thread and is awaited, so the library starts from an empty
        // store.
        Executors.newSingleThreadExecutor().submit { VideoStoreDatabase.getInstance(app).clearAllTables() }.get()
        val video = File(app.filesDir, "Movies/holiday.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(40_000) { 3 }) }
        val uri = app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_data", video.path); put("_display_name", video.name); put("title", "holiday")
            put("_size", video.length()); put("duration", 60_000L); put("mime_type", "video/mp4")
            put("date_added", 1_700_000_000L); put("date_modified", 1_700_000_000L)
        })!!
        // Opening the inserted uri yields the file's bytes, which the cast server sends to the
        // stub.
        shadowOf(app.contentResolver).registerInputStream(uri, video.inputStream())
        val library = screens.open(ToggleActivity::class.java)
        var videos: RecyclerView? = null
        waitFor("the video row") {
            // The library may hold several pages, so the search is repeated until the visible
            // video list shows exactly one row.
            videos = library.window.decorView.shown(R.id.rv_video) as RecyclerView?
            videos?.rows()?.size == 1
        }
        videos!!.rows().single().requireViewById<View>(R.id.iv_more).performClick()
        waitFor("the options sheet") { library.supportFragmentManager.find("VideoInfoSheet")?.view != null }
        library.supportFragmentManager.find("VideoInfoSheet")!!.requireView()
            .requireViewById<View>(R.id.tv_cast).performClick()
        // Runs the work posted by the click, so the start of the controller is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(library).nextStartedActivity
        assertEquals(MediaControllerActivity::class.java.name, started.component!!.className)
        // Opened with the recorded intent, so the controller gets the same extras the sheet sent.
        val controller = screens.open(MediaControllerActivity::class.java, started)
        waitFor("the renderer to fetch the file") { renderer.fetchedBytes >= 0 && renderer.transportState == "PLAYING" }
        // The stub got a full 200 reply of all 40_000 bytes from a server on the loopback address.
        assertEquals(200, renderer.fetchStatus)
        assertEquals(video.length(), renderer.fetchedBytes)
        assertTrue(renderer.currentUri, renderer.currentUri.startsWith("http://127.0.0.1:"))
        waitFor("the title") { controller.view<android.widget.TextView>(R.id.media_title_tv).text == "holiday.mp4" }
    }

    @Test
    fun playPauseSeekAndVolumeReachTheRenderer() {
        val activity = startMediaController()
        waitFor("the controls") { activity.view<View>(R.id.switch_layout).isEnabled }
        // The button pauses only once the screen knows the renderer plays (its model polls it).
        waitFor("the pause icon") { activity.view<View>(R.id.switch_pause_iv).visibility == View.VISIBLE }

        activity.view<View>(R.id.switch_layout).performClick()
        waitFor("paused") { renderer.transportState == "PAUSED_PLAYBACK" }

        val seekBar = activity.view<SeekBar>(R.id.media_seek_bar)
        // Calls the listener around the progress change as a drag would, because setting progress
        // from code alone does not start or stop tracking.
        val seeking = shadowOf(seekBar).onSeekBarChangeListener
        seeking.onStartTrackingTouch(seekBar)
        seekBar.progress = 30_000
        seeking.onStopTrackingTouch(seekBar)
        waitFor("the seek") { renderer.positionMs == 30_000L }

        // The screen first reads the renderer's volume. The 300 ms sleep lets that reply settle
        // before the starting level is taken, and the louder button must then raise it by exactly
        // one.
        waitFor("the renderer's volume") { renderer.actions.contains("GetVolume") }
        Thread.sleep(300)
        val volume = renderer.volume
        activity.view<View>(R.id.volume_loud_layout).performClick()
        waitFor("the volume") { renderer.volume == volume + 1 }
    }

    @Test
    fun aTapOnSkipForwardSeeksTheRenderer() {
        val activity = startMediaController()
        waitFor("the controls") { activity.view<View>(R.id.after_layout).isEnabled }
        val seekBar = activity.view<SeekBar>(R.id.media_seek_bar)
        // The bar's maximum comes from the 120_000 ms duration set in startMediaController.
        waitFor("the length") { seekBar.max == 120_000 }

        activity.view<View>(R.id.after_layout).performClick()
        // Read right after the tap: the renderer must end at or past the position the bar jumped
        // to.
        val target = seekBar.progress.toLong()
        waitFor("the seek") { renderer.actions.contains("Seek") }
        assertTrue("renderer at ${renderer.positionMs}, tapped to $target", renderer.positionMs >= target)
    }

    @Test
    fun stopEndsTheSession() {
        val activity = startMediaController()
        activity.view<View>(R.id.stop_layout).performClick()
        waitFor("the screen to close") { activity.isFinishing }
        assertEquals("STOPPED", renderer.transportState)
        // Stopping also disconnects the cast session, and the screen closes itself.
        assertEquals(false, CastManager.isConnected())
    }

    @Test
    fun castingAnImageShowsItOnTheRenderer() {
        connectRenderer()
        val image = File(app.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(2_000) { 7 }) }
        AppContextHolder.mediaType = MediaType.IMAGE
        // The bean is built from the path, and the screen's title is the file name.
        MediaHolder.currentMediaBean = MediaHolder.createMedia(app, image.path)

        val activity = screens.open(ImageControllerActivity::class.java,
            Intent(app, ImageControllerActivity::class.java).putExtra("theme_dark", true))
        assertEquals("photo.jpg", activity.title.toString())
        // Both conditions are needed: the stub must be playing and must have fetched all 2_000
        // bytes.
        waitFor("the image on the renderer") { renderer.transportState == "PLAYING" && renderer.fetchedBytes == image.length() }
        assertTrue(renderer.currentUri.endsWith("/photo.jpg"))

        activity.view<View>(R.id.stop_iv).performClick()
        waitFor("the screen to close") { activity.isFinishing }
        assertEquals("STOPPED", renderer.transportState)
    }

    @Test
    fun aSuffixRangeGetsTheFileTail() {
        // Bytes 0..4999. A suffix range of -100 asks for the last 100 bytes, so an HTTP 206
        // partial reply covers 4900–4999 of 5000.
        val file = File(app.cacheDir, "tail.mp4").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
        val url = CastFileServer.getCastUrl(app, file.path)
        val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        connection.setRequestProperty("Range", "bytes=-100")
        try {
            assertEquals(206, connection.responseCode)
            assertEquals("bytes 4900-4999/5000", connection.getHeaderField("Content-Range"))
            assertArrayEquals(file.readBytes().copyOfRange(4900, 5000), connection.inputStream.readBytes())
        } finally {
            // In finally, so the connection closes even when an assertion fails.
            connection.disconnect()
        }
    }

    @Test
    fun withNoRendererTheSearchListStaysEmpty() {
        // The stub is stopped first, so nothing on the loopback address answers as a renderer.
        renderer.stop()
        // A socket on this machine that takes the searches and never answers.
        DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).use { silent ->
            searchAt("127.0.0.1:" + silent.localPort)
            // Port 0 lets the system pick a free port. use closes the socket when the block ends.
            val activity = screens.open(SearchDeviceActivity::class.java)
            // A fixed 3 s of real time with no condition, because nothing ever arrives that could
            // end the wait early.
            val end = System.currentTimeMillis() + 3000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
            assertEquals(0, activity.view<RecyclerView>(R.id.connect_device_available_list_view).adapter!!.itemCount)
            assertEquals(0, activity.view<RecyclerView>(R.id.connect_device_more_list_view).adapter!!.itemCount)
            // Both lists must be empty and their container hidden.
            assertEquals(View.GONE, activity.view<View>(R.id.device_list_layout).visibility)
        }
    }
}
