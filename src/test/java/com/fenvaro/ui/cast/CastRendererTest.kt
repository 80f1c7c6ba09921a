package com.fenvaro.ui.cast

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.http.CastFileServer
import cast.database.DatabaseHolder
import com.fenvaro.cast_component.model.CastDeviceManager
import com.fenvaro.cast_component.stub.RendererStubServer
import com.fenvaro.ui.cast.data.bean.MediaBean
import com.fenvaro.ui.cast.manager.CastManager
import com.fenvaro.ui.cast.ui.activity.controller.ImageControllerViewModel
import com.fenvaro.ui.cast.ui.activity.controller.MediaControllerViewModel
import com.fenvaro.ui.cast.ui.activity.search.SearchViewModel
import manager.AppContextHolder
import media.MediaHolder
import model.MediaType
import net.jaltavia.upnp.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.Executors

/** Device search, connection and control of a cast, against the renderer stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class CastRendererTest {

    private val app = RuntimeEnvironment.getApplication()
    private val renderer = RendererStubServer()
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun setUp() {
        renderer.start()
        AppContextHolder.initialize(app)
        searchAt(renderer.searchAddress)
        owner.registry.currentState = Lifecycle.State.CREATED
    }

    @After
    fun tearDown() {
        CastManager.release()
        AppContextHolder.getInstance().stopDiscovery()
        AppContextHolder.getInstance().dispose()
        AppContextHolder.currentDevice = null
        CastFileServer.shutdown()
        renderer.stop()
    }

    private fun searchAt(address: String) {
        app.getSharedPreferences(CastDeviceManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(CastDeviceManager.KEY_SEARCH_ADDRESS, address).commit()
    }

    /** Runs the main looper, as the app's main thread would, until the condition holds. */
    private fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun searchFindsTheRendererAndConnectingSavesIt() {
        val vm = SearchViewModel(app)
        vm.startDiscovery(owner.lifecycle)
        waitFor("the renderer") { vm.unsavedDevices.value != null }
        val device = vm.unsavedDevices.value!!
        assertEquals(RendererStubServer.FRIENDLY_NAME, device.friendlyName)

        vm.connectDevice(device, false)
        waitFor("the connection") { vm.searchStatus.value == 1 }
        assertEquals(device, AppContextHolder.currentDevice)
        val saved = Executors.newSingleThreadExecutor().submit<Any?> {
            DatabaseHolder.defaultDatabaseInfo.deviceDao().findDevice(device.uuid, device.baseUrl)
        }.get()
        assertNotNull(saved)
        assertTrue(renderer.actions.contains("GetTransportInfo"))
    }

    /** Searches through the shared discovery manager and makes the renderer the current device. */
    private fun connectRenderer() {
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

    @Test
    fun castingAVideoPlaysItOnTheRendererAndTheControlsReachIt() {
        connectRenderer()
        val video = File(app.cacheDir, "clip one.mp4").apply { writeBytes(ByteArray(50_000) { it.toByte() }) }
        AppContextHolder.mediaType = MediaType.VIDEO
        MediaHolder.currentMediaBean = MediaBean("clip one.mp4", filePath = video.path, duration = 120_000)

        val vm = MediaControllerViewModel(app)
        vm.refresh(owner.lifecycle)
        waitFor("the renderer to fetch the file") { renderer.fetchedBytes >= 0 }
        assertEquals(200, renderer.fetchStatus)
        assertEquals(video.length(), renderer.fetchedBytes)
        assertTrue(renderer.currentUri, renderer.currentUri.startsWith("http://127.0.0.1:"))
        waitFor("playing") { renderer.transportState == "PLAYING" && vm.playingState.value == true }
        assertEquals(false, vm.loading.value)

        vm.togglePlayPause()
        waitFor("paused") { renderer.transportState == "PAUSED_PLAYBACK" }
        vm.seekTo(30_000)
        waitFor("the seek") { renderer.positionMs == 30_000L }
        waitFor("the renderer's volume") { renderer.actions.contains("GetVolume") }
        Thread.sleep(300)
        vm.volumeUp()
        waitFor("the volume") { renderer.volume == 31 }

        vm.stop()
        waitFor("the end of the session") { vm.playComplete.value == 0 }
        assertEquals("STOPPED", renderer.transportState)
        assertEquals(false, CastManager.isConnected())
    }

    @Test
    fun castingAnImageShowsItAndStopClosesTheScreen() {
        connectRenderer()
        val image = File(app.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(2_000) { 7 }) }
        AppContextHolder.mediaType = MediaType.IMAGE

        val vm = ImageControllerViewModel(app)
        vm.loadFile(owner.lifecycle, image.path, image.name)
        waitFor("the image on the renderer") { renderer.transportState == "PLAYING" && renderer.fetchedBytes == image.length() }
        assertTrue(renderer.currentUri.endsWith("/photo.jpg"))

        vm.stop()
        waitFor("the screen to close") { vm.closeEvent.value == -1 }
        assertEquals("STOPPED", renderer.transportState)
    }

    @Test
    fun withNoRendererTheSearchListStaysEmpty() {
        renderer.stop()
        // A socket on this machine that takes the searches and never answers.
        DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).use { silent ->
            searchAt("127.0.0.1:" + silent.localPort)
            val vm = SearchViewModel(app)
            vm.startDiscovery(owner.lifecycle)
            val end = System.currentTimeMillis() + 3000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
            assertNull(vm.savedDevices.value)
            assertNull(vm.unsavedDevices.value)
        }
    }
}
