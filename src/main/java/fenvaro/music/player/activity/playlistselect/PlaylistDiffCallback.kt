/*
 * Tells ListAdapter's diff that two playlists are the same row when their ids match, and unchanged
 * only when the whole objects are equal.
 */
package fenvaro.music.player.activity.playlistselect

import androidx.recyclerview.widget.DiffUtil
import com.fenvaro.music.base.data.entity.Playlist

class PlaylistDiffCallback : DiffUtil.ItemCallback<Playlist>() {
    override fun areItemsTheSame(oldItem: Playlist, newItem: Playlist): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Playlist, newItem: Playlist): Boolean {
        return oldItem == newItem
    }
}
