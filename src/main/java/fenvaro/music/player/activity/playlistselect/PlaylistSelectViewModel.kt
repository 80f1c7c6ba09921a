/*
 * Holds the playlists for a multi-select screen and the number currently selected, each as a
 * StateFlow. Selection lives in the isSelected flags of the Playlist objects, which are changed in
 * place. selectedCount is recomputed only when updateSelectedCount runs, which toggleSelectAll and
 * deleteSelected do at their end. Deletion sends the selected ids to SongLoader and drops them
 * from the list only if it reports success.
 */
package fenvaro.music.player.activity.playlistselect

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fenvaro.music.base.data.entity.Playlist
import com.fenvaro.music.base.ui.utils.SongLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaylistSelectViewModel(
    context: Context,
    repository: PlaylistLoader
) : ViewModel() {

    private val _playlists = MutableStateFlow<List<Playlist>>(emptyList())
    val playlists: StateFlow<List<Playlist>> = _playlists
    private val _selectedCount = MutableStateFlow(0)
    val selectedCount : StateFlow<Int> = _selectedCount

    init {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO){
                repository.loadPlaylists(context)
            }
            // loadPlaylists yields a Flow; each emission replaces the whole list, and collecting
            // lasts until the view model is cleared.
            result.flowOn(Dispatchers.IO).collect { playlist ->
                _playlists.value = playlist
            }
        }
    }

    fun isAllSelected(): Boolean {
        // An empty list counts as not all selected, so toggleSelectAll selects rather than clears.
        return if (_playlists.value.isEmpty()) false else _playlists.value.all { it.isSelected }
    }

    fun deleteSelected(context: Context) {
        viewModelScope.launch (Dispatchers.Main){
            val currentData = playlists.value
            val selectedData = currentData.filter { it.isSelected }
            val selectedIds = selectedData.map { it.id }.toLongArray()
            val isDelete = withContext(Dispatchers.IO){
                 SongLoader.deleteSongsInPlaylists(context, selectedIds)
            }
            // On failure the list is kept and only the count is refreshed.
            if (isDelete) {
                // 删除成功后再更新
                _playlists.value =
                    currentData.filter { !selectedIds.contains((it.id)) }
                // setPackage limits this broadcast to receivers in the app's own package.
                context.applicationContext.sendBroadcast(
                    Intent("musicplayer.bass.equalizer.delete_playlist_success")
                        .setPackage(context.packageName)
                )
            }
            updateSelectedCount()
        }
    }

    fun updateSelectedCount() {
        val selectedSize = _playlists.value.count {
            it.isSelected
        }
        _selectedCount.value = selectedSize
    }

    fun toggleSelectAll() {
        if (isAllSelected()) {
            // Flags change in place on the same list, so playlists emits nothing; observers see
            // the change through selectedCount.
            _playlists.value.forEach { item ->
                item.isSelected = false
            }
        } else {
            _playlists.value.forEach { item ->
                item.isSelected = true
            }
        }
        updateSelectedCount()
    }

    class PlaylistSelectViewModelFactory(
        private val context: Context,
        private val repository: PlaylistLoader
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(PlaylistSelectViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return PlaylistSelectViewModel(context, repository) as T
            }
            // Any other requested class is rejected rather than built.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
