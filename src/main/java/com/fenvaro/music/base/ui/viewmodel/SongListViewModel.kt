package com.fenvaro.music.base.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.music.base.data.entity.Song
import com.fenvaro.music.base.ui.utils.SongLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SongListViewModel : ViewModel() {

    val songs = MutableLiveData<List<Song>>()

    /**
     * Loading state is only changed through setLoading; loadSongs itself never toggles it.
     */
    val loading = MutableLiveData<Boolean>()

    init {
        songs.value = ArrayList()
        loading.value = false
    }

    fun isLoading(): Boolean {
        // Treats an unset value as not loading.
        return loading.value ?: false
    }

    fun loadSongs(context: Context, duration: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val songList = SongLoader.loadSongs(context, duration)
            songs.postValue(songList)
        }
    }

    fun setLoading(loading: Boolean) {
        // Assigns value directly, so this must be called on the main thread.
        this.loading.value = loading
    }
}
