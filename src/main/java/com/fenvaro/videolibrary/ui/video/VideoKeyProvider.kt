/*
 * Selection predicate for the video list's SelectionTracker. It allows multi-select but refuses
 * positions equal to NO_POSITION or Int.MAX_VALUE, as well as placeholder video ids.
 */
package com.fenvaro.videolibrary.ui.video

import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.videostore.po.Video

class VideoKeyProvider : SelectionTracker.SelectionPredicate<Video>() {
    override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
        // NO_POSITION is -1, and the same checks apply whether the item is being selected or
        // deselected.
        return position != RecyclerView.NO_POSITION && position != Int.MAX_VALUE
    }

    override fun canSelectMultiple(): Boolean = true

    // Items carrying the placeholder ids -1 and -999 cannot be selected
    override fun canSetStateForKey(key: Video, nextState: Boolean): Boolean {
        return key.id != -1L && key.id != -999L
    }
}
