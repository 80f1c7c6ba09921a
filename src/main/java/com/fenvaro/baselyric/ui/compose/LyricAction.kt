/*
 * Each factory pairs a fixed icon and string resource with the tap lambda the caller passes in.
 * Data-class equality includes onClick, so actions built from separate lambdas compare unequal
 * even with the same icon and title.
 */
package com.fenvaro.baselyric.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.res2.ResourceIds
import app.res2.StringIds

/** One button of the no-lyrics panel: its icon, its label and what a tap does. */
data class LyricAction(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val onClick: () -> Unit,
) {
    /**
     * The factories only fill the two resource ids, and what a tap does comes entirely from the
     * lambda.
     */
    companion object {
        /** Search the lyric online. */
        fun search(onClick: () -> Unit) = LyricAction(ResourceIds.lyric_ic_search, StringIds.lyrics_search_online, onClick)

        /** Bind a local .lrc file. */
        fun browse(onClick: () -> Unit) = LyricAction(ResourceIds.lyric_ic_add, StringIds.lyrics_add_local, onClick)

        /** Write the lyric by hand. */
        fun edit(onClick: () -> Unit) = LyricAction(ResourceIds.lyric_ic_edit, StringIds.lyrics_edit, onClick)
    }
}
