/*
 * Holds the lyric candidates a screen lists and a text-filtered copy of them. Depending on source,
 * candidates come from local LRC files or from NetEaseLyricScript followed by
 * LyricFallbackFetcher. fetchLyrics fills allLyrics from background work with postValue.
 * filteredLyrics changes only through resetFilter or filterLyrics, so callers must call one of
 * them after allLyrics changes. Both set LiveData values directly and must run on the main thread.
 */
package com.fenvaro.baselyric.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.baselyric.utils.MediaLrcUtils
import com.fenvaro.music.base.netease.lyric.script.LyricFallbackFetcher
import com.fenvaro.music.base.netease.lyric.script.NetEaseLyricScript
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.LyricFile
import model.LyricScriptResult

class LyricViewModel : ViewModel() {

    companion object

    val allLyrics = MutableLiveData<List<LyricFile>>()
    val filteredLyrics = MutableLiveData<List<LyricFile>>()
    /**
     * 0 selects local files; any other value selects the script search.
     */
    var source: Int = 0

    fun resetFilter() {
        val items = allLyrics.value ?: mutableListOf()
        filteredLyrics.value = items
    }

    fun fetchLyrics(context: Context, musicName: String, artistName: String) {
        if (source == 0) {
            viewModelScope.launch(Dispatchers.IO) {
                val scriptFile = MediaLrcUtils.listLrcFiles(context)
                allLyrics.postValue(scriptFile)
            }
        } else {
            NetEaseLyricScript.searchScriptList(
                context, musicName, artistName,
                object : NetEaseLyricScript.RequestListCallBack {
                    override fun onResult(
                        songs: MutableList<LyricScriptResult>
                    ) {
                        // The list is posted only after the fallback search finishes. Script
                        // results come first, then fallback results marked with type 1.
                        val lyricList = mutableListOf<LyricFile>()
                        songs.forEach { scriptResult ->
                            val lyricFile = LyricFile(scriptResult.songName, "")
                            lyricFile.setArtist(scriptResult.artistName)
                            lyricFile.setId(scriptResult.id)
                            lyricList.add(lyricFile)
                        }
                        // The coroutine runs in viewModelScope, so clearing the ViewModel cancels
                        // the fallback search and the post.
                        this@LyricViewModel.viewModelScope.launch(Dispatchers.IO) {
                            val fallbackResult = LyricFallbackFetcher.searchSongsAsync(context, musicName, artistName)
                            fallbackResult.forEach {
                                val lyricFile = LyricFile(it.songName, "")
                                lyricFile.setArtist(it.artistName)
                                lyricFile.setId(it.id)
                                lyricFile.setType(1)
                                lyricList.add(lyricFile)
                            }
                            allLyrics.postValue(lyricList)
                        }
                    }
                })
        }
    }

    fun filterLyrics(title: String) {
        try {
            val items = allLyrics.value ?: mutableListOf()
            val list = items.filter { lyricFile ->
                lyricFile.title.contains(title) || lyricFile.artist.contains(title)
            }.toMutableList()
            filteredLyrics.value = list
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while filtering leaves the shown list empty rather than stale.
            filteredLyrics.value = mutableListOf()
        }
    }
}
