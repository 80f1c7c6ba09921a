/*
 * Loads all songs and the folder list on the IO dispatcher and posts each result to its own
 * LiveData, both starting as empty lists.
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

class LibraryViewModel : ViewModel() {

    val folders = MutableLiveData<List<Folder>>()

    val songs = MutableLiveData<List<Song>>()

    init {
        folders.value = ArrayList()
        songs.value = ArrayList()
    }

    fun loadAllSongs(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Passes 0 as the duration argument, while loadFolders forwards the caller's value.
            val songList = SongLoader.loadSongs(context, 0)
            songs.postValue(songList)
        }
    }

    fun loadFolders(context: Context, duration: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val folderList = SongLoader.loadFolders(context, duration)
            // Every loaded folder is marked selected before posting, so observers start with all
            // folders selected.
            for (folder in folderList) folder.isSelected = true
            folders.postValue(folderList)
        }
    }
}
