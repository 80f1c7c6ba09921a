/*
 * Looks up lyrics for a song and artist name through a music search service and reports the result
 * to a LyricScriptCallBack. fetchAndSaveLyric is the main path. On the IO dispatcher it calls
 * findBestMatch to pick one search hit, then getLrcText to turn that hit's line list into LRC
 * text, and it reports success or failure on the main thread. searchSongsAsync returns every hit
 * instead, each with an album cover address. Both search paths build the same request through
 * searchAddress and read the abslist array of the JSON reply.
 */
package com.fenvaro.music.base.netease.lyric.script

import android.content.Context
import android.util.Log
import app.lyric.http.LyricHttpClient
import model.LyricScriptResult
import com.fenvaro.music.base.netease.lyric.utils.LyricFileUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.net.URLEncoder
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LyricFallbackFetcher {

    /**
     * The string ends in all=, so searchAddress can append the URL-encoded query directly.
     */
    private var searchUrl = "https://www.kuwo.cn/search/searchMusicBykeyWord?vipver=1&client=kt&ft=music&cluster=0&strategy=2012&encoding=utf8&rformat=json&mobi=1&issubtitle=1&show_copyright_off=1&pn=0&rn=5&all="

    /**
     * 保存歌词文件
     */
    private suspend fun downloadLyric(
        context: Context,
        lyric: String,
        bindId: Long,
        songId: Long,
        songName: String,
        artistName: String,
        callBack: NetEaseLyricScript.LyricScriptCallBack
    ) {
        // One result object is shared by the background save and the download call below, so both
        // record the same id, names and lyric.
        val lyricScriptResult = LyricScriptResult(songId, songName, artistName, lyric)
        
        // This runs in its own fire-and-forget scope. The delete and the save are ordered against
        // each other but not against LyricFileUtils.downloadLyric below, and this function does
        // not wait for them.
        CoroutineScope(Dispatchers.IO).launch {
            // Removes any earlier file named after the song with an .lrc suffix before saveLyric
            // runs.
            LyricFileUtils.deleteLyricFile(context, "$songName.lrc")
            LyricFileUtils.saveLyric(context, bindId, songName, lyric, lyricScriptResult)
        }
        
        LyricFileUtils.downloadLyric(
            context,
            bindId,
            "${context.getExternalCacheDir()}${File.separator}lrc",
            "",
            lyric,
            lyricScriptResult,
            callBack
        )
    }

    /**
     * The search address for "song - artist", the query URL-encoded after the all= parameter.
     */
    private fun searchAddress(context: Context, query: String): String =
        LyricHttpClient.serverUrl(context, searchUrl + URLEncoder.encode(query, "UTF-8"))

    /**
     * 格式化时间
     */
    private fun formatLrcTime(time: Float): String {
        // Splits the seconds value into whole minutes, whole seconds and hundredths taken from the
        // fraction, e.g. 75.25 gives 1, 15 and 25, formatted as 01:15.25; a minute count above 99
        // prints with more than two digits.
        val minutes = (time / 60).toInt()
        val seconds = (time % 60).toInt()
        val millis = ((time - time.toInt()) * 100).toInt()
        return String.format("%02d:%02d.%02d", minutes, seconds, millis)
    }

    /**
     * 搜索并返回最匹配的一个结果
     */
    private suspend fun findBestMatch(context: Context, songName: String, artistName: String): LyricScriptResult? {
        return try {
            // The query is the song and the artist joined by a spaced dash, the same form
            // searchSongs uses.
            val query = "$songName - $artistName"
            // The query "song - artist" goes after the all= parameter.
            val jsonString = LyricHttpClient.httpGet(searchAddress(context, query))
            val json = Gson().fromJson(jsonString, JsonObject::class.java)

            // A null parse, such as from a blank body, or a reply without abslist means there is
            // no match.
            if (json == null || !json.has("abslist")) return null

            json.getAsJsonArray("abslist")?.let { songsArray ->
                if (songsArray.size() > 0) {
                    // Hits are checked in reply order and the first that passes either rule wins,
                    // so an earlier partial match beats a later exact one.
                    for (item in songsArray) {
                        val songObj = item.asJsonObject
                        // A hit missing any of these fields throws, and the outer catch turns that
                        // into null for the whole search rather than skipping the hit.
                        val matchedId = songObj["DC_TARGETID"].asLong
                        val matchedName = songObj["SONGNAME"].asString
                        val matchedArtist = songObj["ARTIST"].asString
                        val albumUrl = "https://img3.kuwo.cn/star/albumcover/${songObj["web_albumpic_short"].asString}"

                        // 检查匹配
                        if ((matchedName.lowercase().contains(songName.lowercase()) ||
                                    songName.lowercase().contains(matchedName.lowercase())) &&
                            (matchedArtist.lowercase().contains(artistName.lowercase()) ||
                                    artistName.lowercase().contains(matchedArtist.lowercase()))
                        ) {

                            // In the first rule, titles match when either lowercased title
                            // contains the other, and artists match the same way, e.g. asking for
                            // Hello by Adele accepts a hit titled Hello (Live) by Adele. The
                            // result keeps the requested song name with the hit's id and artist,
                            // and its lyric is filled later.
                            return LyricScriptResult(
                                matchedId,
                                songName,
                                matchedArtist,
                                "",
                                albumUrl
                            ).apply {
                                setType(1)
                            }
                        }
                        // 检查匹配
                        if ((songName.lowercase().contains(matchedName.lowercase())) &&
                            (songName.lowercase().contains(matchedArtist.lowercase()))) {

                            // The second rule covers a song name that already holds the artist.
                            // Asking for Hello - Adele with artist Unknown fails the first rule on
                            // the artist, but it passes here because the name contains both the
                            // title Hello and the artist Adele.
                            return LyricScriptResult(
                                matchedId,
                                songName,
                                matchedArtist,
                                "",
                                albumUrl
                            ).apply {
                                setType(1)
                            }
                        }
                    }
                    // No hit passed either rule.
                    null
                } else null
            }
        } catch (e: Exception) {
            // Any network, parse or field error ends the search with null instead of propagating.
            e.printStackTrace()
            null
        }
    }

    /**
     * 搜索歌曲列表
     */
    private suspend fun searchSongs(context: Context, songName: String, artistName: String): List<LyricScriptResult> {
        val query = "$songName - $artistName"
        // Unlike in findBestMatch, the request and JSON parse sit outside the try, so their
        // exceptions reach the caller of searchSongsAsync.
        val jsonString = LyricHttpClient.httpGet(searchAddress(context, query))
        Log.e("KuwoLyricScript", "jsonString:${jsonString}")
        val json = Gson().fromJson(jsonString, JsonObject::class.java)

        if (json == null || !json.has("abslist")) return ArrayList()

        return try {
            val songsArray = json.getAsJsonArray("abslist")
            Log.e("getMusicsByQuery", "songsArray:${songsArray}")

            if (songsArray != null && songsArray.size() > 0) {
                // Every hit is mapped with no name filtering. A malformed hit throws inside map,
                // and the catch then returns an empty list for the whole reply.
                songsArray.map { item ->
                    val songObj = item.asJsonObject
                    val songId = songObj["DC_TARGETID"].asLong
                    val songName = songObj["SONGNAME"].asString
                    val artistName = songObj["ARTIST"].asString
                    val subAlbumUrl = songObj["web_albumpic_short"].asString
                    Log.e("getMusicsByQuery", "subAlbumUrl:${subAlbumUrl}")
                    val albumUrl = "https://img3.kuwo.cn/star/albumcover/${subAlbumUrl}"
                    Log.e("getMusicsByQuery", "albumUrl:${albumUrl}")
                    // Only the first albumcover/<digits>/ segment is rewritten to albumcover/500/,
                    // e.g. albumcover/120/a.jpg becomes albumcover/500/a.jpg. appendTail copies
                    // the rest, and an address with no such segment is copied unchanged.
                    val regex = Pattern.compile("(albumcover/\\d+/)")
                    val matcher = regex.matcher(albumUrl)
                    val sb = StringBuffer()
                    if (matcher.find()) {
                        matcher.appendReplacement(sb, "albumcover/" + 500 + "/")
                    }
                    matcher.appendTail(sb)
                    LyricScriptResult(
                        songId,
                        songName,
                        artistName,
                        "",
                        sb.toString()
                    ).apply {
                        setType(1)
                    }
                }
            } else ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    /**
     * 获取并保存歌词
     */
    suspend fun fetchAndSaveLyric(
        context: Context,
        bindId: Long,
        songName: String,
        artistName: String,
        callBack: NetEaseLyricScript.LyricScriptCallBack
    ) {
        // 在IO线程中执行网络请求和歌词处理
        val lrcResult = withContext(Dispatchers.IO) {
            // A null result from this block stands both for no match and for no lyric text.
            val searchResult = findBestMatch(context, songName, artistName)
            if (searchResult == null) {
                return@withContext null
            }else{
                val lrcText = try {
                    // getLrcText can throw from its network request, so this turns such failures
                    // into an empty string.
                    getLrcText(context, searchResult.id)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                // Only non-empty LRC text is attached; otherwise the block falls through to null.
                if (lrcText.isNotEmpty()){
                    searchResult.setLyric(lrcText)
                    return@withContext searchResult
                }
            }
            null
        }
        // 切换到主线程处理回调
        CoroutineScope(Dispatchers.Main).launch {
            // Callbacks go through a new main-thread scope, so this suspend function can return
            // before onResult or onFailure has run.
            if (lrcResult != null) {
                if (lrcResult.lyric.isEmpty()) {
                    callBack.onFailure(bindId)
                } else {
                    callBack.onResult(bindId, lrcResult)
                }
            } else {
                callBack.onFailure(bindId)
            }
        }
    }

    /**
     * 异步搜索歌曲列表
     */
    suspend fun searchSongsAsync(context: Context, songName: String, artistName: String): List<LyricScriptResult> {
        // Moves searchSongs onto the IO dispatcher; request and parse exceptions still propagate
        // to the caller.
        return withContext(Dispatchers.IO) {
            searchSongs(context, songName, artistName)
        }
    }

    /**
     * Fetches the song info and lyric reply for musicId and rebuilds it as LRC text, one
     * [mm:ss.xx]text line per lrclist entry in reply order. The request sits outside the try, so
     * network errors propagate. A missing data or lrclist field, or any parse error, yields an
     * empty string.
     */
    suspend fun getLrcText(context: Context, musicId: Long): String {
        val jsonString = LyricHttpClient.httpGet(
            LyricHttpClient.serverUrl(context, "https://www.kuwo.cn/newh5/singles/songinfoandlrc?musicId=" + musicId)
        )
        try {
            val json = Gson().fromJson(jsonString, JsonObject::class.java)
            if (json == null || !json.has("data")) return ""
            val data = json.getAsJsonObject("data")
            if (data == null || !data.has("lrclist")) return ""
            val lrclist = data.getAsJsonArray("lrclist")
            val stringBuilder = StringBuilder()
            for (i in 0 until lrclist.size()) {
                val lrcObject = lrclist[i].asJsonObject
                val text = lrcObject.get("lineLyric").asString
                // The time field is a string of seconds, e.g. 75.25 becomes the tag [01:15.25].
                lrcObject.get("time").asString.apply {
                    stringBuilder.append("[${formatLrcTime(this.toFloat())}]$text")
                    stringBuilder.append("\n")
                }
            }
            return stringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

}
