/*
 * Runs AllLyricActivity against a local lyric stub server; the server's address is written into
 * the lyric HTTP client's preferences before each test. Song 42 is prepared in the lyric library,
 * and each launch passes it as bindId, with pageType 0 for the local-file path and 1 for online
 * search. A test either answers the file picker or picks a search hit and confirms the bind
 * dialog, then polls the main looper until the activity finishes. A bind is checked through the
 * song's .lrc file on disk and through LyricRepository's line for a time.
 */
package com.fenvaro.baselyric.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.LyricTipDialog
import app.lyric.http.LyricHttpClient
import app.res2.ViewIds
import com.fenvaro.baselyric.utils.KeyboardUtils
import com.fenvaro.lyriclibrary.utils.LyricLibraryManager
import com.fenvaro.lyriclibrary.utils.LyricRepository
import com.fenvaro.music.base.netease.lyric.stub.LyricStubServer
import java.io.File
import launch.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import picker.FilePicker

/** AllLyricActivity binds a picked local .lrc, and an online search's pick, to the song. */
@RunWith(RobolectricTestRunner::class)
class AllLyricActivityTest {

    @get:Rule
    val screens = Screens()

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = LyricStubServer()
    /**
     * LRC text with title and artist tags and two timed lines, at 1.00 s and 4.20 s; the tests
     * read lines back at times after each of them.
     */
    private val lyric = "[ti:Hello]\n[ar:Adele]\n[00:01.00]Hello, it's me\n[00:04.20]I was wondering\n"

    @Before
    fun setUp() {
        server.start()
        // commit rather than apply, so the base URL is on disk before any activity starts a
        // search.
        context.getSharedPreferences(LyricHttpClient.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(LyricHttpClient.KEY_BASE_URL, server.getBaseUrl()).commit()
        // song 42 is the one playing
        LyricLibraryManager.getInstance().prepare(context, 42L)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun launch(pageType: Int, song: String, artist: String): Activity {
        val intent = Intent(context, AllLyricActivity::class.java)
            .putExtra("musicName", song).putExtra("artistName", artist)
            .putExtra("bindId", 42L).putExtra("pageType", pageType)
        return screens.open(AllLyricActivity::class.java, intent)
    }

    /**
     * Polls for up to ten seconds, running queued main-looper work and sleeping 20 ms between
     * checks so background work such as the HTTP call can post its results. It does not fail on
     * timeout; the caller's assertion does.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One last idle runs work posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun attachingLocalLrcBindsItToTheSong() {
        val picked = File(context.filesDir, "Hello.lrc").apply { writeText(lyric) }
        val activity = launch(0, "", "")

        activity.findViewById<View>(ViewIds.lyricBtn)!!.performClick()
        // The button opens the file picker for a result; the test answers in its place with
        // RESULT_OK and the file's absolute path.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("picker.FilePickerActivity", started.intent.component!!.className)
        shadowOf(activity).receiveResult(
            started.intent, Activity.RESULT_OK,
            Intent().putExtra(FilePicker.RESULT_FILE_PATH, picked.absolutePath)
        )
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(lyric, KeyboardUtils.getLrcFile(context, 42L).readText())
        // At 5000 ms the line that started at 4.20 s is current, so its text is the second line.
        assertEquals("I was wondering", LyricRepository.lineAt(5_000)!!.text)
    }

    @Test
    fun onlineSearchListsResultsAndSavingOneBindsIt() {
        server.addSong("Hello", "Adele", lyric)
        // A second song by the same artist gives the search more than one candidate; the title
        // match must come first.
        server.addSong("Someone Like You", "Adele", "[00:00.50]other")
        val activity = launch(1, "Hello", "Adele") as AllLyricActivity
        val list = activity.findViewById<RecyclerView>(ViewIds.recyclerView)!!
        // The adapter may be missing or empty before results arrive, so the wait counts it as 0
        // until it has items.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        val adapter = activity.adapter
        assertTrue(adapter.itemCount > 0)
        assertEquals("Hello", adapter.getItem(0).title)
        assertEquals("Adele", adapter.getItem(0).artist)

        activity.showBindDialog(adapter.getItem(0))
        shadowOf(Looper.getMainLooper()).idle()
        // The bind dialog is a LyricTipDialog under the tag request, and its button2 carries the
        // OK text.
        val dialog = activity.supportFragmentManager.findFragmentByTag("request") as LyricTipDialog
        val ok = dialog.requireDialog().findViewById<TextView>(ViewIds.button2)!!
        assertEquals(activity.getString(android.R.string.ok), ok.text.toString())
        ok.performClick()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(lyric, KeyboardUtils.getLrcFile(context, 42L).readText())
        // 1500 ms falls after the 1.00 s line and before 4.20 s, so the first line is current.
        assertEquals("Hello, it's me", LyricRepository.lineAt(1_500)!!.text)
    }

    @Test
    fun theBindDialogSurvivesARecreateAndThenOnlyCloses() {
        server.addSong("Hello", "Adele", lyric)
        val intent = Intent(context, AllLyricActivity::class.java)
            .putExtra("musicName", "Hello").putExtra("artistName", "Adele")
            .putExtra("bindId", 42L).putExtra("pageType", 1)
        // The controller is kept so the same activity can be recreated below.
        val controller = screens.start(AllLyricActivity::class.java, intent)
        val list = controller.get().findViewById<RecyclerView>(ViewIds.recyclerView)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        controller.get().showBindDialog(controller.get().adapter.getItem(0))
        shadowOf(Looper.getMainLooper()).idle()

        // After recreate, controller.get() is a new activity, and the dialog is looked up again in
        // its fragment manager, so it must have been restored.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val dialog = activity.supportFragmentManager.findFragmentByTag("request") as LyricTipDialog
        assertEquals(activity.getString(android.R.string.ok),
            dialog.requireDialog().findViewById<TextView>(ViewIds.button2)!!.text.toString())
        // button1 is the dialog's other button: it must close the dialog, and the activity must
        // not finish.
        dialog.requireDialog().findViewById<View>(ViewIds.button1)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("request"))
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun onlineSearchWithoutMatchShowsEmptyResult() {
        server.addSong("Hello", "Adele", lyric)
        // Neither the title nor the artist matches the only stub song.
        val activity = launch(1, "Nothing Here", "Nobody")
        val noResult = activity.findViewById<View>(ViewIds.tvNoResult)!!
        waitFor { noResult.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, noResult.visibility)
        assertEquals(0, activity.findViewById<RecyclerView>(ViewIds.recyclerView)!!.adapter!!.itemCount)
    }
}
