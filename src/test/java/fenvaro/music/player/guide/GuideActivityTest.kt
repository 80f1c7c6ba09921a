/*
 * Opens the guide through the Screens rule and clicks its next text view four times. After each
 * click the main looper is drained, so the page change the click posts has run before the next
 * click. After the last click, MainActivity is expected to have been started and the guide to be
 * finishing.
 */
package fenvaro.music.player.guide

import fenvaro.music.player.activity.MainActivity
import android.os.Looper
import android.widget.TextView
import launch.Screens
import musicplayer.bass.equalizer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Paging through the guide and pressing start on its last page opens the home screen. */
@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {

    @get:Rule
    val screens = Screens()

    @Test
    fun lastPageOpensMainActivity() {
        val activity = screens.open(GuideActivity::class.java)
        val next = activity.findViewById<TextView>(R.id.tv_next)!!
        repeat(4) {
            next.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Only the first recorded start is read, so MainActivity must be the first screen the
        // guide started.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
