/*
 * Exposes the repository's theme stream as themeList for a theme-list screen, and keeps the
 * selected theme privately as a state flow that starts empty (null).
 */
package theme

import androidx.lifecycle.ViewModel
import fenvaro.music.player.theme.Theme
import fenvaro.music.player.theme.data.ThemeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ThemeListViewModel(themeRepository: ThemeRepository) : ViewModel() {

    val themeList: Flow<MutableList<Theme>> = themeRepository.themeStream()

    /**
     * Writes to the selection go through this mutable flow, and reads go through selectedTheme
     * below.
     */
    private val mutableSelectedTheme = MutableStateFlow<Theme?>(null)

    private val selectedTheme: StateFlow<Theme?> = mutableSelectedTheme
}
