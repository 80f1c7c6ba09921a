/*
 * An image button that mirrors the global AudioPlayService.audioTitle LiveData. It observes
 * forever while attached to a window and stops on detach, so a detached view neither updates nor
 * keeps the observer registered. Each emitted title goes through setPlaying, which toggles
 * visibility and forwards the title to the registered callbacks. setLoading only forwards.
 * Listeners sit in an insertion-ordered set, so a repeated add is ignored and callbacks run in
 * registration order.
 */
package com.fenvaro.videolibrary.widget.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.fenvaro.video.videoplayercore.service.AudioPlayService
import com.fenvaro.videolibrary.ui.LibCallback
import com.fenvaro.videoplayer.VideoPlayerActivity

/**
 * The library screens' button for a video that goes on as background audio: shown while one
 * plays ([AudioPlayService.audioTitle]), it tells its listeners the audio's title and whether it
 * is loading.
 */
class AudioPlayBackItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val listeners = LinkedHashSet<LibCallback>()

    private val audioObserver = Observer<String?> { setPlaying(it) }

    init {
        // The view stays hidden until a non-null title arrives. observeForever delivers the
        // current value as soon as the view is attached, if one is set.
        visibility = GONE
        // A tap takes the audio back to the player screen, as the notification does.
        setOnClickListener { context.startActivity(Intent(context, VideoPlayerActivity::class.java)) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AudioPlayService.audioTitle.observeForever(audioObserver)
    }

    override fun onDetachedFromWindow() {
        AudioPlayService.audioTitle.removeObserver(audioObserver)
        super.onDetachedFromWindow()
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
        // Iterating a copy lets a listener remove itself during the callback. A null title reaches
        // listeners as an empty string.
        listeners.toList().forEach { it.onTitleChanged(title.orEmpty()) }
    }

    fun setLoading(loading: Boolean) {
        listeners.toList().forEach { it.onLoadingChanged(loading) }
    }
}
