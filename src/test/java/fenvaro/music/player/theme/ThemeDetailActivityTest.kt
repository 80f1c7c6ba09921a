/*
 * Two tests of choosing a theme. In both, the music service is created by hand and its binder is
 * registered for a bind to its component, because the screens bind it. The first opens the home
 * screen with storage access granted and waits for its background view. It then starts the detail
 * screen for theme 5 and presses apply, and checks the static current theme, the stored id,
 * BackgroundHelper's theme and the home background colour. The second clicks the custom slot in
 * the theme list and answers the picker it started with a picture URI. It then opens the custom
 * screen that follows and presses done.
 */
package fenvaro.music.player.theme

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.ImageView
import fenvaro.music.player.activity.MainActivity
import fenvaro.music.player.base.BaseApplication
import fenvaro.music.player.service.MusicService
import android.app.Activity
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import fenvaro.music.player.theme.activity.ThemeActivity
import fenvaro.music.player.theme.activity.ThemeCustomActivity
import fenvaro.music.player.theme.activity.ThemeDetailActivity
import fenvaro.music.player.theme.data.ThemeRepository
import launch.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.PermissionHelper
import theme.BackgroundHelper

/**
 * Choosing a preset in the theme detail pager and pressing apply makes it the app's theme, and the
 * home screen it was opened from (drawer, themes, detail) redraws its background; a picture picked
 * for the custom slot and applied on the custom screen is kept as the app's theme.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeDetailActivityTest {

    @get:Rule
    val screens = Screens()

    @Test
    fun applyingAPresetMakesItTheAppThemeAndTheHomeScreenFollows() {
        val app = RuntimeEnvironment.getApplication()
        // BaseActivity binds the player service.
        val service = Robolectric.setupService(MusicService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent())
        )
        // The home screen is opened with storage access already granted.
        shadowOf(app).grantPermissions(*PermissionHelper.STORAGE_PERMISSIONS)
        val main = screens.open(MainActivity::class.java)
        // The home screen's layout is inflated off the main thread.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (main.findViewById<ImageView>(musicplayer.bass.equalizer.R.id.library_bg) != null) break
            Thread.sleep(20)
        }
        // 5 is also the id the test expects to find later under theme_id in theme_settings.
        val light = ThemeRepository.find(5)
        val intent = Intent(app, ThemeDetailActivity::class.java)
            .putExtra("theme", light)
            .putExtra("fromSplash", false)
        // start keeps the controller. The home screen opened earlier stays alive underneath, so
        // its background can be read after apply.
        val controller = screens.start(ThemeDetailActivity::class.java, intent)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        activity.findViewById<android.view.View>(musicplayer.bass.equalizer.R.id.apply)!!.performClick()
        // Runs what the apply click posted before any state is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Ties theme 5 to the lightTheme constant through the static currentTheme.
        assertEquals(BaseApplication.lightTheme, BaseApplication.currentTheme)
        assertEquals(5, app.getSharedPreferences("theme_settings", Context.MODE_PRIVATE).getInt("theme_id", -1))
        assertEquals(light, BackgroundHelper.currentTheme(app))
        assertTrue(activity.isFinishing)
        val background = main.findViewById<ImageView>(musicplayer.bass.equalizer.R.id.library_bg)!!
        // Compares colours rather than drawables. Both the preset's bgDrawableId and the home
        // background must be ColorDrawables, or a cast fails.
        assertEquals((app.getDrawable(light.bgDrawableId) as ColorDrawable).color, (background.drawable as ColorDrawable).color)
    }

    @Test
    fun aPickedPictureAppliedOnTheCustomScreenIsKeptAsTheTheme() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(MusicService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent())
        )
        val themes = screens.open(ThemeActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val list = themes.findViewById<RecyclerView>(musicplayer.bass.equalizer.R.id.recyclerViewThemes)
        // The custom slot is looked up at the adapter position equal to CUSTOM_THEME_ID, so the
        // list must place it there.
        list.findViewHolderForAdapterPosition(ThemeRepository.CUSTOM_THEME_ID)!!.itemView.performClick()
        val picture = Uri.parse("content://media/external/images/media/7")
        // Robolectric does not run the picker. receiveResult delivers RESULT_OK with the picture
        // URI, as if the picker had returned to the themes screen, which then starts the custom
        // screen.
        shadowOf(themes).receiveResult(shadowOf(themes).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture))
        val custom = shadowOf(themes).nextStartedActivity
        assertEquals(ComponentName(app, ThemeCustomActivity::class.java), custom.component)

        // The recorded intent, with whatever extras the themes screen put in it, is replayed to
        // open the custom screen.
        val screen = screens.open(ThemeCustomActivity::class.java, custom)
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<android.view.View>(musicplayer.bass.equalizer.R.id.done)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Only the custom flag and the URI of the kept theme are checked.
        val kept = BackgroundHelper.currentTheme(app)
        assertTrue(kept.isCustomBg)
        assertEquals(picture, kept.uri)
        assertTrue(screen.isFinishing)
    }
}
