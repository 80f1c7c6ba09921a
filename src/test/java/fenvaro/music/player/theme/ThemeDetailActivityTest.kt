package fenvaro.music.player.theme

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import fenvaro.music.player.base.BaseApplication
import fenvaro.music.player.service.MusicService
import fenvaro.music.player.theme.activity.ThemeDetailActivity
import fenvaro.music.player.theme.data.ThemeRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import theme.BackgroundHelper

/** Choosing a preset in the theme detail pager and pressing apply makes it the app's theme. */
@RunWith(RobolectricTestRunner::class)
class ThemeDetailActivityTest {

    @Test
    fun applyingAPresetMakesItTheAppTheme() {
        val app = RuntimeEnvironment.getApplication()
        // BaseActivity binds the player service.
        val service = Robolectric.setupService(MusicService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent())
        )
        val light = ThemeRepository.find(5)
        val intent = Intent(app, ThemeDetailActivity::class.java)
            .putExtra("theme", light)
            .putExtra("fromSplash", false)
        val controller = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        activity.findViewById<android.view.View>(musicplayer.bass.equalizer.R.id.apply)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(BaseApplication.lightTheme, BaseApplication.currentTheme)
        assertEquals(5, app.getSharedPreferences("theme_settings", Context.MODE_PRIVATE).getInt("theme_id", -1))
        assertEquals(light, BackgroundHelper.currentTheme(app))
        assertTrue(activity.isFinishing)
    }
}
