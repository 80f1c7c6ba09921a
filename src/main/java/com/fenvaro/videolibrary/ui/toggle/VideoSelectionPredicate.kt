/*
 * Decides which rows the list's SelectionTracker, keyed by Video, may select. Placeholder rows are
 * refused by their id and stray positions by their index, while any number of real videos may be
 * chosen.
 */
package com.fenvaro.videolibrary.ui.toggle

import androidx.recyclerview.selection.SelectionTracker
import com.fenvaro.videostore.po.Video

class VideoSelectionPredicate : SelectionTracker.SelectionPredicate<Video>() {

    // Videos carrying the sentinel ids -1 and -999 cannot be selected.
    override fun canSetStateForKey(key: Video, nextState: Boolean): Boolean {
        // Only the id is checked; every other field of the key is ignored.
        return key.id != -1L && key.id != -999L
    }

    override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
        // Rejects -1 (RecyclerView.NO_POSITION) and Integer.MAX_VALUE, so taps outside a bound
        // item change no selection.
        return position != -1 && position != Integer.MAX_VALUE
    }

    /**
     * Multi-select is always allowed; SelectionTracker otherwise keeps at most one key.
     */
    override fun canSelectMultiple(): Boolean {
        return true
    }
}
