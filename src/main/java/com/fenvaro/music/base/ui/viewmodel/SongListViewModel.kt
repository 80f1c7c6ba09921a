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
     * Loading state is only changed through isLoading; loadSongs itself never toggles it.
     */
    val loading = MutableLiveData<Boolean>()

    init {
        songs.value = ArrayList()
        loading.value = false
    }

    /** Reading treats an unset value as not loading; setting assigns value, so only on the main thread. */
    var isLoading: Boolean
        get() = loading.value ?: false
        set(value) {
            loading.value = value
        }

    fun loadSongs(context: Context, duration: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val songList = SongLoader.loadSongs(context, duration)
            songs.postValue(songList)
        }
    }

}
