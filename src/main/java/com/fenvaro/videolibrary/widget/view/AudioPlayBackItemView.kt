package com.fenvaro.videolibrary.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.fenvaro.videolibrary.ui.LibCallback

/**
 * The library screens' button for a video that goes on as background audio: shown while one
 * plays, it tells its listeners the audio's title and whether it is loading.
 */
class AudioPlayBackItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val listeners = LinkedHashSet<LibCallback>()

    init {
        visibility = GONE
    }

    fun addPlayListener(listener: LibCallback) {
        listeners.add(listener)
    }

    fun removePlayListener(listener: LibCallback) {
        listeners.remove(listener)
    }

    /** Background audio started ([title]) or stopped (null). */
    fun setPlaying(title: String?) {
        visibility = if (title == null) GONE else VISIBLE
        listeners.toList().forEach { it.onTitleChanged(title.orEmpty()) }
    }

    fun setLoading(loading: Boolean) {
        listeners.toList().forEach { it.onLoadingChanged(loading) }
    }
}
