/*
 * Keeps the current theme as a state flow that starts null and changes only through setTheme. It
 * also passes on the theme stream of a repository that it builds for itself.
 */
package theme

import androidx.lifecycle.ViewModel
import fenvaro.music.player.theme.Theme
import fenvaro.music.player.theme.data.ThemeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ThemeViewModel2: ViewModel() {
    private val mutableTheme = MutableStateFlow<Theme?>(null)
    val theme: StateFlow<Theme?> = mutableTheme

    /**
     * Each instance constructs its own ThemeRepository here instead of taking one as a constructor
     * argument.
     */
    private val repository = ThemeRepository()

    fun getThemeStream() :Flow<MutableList<Theme>> {
        return repository.themeStream()
    }

    fun setTheme(theme: Theme) {
        // Assigning the value emits the new theme to every collector of theme.
        mutableTheme.value = theme
    }

}
