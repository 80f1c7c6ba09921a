/*
 * Runs the scan-filter flow end to end over MediaStore rows held by SongLoaderTest.AudioProvider.
 * MainActivity is started over the library with MusicService bound. filter then drives the
 * duration popup on ScanFilterMusicActivity and the folder list on ScanFilterFolderActivity, and
 * the tests check the library, the home count and the play queue. waitFor alternates idling the
 * main looper with short sleeps, because the loads run off the main thread and post back to it.
 */
package com.fenvaro.music.base.ui.activity

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.music.base.ui.utils.SongLoader
import com.fenvaro.music.base.ui.utils.SongLoaderTest
import fenvaro.music.player.activity.MainActivity
import fenvaro.music.player.base.BaseApplication
import fenvaro.music.player.service.MusicService
import launch.Screens
import musicplayer.bass.equalizer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import permission.PermissionHelper
import player.MusicPlayer
import store.PlayQueueStore
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The scan filter: a minimum length, then the folders kept, and the library follows both. */
@RunWith(RobolectricTestRunner::class)
class ScanFilterActivityTest {

    @get:Rule
    val screens = Screens()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in startMain and destroyed at the end of each test.
     */
    private lateinit var service: MusicService

    /**
     * The tests expect the minimum to apply to this stored duration: rows that claim 40 s and 50 s
     * for 30-second files are kept or dropped by it.
     */
    private fun insert(title: String, path: String, duration: Int) {
        app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Audio.Media.TITLE, title)
            put(MediaStore.Audio.Media.DATA, path)
            put(MediaStore.Audio.Media.DURATION, duration)
            put(MediaStore.Audio.Media.IS_MUSIC, 1)
        })
    }

    /** Lets the screens' background loads and their posts to the main thread run, until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Runs at most 200 rounds of idle plus a 25 ms sleep, about 5 s, before timing out.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** Home over the library, with the music service bound as the app binds it. */
    private fun startMain(): ActivityController<MainActivity> {
        // The saved queue and the library as last loaded are kept for the process: each test
        // starts without them.
        PlayQueueStore.getInstance(app).clear()
        MusicPlayer.getAllMusic().clear()
        shadowOf(app).grantPermissions(*PermissionHelper.STORAGE_PERMISSIONS)
        // Robolectric creates the service directly, and handing its binder to the shadow makes the
        // app's bindService connect to this same instance.
        service = Robolectric.setupService(MusicService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent()))
        return screens.start(MainActivity::class.java, null)
    }

    /** 30 s of silence in a WAV file, for a song that is played. */
    private fun wav(name: String): String {
        // The audio is 8000 Hz mono 16-bit, so 30 s is 240000 frames of 2 bytes, and the byte rate
        // of 16000 and block align of 2 follow from that.
        val frames = 8000 * 30
        val b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + frames * 2).put("WAVE".toByteArray())
        b.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000)
            .putShort(2).putShort(16)
        b.put("data".toByteArray()).putInt(frames * 2)
        // Real files let the player open the queued songs, while the rows still carry their own
        // durations.
        return File(app.cacheDir, name).apply { writeBytes(b.array()) }.path
    }

    /**
     * On the scan screen the user picks [seconds] as the minimum length, then on the folder screen
     * (which lists [folderCount] folders) unticks the folders named [untick] and updates the library.
     */
    private fun filter(seconds: Int, folderCount: Int, vararg untick: String): Pair<Activity, Activity> {
        // Clears earlier starts so the wait below sees only the one that the scan button makes.
        shadowOf(app).clearNextStartedActivities()
        val scan = screens.open(ScanFilterMusicActivity::class.java)
        scan.findViewById<View>(R.id.duration)!!.performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        // Setting the picker's value directly replaces the user's scroll, and the label check
        // below shows that confirm took it.
        popup.findViewById<NumberPicker>(R.id.durationPicker).value = seconds
        popup.findViewById<View>(R.id.confirm).performClick()
        assertEquals("${seconds}s", scan.findViewById<TextView>(R.id.duration)!!.text.toString())

        scan.findViewById<View>(R.id.startScan)!!.performClick()
        var next: Intent? = null
        // The folder screen is started after background work, so its intent appears only once the
        // looper has run.
        waitFor { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(ScanFilterFolderActivity::class.java.name, next!!.component!!.className)

        val folders = screens.open(ScanFilterFolderActivity::class.java, next)
        val list = folders.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Waits until the folder load has listed every expected folder.
        waitFor { list.adapter!!.itemCount == folderCount }
        // A raw 1000 is an UNSPECIFIED spec of that size, and the layout that follows creates the
        // view holders the loop reads.
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        for (name in untick) {
            // first throws if no row has that title, which fails the test on a wrong folder name.
            val at = (0 until folderCount).first {
                list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title).text == name
            }
            // A tap on the row toggles its tick.
            list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        }
        folders.findViewById<View>(R.id.refreshLibrary)!!.performClick()
        // Runs what the refresh posted before the caller checks the results.
        shadowOf(Looper.getMainLooper()).idle()
        return Pair(scan, folders)
    }

    @Test
    fun shortSongsAndUntickedFoldersLeaveTheLibrary() {
        Robolectric.buildContentProvider(SongLoaderTest.AudioProvider::class.java).create(MediaStore.AUTHORITY)
        insert("Song A", "/music/rock/a.mp3", 200_000)
        // 20 s is under the default minimum, while A and C at 200 s pass both 30 s and 60 s.
        insert("Song B", "/music/rock/b.mp3", 20_000)
        insert("Song C", "/music/pop/c.mp3", 200_000)
        // Home, under the scan screens, counts the library: A and C pass the 30 s minimum.
        val main = startMain()
        val count = { main.get().findViewById<TextView>(R.id.tv_library_track_number)?.text?.toString() }
        waitFor { count() == "2" }
        assertEquals(SongLoader.DEFAULT_SCAN_DURATION, BaseApplication.filterSeconds)

        // Two folders are listed, rock and pop. Unticking pop removes C and the 60 s minimum keeps
        // B out, leaving only A.
        val (scan, folders) = filter(60, 2, "pop")

        assertEquals(listOf("Song A"), SongLoader.getAllSongs(app).map { it.title })
        // Updating the library closes both filter screens.
        assertTrue(folders.isFinishing)
        assertTrue(scan.isFinishing)
        assertEquals(60, BaseApplication.filterSeconds)
        waitFor { count() == "1" }
        main.pause().stop().destroy()
        // Robolectric does not end the service with the test, so it is destroyed here.
        service.onDestroy()
    }

    @Test
    fun raisingTheMinimumDropsTheQueuedSongsUnderItAndLoweringItPutsThemBack() {
        Robolectric.buildContentProvider(SongLoaderTest.AudioProvider::class.java).create(MediaStore.AUTHORITY)
        // Each file lasts 30 s, but the rows claim 40 s, 50 s and 200 s.
        insert("A short song", wav("a.wav"), 40_000)
        insert("B short song", wav("b.wav"), 50_000)
        insert("C long song", wav("c.wav"), 200_000)
        val main = startMain()
        // All three rows pass the 30 s default, so all three are queued.
        waitFor { MusicPlayer.getPlayList().size == 3 }
        main.get().findViewById<View>(R.id.iv_playpause)!!.performClick()
        assertEquals("A short song", MusicPlayer.getCurrentTitle())

        // Only the cache folder is listed. The 60 s minimum drops A (40 s) and B (50 s), and
        // playback moves from A to C and keeps going.
        filter(60, 1)
        assertEquals(listOf("C long song"), MusicPlayer.getPlayList().map { it.title })
        assertTrue(MusicPlayer.isPlaying())
        assertEquals("C long song", MusicPlayer.getCurrentTitle())

        filter(45, 1)
        // At 45 s, B (50 s) passes again and is appended after C, while A (40 s) stays out and C
        // keeps playing.
        assertEquals(listOf("C long song", "B short song"), MusicPlayer.getPlayList().map { it.title })
        assertEquals("C long song", MusicPlayer.getCurrentTitle())
        main.pause().stop().destroy()
        service.onDestroy()
    }
}
