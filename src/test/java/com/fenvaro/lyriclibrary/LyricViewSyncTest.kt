package com.fenvaro.lyriclibrary

import android.os.Looper
import com.fenvaro.lyriclibrary.utils.LyricLibraryManager
import com.fenvaro.lyriclibrary.utils.LyricRepository
import com.fenvaro.lyriclibrary.utils.LyricState
import com.fenvaro.lyriclibrary.view.LyricView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The engine loads a song's .lrc and the lyric view highlights the line sung at a position. */
@RunWith(RobolectricTestRunner::class)
class LyricViewSyncTest {

    @Test
    fun showsSyncedLineForPosition() {
        val context = RuntimeEnvironment.getApplication()
        val lrc = File(context.cacheDir, "song.lrc")
        lrc.writeText("[ti:Test]\n[00:01.00]first line\n[00:05.50]second line\n[01:02.300]third line\n")

        val manager = LyricLibraryManager.getInstance()
        manager.prepare(context, 7L)
        manager.attachFile(context, 7L, lrc)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LyricState.Successful, manager.currentState())

        val view = LyricView(context)
        view.setLyricList(LyricRepository.items())
        view.updateTime(500, 90_000)
        assertNull(view.getCurrentLine())
        view.updateTime(5_600, 90_000)
        assertEquals("second line", view.getCurrentLine())
        view.updateTime(62_300, 90_000)
        assertEquals("third line", view.getCurrentLine())

        // a lyric for another song than the current one is dropped
        manager.saveScript(context, 8L, "[00:00.10]other")
        assertEquals(3, LyricRepository.items().size)
    }
}
