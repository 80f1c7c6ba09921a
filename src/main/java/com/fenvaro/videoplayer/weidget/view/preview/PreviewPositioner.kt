/*
 * Keeps a preview frame horizontally level with the thumb of a PreviewSeekBar. The seek bar passes
 * in the frame through attachPreview, which hides it. After that, each progress or max change goes
 * to onProgressChanged, and changes made before attaching are dropped. The companion object finds
 * the frame by id in a view tree.
 */
package com.fenvaro.videoplayer.weidget.view.preview

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class PreviewPositioner(private val seekBar: PreviewSeekBar) {
    private var previewView: FrameLayout? = null
    private var attached = false

    private fun updatePosition(progress: Int, max: Int) {
        if (!attached) return
        val previewX = computePreviewX(progress, max)
        previewView?.x = previewX.toFloat()
    }

    /**
     * 根据 SeekBar 拇指位置计算预览框的 X 坐标
     */
    private fun computePreviewX(progress: Int, max: Int): Int {
        // A max of zero would divide by zero, so the preview goes to x 0.
        if (max == 0) return 0
        val preview = previewView ?: return 0

        val parent = preview.parent as ViewGroup
        val lp = preview.layoutParams as ViewGroup.MarginLayoutParams
        val scale = progress.toFloat() / max
        val previewLeft = preview.left
        val parentRight =
            parent.width - (if (parent.paddingEnd == 0) 0 else parent.paddingRight) - lp.rightMargin
        val thumbOffset = seekBar.thumbOffset.toFloat()
        val minThumbX = seekBar.left.toFloat() + thumbOffset
        val maxThumbX = seekBar.right.toFloat() - thumbOffset
        // Centres the preview on the thumb. For example, a bar from 100 to 500 with thumbOffset 20
        // spans 120 to 480, so progress 50 of 100 puts the thumb at 300 and a 100px-wide preview
        // at 250.
        val newLeft = minThumbX + (maxThumbX - minThumbX) * scale - preview.width / 2f
        val newRight = preview.width + newLeft
        // The result is clamped between the frame's laid-out left edge, which setting x does not
        // change, and the parent's inner right edge.
        return if (newLeft >= previewLeft && newRight <= parentRight) {
            newLeft.toInt()
        } else if (newLeft < previewLeft) {
            previewLeft
        } else {
            parentRight - preview.width
        }
    }

    fun attachPreview(previewView: FrameLayout) {
        this.previewView = previewView
        this.previewView?.visibility = View.INVISIBLE
        attached = true
    }

    fun isAttached(): Boolean = attached

    fun onProgressChanged(progress: Int, max: Int) {
        updatePosition(progress, max)
    }

    companion object PreviewFinder {
        fun findPreviewFrame(parent: ViewGroup, id: Int): FrameLayout? {
            // -1 means no id was set. The search is depth-first and returns the first FrameLayout
            // that has the id.
            if (id == -1) return null
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child.id == id && child is FrameLayout) return child
                if (child is ViewGroup) {
                    val result = findPreviewFrame(child, id)
                    if (result != null && result.id == id) return result
                }
            }
            return null
        }
    }
}
