/*
 * Reads a previewFrameLayout id from XML and, after layout, finds that FrameLayout in the window's
 * view tree and hands it to a PreviewPositioner. From then on, every setMax or setProgress call
 * moves the frame to the new thumb position.
 */
package com.fenvaro.videoplayer.weidget.view.preview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatSeekBar
import com.fenvaro.videoplayer.Styleables

class PreviewSeekBar : AppCompatSeekBar {
    private var previewHelper: PreviewPositioner? = null
    private var previewFrameId: Int = -1

    constructor(context: Context?) : super(context!!) {
        initPreview(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initPreview(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        initPreview(context, attrs)
    }

    private fun initPreview(context: Context, attrs: AttributeSet?) {
        previewHelper = PreviewPositioner(this)
        val tArray = context.theme.obtainStyledAttributes(attrs, Styleables.PreviewSeekBar, 0, 0)
        // This is -1 when the attribute is absent, so the lookup in onLayout returns null.
        previewFrameId = tArray.getResourceId(Styleables.PreviewSeekBar_previewFrameLayout, -1)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Searches from the root view on each layout pass until the frame is found; once it is
        // attached, the search stops.
        previewHelper?.let {
            if (!it.isAttached()) {
                val parent = rootView as ViewGroup
                val frame = PreviewPositioner.PreviewFinder.findPreviewFrame(parent, previewFrameId)
                frame?.let { layout ->
                    it.attachPreview(layout)
                }
            }
        }
    }

    override fun setMax(max: Int) {
        // Calls made while the superclass constructor runs find previewHelper still null, so the
        // update is skipped.
        super.setMax(max)
        previewHelper?.onProgressChanged(progress, max)
    }

    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        previewHelper?.onProgressChanged(progress, max)
    }
}
