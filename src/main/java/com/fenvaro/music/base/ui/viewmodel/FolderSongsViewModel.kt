/*
 * Loads one folder's songs on the IO dispatcher and posts them to a LiveData that starts as an
 * empty list, so observers see an empty list before the first load ends.
 */
package com.fenvaro.music.base.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.music.base.data.entity.Folder
import com.fenvaro.music.base.data.entity.Song
import com.fenvaro.music.base.ui.utils.SongLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FolderSongsViewModel : ViewModel() {

    val songs = MutableLiveData<List<Song>>()

    init {
        songs.value = ArrayList()
    }

    fun loadFolderSongs(context: Context, folder: Folder, duration: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val songList = SongLoader.loadSongsInFolder(context, folder.id, duration)
            // postValue is needed because this runs off the main thread.
            songs.postValue(songList)
        }
    }
}
