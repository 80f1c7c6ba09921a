/*
 * Keeps the app theme in one private preferences file and turns it into both a global theme mode
 * and a drawn background. applyTheme is the only writer here: it sets BaseApplication.currentTheme
 * and, when asked to save, stores the five keys and broadcasts ACTION_THEME_CHANGED. currentTheme
 * reads the same keys back, and setBackground and resolveType both build on its result, so a
 * redraw after the broadcast sees what applyTheme stored.
 */
package theme

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import app.media2.ImageLoader
import app.media2.IntentActions
import fenvaro.music.player.base.BaseApplication
import fenvaro.music.player.theme.Theme
import fenvaro.music.player.theme.data.ThemeRepository

/** How a theme's background is drawn: a plain colour or shape, or a picture (shown blurred). */
enum class CoverType { COLOR, IMAGE }

/**
 * Applies, keeps and draws the app's theme: the chosen preset or custom picture is saved in the
 * `theme_settings` preferences and the screens' background views load it from there.
 */
object BackgroundHelper {
    /**
     * These keys are shared by applyTheme and currentTheme; renaming one makes the next read miss
     * the saved value.
     */
    private const val PREFS = "theme_settings"
    private const val KEY_ID = "theme_id"
    private const val KEY_CUSTOM = "custom_bg"
    private const val KEY_URI = "custom_uri"
    private const val KEY_ALPHA = "custom_alpha"
    private const val KEY_BLUR = "custom_blur"

    /** The id of the preset that draws on a light background. */
    private const val LIGHT_THEME_ID = 5

    /**
     * Makes theme the app's theme: BaseApplication.currentTheme follows it (a custom picture is
     * the translucent theme, the light preset the light one), and with save it is kept for the
     * next start and the open screens redraw (ACTION_THEME_CHANGED).
     */
    @JvmStatic
    fun applyTheme(context: Context, theme: Theme, save: Boolean) {
        // Set even when save is false, so a preview changes the running mode without touching the
        // stored theme.
        BaseApplication.currentTheme = themeMode(theme)
        if (save) {
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so a receiver of the broadcast below already reads the new theme through
            // currentTheme.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_ID, theme.id)
                .putBoolean(KEY_CUSTOM, theme.isCustomBg)
                .putString(KEY_URI, theme.uri?.toString())
                .putFloat(KEY_ALPHA, theme.alpha)
                .putInt(KEY_BLUR, theme.blur)
                .apply()
            // setPackage limits the broadcast to this app's own receivers.
            context.sendBroadcast(Intent(IntentActions.ACTION_THEME_CHANGED).setPackage(context.packageName))
        }
    }

    /** The saved theme, the default preset until one was applied. */
    @JvmStatic
    fun currentTheme(context: Context): Theme {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val id = prefs.getInt(KEY_ID, ThemeRepository.DEFAULT_THEME_ID)
        val uri = prefs.getString(KEY_URI, null)
        // A custom flag without a stored URI falls back to the preset with the saved id; the 0.6
        // alpha and 0 blur defaults match ThemeViewModel's starting values.
        if (prefs.getBoolean(KEY_CUSTOM, false) && uri != null) {
            return Theme(id, true, Uri.parse(uri), prefs.getFloat(KEY_ALPHA, 0.6f), prefs.getInt(KEY_BLUR, 0))
        }
        return ThemeRepository.find(id)
    }

    /** Draws the saved theme's background into view (a screen whose layout lacks it passes null). */
    @JvmStatic
    fun setBackground(context: Context, view: ImageView?) {
        if (view == null) return
        val theme = currentTheme(context)
        val uri = theme.uri
        if (theme.isCustomBg && uri != null) {
            view.alpha = theme.alpha
            ImageLoader.loadUri(uri, view, view.width, view.height, theme.blur, 1)
        } else {
            // Reset to fully opaque because the same view may have shown a translucent custom
            // picture before.
            view.alpha = 1f
            view.setImageResource(theme.bgDrawableId)
        }
    }

    /** A custom picture, or a background drawable that is a bitmap, is an image; else a colour. */
    @JvmStatic
    fun resolveType(context: Context, theme: Theme): CoverType {
        if (theme.isCustomBg) return CoverType.IMAGE
        val drawable = ResourcesCompat.getDrawable(context.resources, theme.bgDrawableId, null)
        // Only ColorDrawable and GradientDrawable count as colour; any other drawable kind, such
        // as a bitmap or vector, is treated as an image.
        return if (drawable is ColorDrawable || drawable is GradientDrawable) CoverType.COLOR else CoverType.IMAGE
    }

    /**
     * The custom check comes first, so a custom theme with id 5 still gets the translucent mode;
     * every other preset gives 0.
     */
    private fun themeMode(theme: Theme): Int = when {
        theme.isCustomBg -> BaseApplication.translucentTheme
        theme.id == LIGHT_THEME_ID -> BaseApplication.lightTheme
        else -> 0
    }
}
