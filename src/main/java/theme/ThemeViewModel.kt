/*
 * Holds the custom background sliders' values as state flows that the screen observes and writes
 * back through the setters; values are stored as given, with no range check.
 */
package theme

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The custom theme screen's background alpha (0.0-1.0) and blur radius, as Theme's defaults. */
class ThemeViewModel : ViewModel() {
    private val alpha = MutableStateFlow(0.6f)
    private val blur = MutableStateFlow(0)

    fun alphaFlow(): StateFlow<Float> = alpha

    fun blurFlow(): StateFlow<Int> = blur

    fun setAlpha(value: Float) {
        alpha.value = value
    }

    fun setBlur(value: Int) {
        blur.value = value
    }
}
