/*
 * Builds the fixed theme list: the custom slot, the default, and four presets whose background
 * drawable also serves as the thumbnail, two of them with an accent colour. Each call builds a
 * fresh list, so a caller may change the list it gets without affecting later callers.
 */
package fenvaro.music.player.theme.data

import fenvaro.music.player.theme.Theme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import musicplayer.bass.equalizer.R

/**
 * The themes the theme screens list. Id 0 is the custom slot (the user's own picture); the others
 * are the built-in presets, id 1 being the default dark theme.
 */
class ThemeRepository {

    /**
     * Emits one freshly built list and completes, so a collector sees nothing new until it
     * collects again.
     */
    fun themeStream(): Flow<MutableList<Theme>> = flowOf(themes())

    companion object {
        /** The custom slot's id, the first item of the list. */
        const val CUSTOM_THEME_ID = 0
        // The fallback of find for any id not in the list.
        const val DEFAULT_THEME_ID = 1

        // Ids 0 to 5 match the list positions, custom slot first.
        @JvmStatic
        fun themes(): MutableList<Theme> = mutableListOf(
            Theme(CUSTOM_THEME_ID),
            Theme(DEFAULT_THEME_ID),
            Theme(2, bgDrawableId = R.drawable.theme_bg_blue, thumbnailId = R.drawable.theme_bg_blue),
            Theme(3, bgDrawableId = R.drawable.theme_bg_green, colorAccept = R.color.theme_accent_green,
                thumbnailId = R.drawable.theme_bg_green),
            Theme(4, bgDrawableId = R.drawable.theme_bg_red, colorAccept = R.color.theme_accent_red,
                thumbnailId = R.drawable.theme_bg_red),
            Theme(5, bgDrawableId = R.drawable.theme_bg_light, thumbnailId = R.drawable.theme_bg_light),
        )

        /** The preset with this id, or the default theme when there is none. */
        @JvmStatic
        fun find(id: Int): Theme = themes().firstOrNull { it.id == id } ?: Theme(DEFAULT_THEME_ID)
    }
}
