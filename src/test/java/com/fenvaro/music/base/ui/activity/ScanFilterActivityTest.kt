package com.fenvaro.music.base.ui.activity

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
import musicplayer.bass.equalizer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.PermissionHelper

/** The scan filter: a minimum length, then the folders kept, and the library follows both. */
@RunWith(RobolectricTestRunner::class)
class ScanFilterActivityTest {
    private val app = RuntimeEnvironment.getApplication()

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
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun shortSongsAndUntickedFoldersLeaveTheLibrary() {
        Robolectric.buildContentProvider(SongLoaderTest.AudioProvider::class.java).create(MediaStore.AUTHORITY)
        insert("Song A", "/music/rock/a.mp3", 200_000)
        insert("Song B", "/music/rock/b.mp3", 20_000)
        insert("Song C", "/music/pop/c.mp3", 200_000)
        // Home, under the scan screens, counts the library: A and C pass the 30 s minimum.
        shadowOf(app).grantPermissions(*PermissionHelper.STORAGE_PERMISSIONS)
        val service = Robolectric.setupService(MusicService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent()))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val count = { main.get().findViewById<TextView>(R.id.tv_library_track_number)?.text?.toString() }
        waitFor { count() == "2" }
        assertEquals(SongLoader.DEFAULT_SCAN_DURATION, BaseApplication.filterSeconds)
        shadowOf(app).clearNextStartedActivities()

        val scan = Robolectric.buildActivity(ScanFilterMusicActivity::class.java).setup().get()
        scan.findViewById<View>(R.id.duration)!!.performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        popup.findViewById<NumberPicker>(R.id.durationPicker).value = 60
        popup.findViewById<View>(R.id.confirm).performClick()
        assertEquals("60s", scan.findViewById<TextView>(R.id.duration)!!.text.toString())

        scan.findViewById<View>(R.id.startScan)!!.performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(ScanFilterFolderActivity::class.java.name, next!!.component!!.className)

        val folders = Robolectric.buildActivity(ScanFilterFolderActivity::class.java, next).setup().get()
        val list = folders.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { list.adapter!!.itemCount == 2 }
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        val pop = (0 until 2).first {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title).text == "pop"
        }
        list.findViewHolderForAdapterPosition(pop)!!.itemView.performClick()
        folders.findViewById<View>(R.id.refreshLibrary)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Song A"), SongLoader.getAllSongs(app).map { it.title })
        assertTrue(folders.isFinishing)
        assertTrue(scan.isFinishing)
        assertEquals(60, BaseApplication.filterSeconds)
        waitFor { count() == "1" }
        main.pause().stop().destroy()
        service.onDestroy()
    }
}
