/*
 * Robolectric tests that drive the video player screen and check its state through the
 * PlayerHelper singleton: whether it plays, its position, the current video, the queue, the speed
 * and the equalizer. setUp resets PlayerHelper and ABCycleHelper and gives ShadowMediaPlayer an
 * hour-long media info for each video's URI. It then starts the screen through the Screens rule,
 * with a config that lists both videos from index 0, and runs the main looper. Each test clicks
 * views, moves the looper's clock forward with idle, and then reads the helper. Because playback
 * position follows that clock, idle(2_000) moves a playing video on by two seconds.
 */
package com.fenvaro.videoplayer

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.playlist.PlayListDialog
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity
import com.fenvaro.video.videoplayercore.player.PlayerHelper
import com.fenvaro.video.videoplayercore.service.AudioPlayService
import com.fenvaro.videolibrary.ui.encrypted.EncryptActivity
import com.fenvaro.videoplayer.bean.VideoConfigBean
import com.fenvaro.videostore.po.Video
import fenvaro.music.player.service.MusicService
import launch.Screens
import manager.AppContextHolder
import media.MediaHolder
import model.MediaType
import musicplayer.bass.equalizer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import player.MusicPlayer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The video player screen over Robolectric's MediaPlayer: each video is an hour long. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Two hour-long videos with ids 1 and 2. Only video 1 has a saved progress, 20,000 ms, which
     * is why the screen opens at 20 s while video 2 starts at 0.
     */
    private val videos = (1L..2L).map { id ->
        Video().apply {
            this.id = id
            uri = "content://media/external/video/media/$id"
            title = "Video $id"
            duration = HOUR.toLong()
            watchProgress = if (id == 1L) 20_000 else 0
        }
    }
    /**
     * A getter rather than a stored value: every read asks PlayerHelper.getInstance again, so no
     * read holds an instance from before resetInstance.
     */
    private val helper get() = PlayerHelper.getInstance(app)

    /**
     * The rule starts the screen in setUp and opens it again from a notification's saved intent.
     */
    @get:Rule
    val screens = Screens()
    private lateinit var controller: ActivityController<VideoPlayerActivity>
    /**
     * A getter, so that after controller.recreate() it returns the new activity instance and not
     * the destroyed one.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // Both helpers are singletons shared with the screen, so they are reset before it starts;
        // otherwise a previous test's player or A/B marks would still be in place.
        PlayerHelper.resetInstance()
        ABCycleHelper.getInstance().reset()
        videos.forEach {
            // MediaInfo(HOUR, 0) gives each URI a one-hour duration and no preparation delay, so
            // the player is prepared without the clock having to move.
            ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource(app, Uri.parse(it.uri)), ShadowMediaPlayer.MediaInfo(HOUR, 0)
            )
        }
        val bean = VideoConfigBean.Builder().setVideoList(videos).setPosition(0).build()
        val intent = Intent(app, VideoPlayerActivity::class.java).putExtra(VideoPlayerActivity.EXTRA_CONFIG, bean)
        controller = screens.start(VideoPlayerActivity::class.java, intent)
        // Runs the tasks already due, so the first video is prepared and playing before any test
        // body runs.
        idle()
    }

    /**
     * Moves the paused main looper's clock by millis and runs every task due by then. With the
     * default of 0 it runs only what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun click(view: View, id: Int) {
        // The !! makes a missing view fail the test at once. The idle afterwards lets the click's
        // posted work run before anything is asserted.
        view.findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * The cast fails if the tagged fragment is not a DialogFragment, and requireView throws if the
     * fragment has no view yet.
     */
    private fun dialog(tag: String): View =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    /** The position from [expected] on: the player's clock may have run on a little since. */
    private fun assertAt(expected: Int) = assertTrue(helper.currentPosition() - expected in 0 until 1_000)

    @Test
    fun playsAtSavedPositionAndTheControllerDrivesIt() {
        assertTrue(helper.isPlaying)
        assertAt(20_000)
        val root = activity.window.decorView
        // The first tap pauses and the second resumes.
        click(root, R.id.ib_play)
        assertFalse(helper.isPlaying)
        click(root, R.id.ib_play)
        assertTrue(helper.isPlaying)

        val seekBar = activity.findViewById<SeekBar>(R.id.seek_bar)!!
        seekBar.progress = 45_000
        // Setting progress in code does not end a drag, so the listener's onStopTrackingTouch is
        // called by hand. That call is where the seek happens: 45,000 leads to a position between
        // 45,000 and 45,999.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        idle()
        assertAt(45_000)

        // Video 2 has no saved progress, so it starts at 0.
        click(root, R.id.iv_next)
        assertEquals(2L, helper.video!!.id)
        assertTrue(helper.isPlaying)
        assertAt(0)
    }

    @Test
    fun thePlayListPlaysAndRemovesEntries() {
        // Opens the play list dialog again on each call. The list is measured and laid out at
        // 1000×1000 so that its view holders exist; without a layout,
        // findViewHolderForAdapterPosition finds none.
        fun row(position: Int): View {
            click(activity.window.decorView, R.id.iv_play_list)
            val list = dialog(PlayListDialog.tag!!).findViewById<RecyclerView>(R.id.rv_play_list)!!
            list.measure(1000, 1000)
            list.layout(0, 0, 1000, 1000)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        row(1).performClick()
        idle()
        assertEquals(2L, helper.video!!.id)
        // Removes row 1, which is the playing video 2. Video 1, the only one left, becomes current
        // and keeps playing.
        click(row(1), R.id.iv_remove)
        assertEquals(listOf(1L), helper.videoList.map { it.id })
        assertEquals(1L, helper.video!!.id)
        assertTrue(helper.isPlaying)
    }

    @Test
    fun aSecondRemoveTapBeforeTheListIsLaidOutDoesNothing() {
        click(activity.window.decorView, R.id.iv_play_list)
        val list = dialog(PlayListDialog.tag!!).findViewById<RecyclerView>(R.id.rv_play_list)!!
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        val remove = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_remove)!!
        // Two quick taps: the second comes before the removal is laid out, the row has no position.
        remove.performClick()
        remove.performClick()
        idle()
        // Exactly one removal happened: the queue still holds video 1 and is not empty.
        assertEquals(listOf(1L), helper.videoList.map { it.id })
        assertEquals(1L, helper.video!!.id)
        assertTrue(helper.isPlaying)
    }

    @Test
    fun removingThePlayingVideoStartsTheNextAtItsOwnPosition() {
        // Removes the playing video at index 0. Video 2 then starts from its own progress, 0, and
        // not from video 1's 20 s.
        helper.removeVideo(0)
        idle()
        assertEquals(2L, helper.video!!.id)
        assertEquals(0L, helper.video!!.watchProgress)
        assertTrue(helper.isPlaying)
        assertAt(0)
    }

    @Test
    fun aVideoPlayedToItsEndStartsOverNextTime() {
        val first = helper.video!!
        // Seeks to 3,599,000, one second before the end. idle(2_000) runs past the end, so
        // completion moves on to video 2 and stores video 1's progress as 0.
        helper.seekTo(HOUR - 1_000)
        idle(2_000)
        assertEquals(2L, helper.video!!.id)
        assertEquals(0L, first.watchProgress)
    }

    @Test
    fun speedFromTheMoreDialogReachesThePlayer() {
        click(activity.window.decorView, R.id.iv_more)
        click(dialog(MoreDialogFragment.TAG), R.id.rb_play_speed_1_5)
        assertEquals(1.5f, helper.speed)
        assertTrue(helper.isPlaying)
    }

    @Test
    fun theEqualizerDialogTurnsTheEffectsOn() {
        click(activity.window.decorView, R.id.iv_eq)
        click(dialog(EqualizerDialogFragment.TAG), R.id.switch_eq)
        assertTrue(helper.isEqualizerEnabled)
        assertTrue(helper.isPlaying)
    }

    @Test
    fun abRepeatLoopsBetweenItsMarks() {
        click(activity.window.decorView, R.id.iv_ab_cycle)
        // Playing started at 20 s, so after this second the position is about 21,000.
        idle(1_000)
        val ab = dialog("ab_cycle")
        val seekBar = ab.findViewById<SeekBar>(R.id.seek_bar)!!
        seekBar.progress = 10_000
        click(ab, R.id.btn_a_loop)
        seekBar.progress = 5_000
        // B at 5,000 is earlier than A at 10,000, so it is refused with a toast and no B mark is
        // set.
        click(ab, R.id.btn_b_loop)
        assertEquals(app.getString(StringResourceIds.location_should_be_later_than_point_A), ShadowToast.getTextOfLatestToast())
        assertFalse(ABCycleHelper.getInstance().isBLoop)
        seekBar.progress = 15_000
        click(ab, R.id.btn_b_loop)

        // Playing at 21 s, past B: back to A, and from there round A..B again.
        for (step in 1..8) {
            // Eight steps of 2 s cover 16 s, which is more than three rounds of the 5 s loop from
            // A (10,000) to B (15,000). The check allows up to 400 ms past B.
            idle(2_000)
            assertTrue(helper.currentPosition() in 10_000..15_400)
        }
        assertTrue(helper.isPlaying)
    }

    @Test
    fun audioModeKeepsPlayingAndTheNotificationPausesIt() {
        click(activity.window.decorView, R.id.iv_more)
        click(dialog(MoreDialogFragment.TAG), R.id.ll_audio_mode)
        // Audio mode finishes the screen and hands playback to AudioPlayService.
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        // The intent that the screen used to start the service, taken from the application's
        // record of started services.
        val started = shadowOf(app).nextStartedService
        assertEquals(AudioPlayService::class.java.name, started.component!!.className)
        // Creates the service from that intent and runs onStartCommand with flags 0 and start id
        // 1.
        val serviceController = Robolectric.buildService(AudioPlayService::class.java, started).create().startCommand(0, 1)
        val service = serviceController.get()
        idle(5_000)
        assertTrue(helper.isPlaying)
        // The position went on from 20,000 through the 5,000 ms of looper time, so it is at least
        // 25,000.
        assertTrue(helper.currentPosition() >= 25_000)
        // The video library's background-audio button shows while the audio plays.
        val library = Robolectric.buildActivity(EncryptActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, library.findViewById<View>(R.id.iv_audio_play)!!.visibility)

        // Sends the PendingIntent of the notification action titled Pause, as a tap on it would.
        val pause = shadowOf(service).lastForegroundNotification.actions.first { it.title == "Pause" }
        pause.actionIntent.send()
        idle()
        assertFalse(helper.isPlaying)
        serviceController.destroy() // the next case's player screen must not find this service
        assertEquals(View.GONE, library.findViewById<View>(R.id.iv_audio_play)!!.visibility)
    }

    @Test
    fun aTapOnTheAudioNotificationOpensThePlayerOnTheSameVideo() {
        // Moves to video 2 first, so the reopened screen can be told apart from one that simply
        // starts on the first video.
        click(activity.window.decorView, R.id.iv_next)
        click(activity.window.decorView, R.id.iv_more)
        click(dialog(MoreDialogFragment.TAG), R.id.ll_audio_mode)
        controller.pause().stop().destroy()
        val serviceController = Robolectric.buildService(AudioPlayService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        val tap = shadowOf(shadowOf(serviceController.get()).lastForegroundNotification.contentIntent)
        // The screen itself: Android 12+ lets no broadcast of a notification start one.
        assertTrue(tap.isActivityIntent)
        val player = screens.open(VideoPlayerActivity::class.java, tap.savedIntent)
        idle()
        // Opening the screen ends audio mode, and the service stops itself.
        assertFalse(helper.isAudioPlay)
        assertTrue(shadowOf(serviceController.get()).isStoppedBySelf)
        assertEquals("Video 2", player.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertTrue(helper.isPlaying)
        serviceController.destroy()
    }

    @Test
    fun aRecreatedScreenGoesOnWithTheVideoItPlays() {
        click(activity.window.decorView, R.id.iv_next)
        // Video 2 plays for 3 s before the screen is recreated. A position of at least 3,000 shows
        // that the new screen went on with playback rather than restarting it.
        idle(3_000)
        controller.recreate()
        idle()
        assertEquals(2L, helper.video!!.id)
        assertTrue(helper.isPlaying)
        assertTrue(helper.currentPosition() >= 3_000)
        assertEquals("Video 2", activity.findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }

    @Test
    fun homePausesTheVideo() {
        // Pause and stop, as pressing Home does.
        controller.pause().stop()
        idle()
        assertFalse(helper.isPlaying)
    }

    @Test
    fun aVideoStartPausesTheMusic() {
        // MusicService is created so that MusicPlayer has a service to play through.
        val music = Robolectric.buildService(MusicService::class.java).create()
        val wav = File(app.cacheDir, "tone.wav")
        val frames = 16_000
        // A standard 44-byte RIFF/WAVE header for 16-bit mono at 8,000 Hz (byte rate 16,000, block
        // align 2). 16,000 frames of 2 bytes each last 2 s, which matches the 2000 ms duration
        // given to Music.
        wav.writeBytes(ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + frames * 2).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(frames * 2).array())
        MusicPlayer.playList(0, listOf(Music(1, "tone", "artist", "album", wav.path, 2000)))
        assertTrue(MusicPlayer.getPlayer().isPlaying)

        click(activity.window.decorView, R.id.iv_next)
        assertTrue(helper.isPlaying)
        assertFalse(MusicPlayer.getPlayer().isPlaying)
        music.destroy()
    }

    @Test
    fun theCastButtonCastsTheVideo() {
        // Gives the current video a real 100-byte file, because the cast compares against its file
        // path.
        helper.video!!.path = File(app.cacheDir, "video1.mp4").apply { writeBytes(ByteArray(100)) }.path
        click(activity.window.decorView, R.id.iv_more)
        click(dialog(MoreDialogFragment.TAG), R.id.btn_cast)
        // No renderer is connected yet: the device search opens first, for this video.
        assertEquals(SearchDeviceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(helper.video!!.path, MediaHolder.currentMediaBean!!.filePath)
        // Clears the process-wide holders so that later tests do not see this cast.
        MediaHolder.currentMediaBean = null
        AppContextHolder.mediaType = MediaType.NONE
    }

    @Test
    fun theSleepTimerStopsPlayback() {
        click(activity.window.decorView, R.id.iv_more)
        click(dialog(MoreDialogFragment.TAG), R.id.rb_sleep_10)
        // With the 10-minute timer, 9 minutes in playback still runs; 61 s more make 10:01, past
        // the timer, and playback stops and the screen finishes.
        idle(9 * 60_000L)
        assertTrue(helper.isPlaying)
        idle(61_000)
        assertFalse(helper.isPlaying)
        assertTrue(activity.isFinishing)
    }

    private companion object {
        /**
         * One hour in milliseconds, used both as each video's duration and as its media info.
         */
        const val HOUR = 3_600_000
    }
}
