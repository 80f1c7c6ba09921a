/*
 * Shows the no-lyrics panel by hosting a Compose UI inside a classic FrameLayout. Song info, icon,
 * title and colors live in state flows that the composition collects, so each setter call reaches
 * the screen through recomposition without touching the view tree, and the latest value set always
 * wins.
 */
package com.fenvaro.baselyric.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fenvaro.baselyric.ui.compose.ShowNoLyricsPanel
import kotlinx.coroutines.flow.MutableStateFlow
import app.res2.ResourceIds
import app.res2.StringIds
import theme.LyricColors

class LyricEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds id, song name and artist as one value so updateSongInfo changes all three together; -1
     * with empty strings is the state before any song is set.
     */
    private val _songInfo = MutableStateFlow(Triple(-1L, "", ""))

    /**
     * Null is accepted for both resources and is passed straight to the panel.
     */
    private val _imgNormal = MutableStateFlow<Int?>(ResourceIds.lyric_img_normal)
    private val _noLyrics = MutableStateFlow<Int?>(StringIds.lyrics_no_find)
    private val _colors = MutableStateFlow(LyricColors.create(context))

    fun updateSongInfo(musicId: Long, songName: String, artistName: String) {
        _songInfo.value = Triple(musicId, songName, artistName)
    }

    fun setColors(colors: LyricColors) { _colors.value = colors }
    fun setImgNormal(res: Int?) { _imgNormal.value = res }
    fun setNoLyrics(res: Int?) { _noLyrics.value = res }

    init {
        val composeView = ComposeView(context).apply {
            // Disposes the composition when the view leaves the window or a pooling container
            // releases it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                val info by _songInfo.collectAsStateWithLifecycle()
                val imgNormal by _imgNormal.collectAsStateWithLifecycle()
                val noLyrics by _noLyrics.collectAsStateWithLifecycle()
                val colors by _colors.collectAsStateWithLifecycle()
                ShowNoLyricsPanel(
                    songId = info.first,
                    songName = info.second,
                    artistName = info.third,
                    iconResource = imgNormal,
                    titleResource = noLyrics,
                    themeColor = colors
                )
            }
        }
        // Width and height of -1 are MATCH_PARENT, so the panel fills this frame.
        addView(composeView, -1, -1)
    }
}
