/*
 * Shows the loading-lyrics indicator through a Compose UI hosted in a FrameLayout, with its theme
 * colors held in a state flow so setColors recolors it by recomposition.
 */
package com.fenvaro.baselyric.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fenvaro.baselyric.ui.compose.ShowLoadingLyrics
import kotlinx.coroutines.flow.MutableStateFlow
import theme.LyricColors

class LyricLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts from colors built from the view's context until setColors replaces them.
     */
    private val _colors = MutableStateFlow(LyricColors.create(context))

    fun setColors(colors: LyricColors) { _colors.value = colors }

    init {
        val composeView = ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                val colors by _colors.collectAsStateWithLifecycle()
                ShowLoadingLyrics(themeColor = colors)
            }
        }
        // Both sizes of -1 mean MATCH_PARENT, so the indicator fills the frame.
        addView(composeView, -1, -1)
    }
}
