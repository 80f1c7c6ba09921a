/*
 * Span lookup for the video grid that sizes each item from the adapter's view type.
 */
package com.fenvaro.videolibrary.ui.video

import androidx.recyclerview.widget.GridLayoutManager

class VideoSpanSizeLookup(
    private val fragment: VideoFragment
) : GridLayoutManager.SpanSizeLookup() {

    /**
     * For example, a position with view type 2 gets span 2, while any type other than 2 or 3 gets
     * span 1.
     */
    override fun getSpanSize(position: Int): Int {
        // View types 2 and 3 span the whole row
        return if (
            fragment.videoAdapter.getItemViewType(position) == 2 ||
            fragment.videoAdapter.getItemViewType(position) == 3
        ) 2 else 1
    }
}
