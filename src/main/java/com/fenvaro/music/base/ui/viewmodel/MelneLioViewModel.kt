/*
 * Collects lyric candidates for a song and filters them by title or artist. With sourceType 0 the
 * list comes from LocalSongSource; otherwise NetEaseLyricScript search results and
 * LyricFallbackFetcher results are merged into one list before allSongs is posted. filteredSongs
 * changes only through resetFilter and searchSongs, so one of them must be called after allSongs
 * updates.
 */
package com.fenvaro.music.base.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import localsource.LocalSongSource
import scriptresult.LyricScriptResult
import com.fenvaro.music.base.data.kit.LyricKit
import com.fenvaro.music.base.netease.lyric.script.LyricFallbackFetcher
import com.fenvaro.music.base.netease.lyric.script.NetEaseLyricScript
import lyricmodel.LyricItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MelneLioViewModel : ViewModel() {

    /**
     * Any value other than 0 selects the network branch of loadLyrics.
     */
    var sourceType = 0

    val allSongs = MutableLiveData<List<LyricItem>>()

    val filteredSongs = MutableLiveData<List<LyricItem>>()

    fun hasLocalLyric(path: String, musicName: String): Boolean {
        return LyricKit.hasLocalLyric(path, musicName)
    }

    fun resetFilter() {
        filteredSongs.value = allSongs.value ?: ArrayList()
    }

    fun loadLyrics(context: Context, musicName: String, artistName: String) {
        if (sourceType == 0) {
            viewModelScope.launch(Dispatchers.IO) {
                allSongs.postValue(LocalSongSource.load(context))
            }
        } else {
            NetEaseLyricScript.searchLyrics(context, musicName, artistName, object :
                NetEaseLyricScript.RequestListCallBack {
                override fun onResult(songs: List<LyricScriptResult>) {
                    val newList: MutableList<LyricItem> = ArrayList()
                    for (songResult in songs) {
                        val song = LyricItem(songResult.title, "")
                        song.artist = songResult.artist
                        song.lyricUrl = songResult.url
                        newList.add(song)
                    }
                    // The fallback fetch runs in its own IO coroutine; the list is posted once,
                    // after both sources are added, with fallback items marked sourceType 1.
                    viewModelScope.launch(Dispatchers.IO) {
                        val fallbackResults = LyricFallbackFetcher.fetch(musicName, artistName)
                        for (songResult in fallbackResults) {
                            val song = LyricItem(songResult.title, "")
                            song.artist = songResult.artist
                            song.lyricUrl = songResult.url
                            song.sourceType = 1
                            newList.add(song)
                        }
                        allSongs.postValue(newList)
                    }
                }
            })
        }
    }

    fun searchSongs(title: String) {
        try {
            // Case-sensitive substring match: an empty title keeps every item, and a null allSongs
            // gives an empty list. Assigns value directly, so it must run on the main thread.
            filteredSongs.value = allSongs.value?.filter {
                it.title.contains(title) || it.artist.contains(title)
            }?.toList() ?: ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
            filteredSongs.value = ArrayList()
        }
    }

    companion object {
    }
}
