/*
 * Supplies playlists as a cold flow: each collection calls SongLoader.getPlaylists once and emits
 * that single list.
 */
package fenvaro.music.player.activity.playlistselect

import android.content.Context
import com.fenvaro.music.base.data.entity.Playlist
import com.fenvaro.music.base.ui.utils.SongLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PlaylistLoader {

    fun loadPlaylists(context: Context): Flow<List<Playlist>> {
        return flow {
            emit(SongLoader.getPlaylists(context) as MutableList<Playlist>)
        }
    }
}
