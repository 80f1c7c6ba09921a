/*
 * Builds the colour set the lyric screens draw with: either a fixed dark scheme, or one picked
 * from the device's night mode with the accent taken from resources. create reads the
 * configuration and the colorAccent resource only when it is called, so the result does not follow
 * a later configuration change by itself.
 */
package theme

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import musicplayer.bass.equalizer.R

/**
 * Colours of the lyric screens and their dialogs: background, text (content and titles), the
 * accent (buttons, cursor) and the text on the accent, and whether the scheme is dark.
 */
data class LyricColors(
    val backgroundColor: Color,
    val contentColor: Color,
    val titleColor: Color,
    val accentColor: Color,
    val onAccentColor: Color,
    val isDark: Boolean,
) {
    companion object {

        /** The dark scheme of the player screens. */
        @JvmStatic
        fun defaults(): LyricColors = LyricColors(
            backgroundColor = Color(0xFF1E1E24),
            contentColor = Color(0xFFE6E6EA),
            titleColor = Color.White,
            accentColor = Color(0xFF7C4DFF),
            onAccentColor = Color.White,
            isDark = true,
        )

        /** The app's accent on a background following the device's dark mode. */
        @JvmStatic
        fun create(context: Context): LyricColors {
            // Only UI_MODE_NIGHT_YES counts as dark; an undefined night mode gives the light
            // scheme.
            val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
            val accent = Color(ContextCompat.getColor(context, R.color.colorAccent))
            return if (night) {
                // Reuses defaults() and swaps in only the resource accent, so the two dark schemes
                // differ in that colour alone.
                defaults().copy(accentColor = accent)
            } else {
                LyricColors(
                    backgroundColor = Color.White,
                    contentColor = Color(0xFF333333),
                    titleColor = Color.Black,
                    accentColor = accent,
                    onAccentColor = Color.White,
                    isDark = false,
                )
            }
        }
    }
}
