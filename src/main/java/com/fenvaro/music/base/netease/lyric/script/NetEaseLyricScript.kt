/*
 * Looks up a song's lyric on a remote music service from a title and artist, and hands the outcome
 * to a callback. fetchLyric cancels any earlier job and starts matchLyric, which posts a search,
 * picks the first hit whose title and first artist overlap the request, and reports it with an
 * empty lyric. The wrapper callback in fetchLyric then passes a match to fetchLyricById, which
 * fetches the lyric JSON for handleLyricResponse to report or save; a miss goes to
 * LyricFallbackFetcher. searchScriptList returns every search hit instead, and fetchLyricText
 * returns plain lyric text from the call itself.
 */
package com.fenvaro.music.base.netease.lyric.script

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import app.lyric.http.LyricHttpClient
import model.LyricScriptResult
import com.fenvaro.music.base.netease.lyric.entity.Song
import com.fenvaro.music.base.netease.lyric.utils.LyricFileUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object NetEaseLyricScript {
    private var userAgent: String = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML,like Gecko) Chrome/115.0.0.0 Safari/537.36"
    /**
     * Coroutine launched by the latest fetchLyric or searchScriptList call; both cancel it before
     * replacing it, so only the newest request's main-dispatcher coroutine stays active.
     */
    private var job: Job? = null

    /**
     * The system "http.agent" value, where there is one, replaces the desktop browser string set
     * above.
     */
    init {
        userAgent = System.getProperty("http.agent") ?: userAgent
    }

    /**
     * Reports whether any character lies between U+4E00 and U+9FA5; find() stops at the first hit,
     * so "abc 你" gives true and "abc" gives false.
     */
    private fun containsChinese(content: String): Boolean {
        val pattern = Pattern.compile("[\u4e00-\u9fa5]")
        val matcher = pattern.matcher(content)
        return matcher.find()
    }

    /**
     * Region code of the configuration's primary locale, e.g. "CN" for zh_CN, or an empty string
     * when the locale has no country; matchLyric compares it lowercased with "cn".
     */
    private fun countryCode(context: Context): String {
        val configuration: Configuration = context.resources.configuration
        return configuration.locale.country
    }

    /**
     * Joins title and artist with a hyphen (e.g. "Song-Artist"), lets WyyParams turn that query
     * into the encSecKey and params form fields, and posts them to the URL LyricHttpClient derives
     * from url. Any exception yields an empty string, which both parsers turn into an empty list.
     */
    private fun requestSearch(context: Context, url: String, songName: String, artistName: String): String {
        try {
            val result = WyyParams.fromQuery("$songName-$artistName")
            val params = listOf(Pair("encSecKey", result.encSecKey), Pair("params", result.encText))
            return LyricHttpClient.httpPost(LyricHttpClient.serverUrl(context, url), params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Overload that never saves files: it forwards with download set to false.
     */
    @JvmStatic
    fun fetchLyric(
        context: Context,
        bindId: Long,
        songName: String,
        artistName: String,
        lyricScriptCallBack: LyricScriptCallBack
    ) {
        fetchLyric(context, bindId, songName, artistName, false, lyricScriptCallBack)
    }

    @JvmStatic
    fun fetchLyric(
        context: Context,
        bindId: Long,
        songName: String,
        artistName: String,
        download: Boolean,
        lyricScriptCallBack: LyricScriptCallBack
    ) {
        // Shared by every matchLyric call for this request; each call appends the songs it parsed.
        val songs = mutableListOf<Song>()
        // Drops a superseded lookup started here or by searchScriptList before starting the new
        // one.
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            // Starts on the suggest endpoint with reload false. The wrapper callback turns a match
            // into a lyric request and a miss into the fallback fetcher, so the caller's callback
            // sees only the final outcome.
            matchLyric(
                context,
                "https://music.163.com/weapi/search/suggest/web?csrf_token=",
                bindId,
                songName,
                artistName,
                false,
                download,
                songs,
                object : LyricScriptCallBack {
                    // The match carries only id, title and artist, so fetching the lyric takes a
                    // second request, made on an IO scope.
                    override fun onResult(id: Long, scriptResult: LyricScriptResult) {
                        val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
                        scope.launch {
                            // Uses the hit's own title and artist rather than the caller's
                            // strings, so results and file names follow the search hit while
                            // bindId still identifies the caller's request.
                            fetchLyricById(
                                context,
                                bindId,
                                scriptResult.id,
                                scriptResult.songName,
                                scriptResult.artistName,
                                download,
                                lyricScriptCallBack
                            )
                        }
                    }

                    // id is the bindId given to matchLyric; the fallback searches with the
                    // caller's original title and artist.
                    override fun onFailure(id: Long) {
                        fetchLyricFallback(context, id, songName, artistName, lyricScriptCallBack)
                    }
                })
        }
    }

    /**
     * 获取指定歌曲的歌词文本
     * @param songId 目标歌曲id
     */
    @JvmStatic
    fun fetchLyricText(context: Context, songId: Long): String {
        var json = ""
        try {
            val params = listOf(
                Pair("id", "$songId"),
                Pair("lv", "1"),
                Pair("tv", "-1")
            )
            // Joins the pairs into a query, e.g. songId 42 gives id=42&lv=1&tv=-1.
            val urlStr = "https://music.163.com/api/song/lyric?${params.joinToString("&"){ (key, value) -> "$key=$value" }}"
            // The body comes back as the call's return value, so the whole request completes
            // before this function returns.
            json = LyricHttpClient.httpGet(LyricHttpClient.serverUrl(context, urlStr))
            return parseLyric(json)
        } catch (e: Exception) {
            // Network errors also end in an empty string, so callers cannot tell a failed request
            // from a song with no lyric.
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取指定歌曲的歌词文本
     * @param songId 目标歌曲id
     */
    @JvmStatic
    fun fetchLyricById(
        context: Context,
        bindId: Long,
        songId: Long,
        netEaseSongName: String,
        netEaseArtistName: String,
        download: Boolean,
        lyricScriptCallBack: LyricScriptCallBack
    ) {
        var json = ""
        try {
            val params = listOf(
                Pair("id", "$songId"),
                Pair("lv", "1"),
                Pair("tv", "-1")
            )
            val urlStr = "https://music.163.com/api/song/lyric?${params.joinToString("&"){ (key, value) -> "$key=$value" }}"
            // Same query as fetchLyricText; handleLyricResponse reports the outcome through the
            // callback instead of returning text.
            json = LyricHttpClient.httpGet(LyricHttpClient.serverUrl(context, urlStr))
            handleLyricResponse(
                context,
                json,
                bindId,
                songId,
                netEaseSongName,
                netEaseArtistName,
                lyricScriptCallBack,
                download
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures are posted on the main dispatcher, as in handleLyricResponse's own failure
            // paths.
            val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                lyricScriptCallBack.onFailure(bindId)
            }
        }
    }

    /**
     * Always answers through onResult on the main dispatcher, even when searching throws; the list
     * is then empty or partial, and there is no failure callback.
     */
    @JvmStatic
    fun searchScriptList(
        context: Context,
        songName: String,
        artistName: String,
        requestListCallBack: RequestListCallBack
    ) {
        val searchScriptList = mutableListOf<LyricScriptResult>()
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            // Network and parsing run on IO; the coroutine resumes on the main dispatcher with the
            // list before calling back.
            val scriptList = withContext(Dispatchers.IO) {
                try {
                    val url = "https://music.163.com/weapi/search/suggest/web?csrf_token="
                    val json = requestSearch(context, url, songName, artistName)
                    val scriptList = parseSearchScripts(url, json)
                    if (scriptList.isNotEmpty()) {
                        searchScriptList.addAll(scriptList)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return@withContext searchScriptList
            }
            requestListCallBack.onResult(scriptList)
        }
    }

    /**
     * Searches url on its own IO scope. The first acceptable hit goes to onResult on the main
     * dispatcher; otherwise onFailure is called, unless reload is true and the region is CN or
     * either string has Chinese characters, in which case it calls itself once more on the
     * cloudsearch endpoint with reload false.
     */
    private fun matchLyric(
        context: Context,
        url: String,
        bindId: Long,
        songNameStr: String,
        artistNameStr: String,
        reload: Boolean,
        download: Boolean,
        songs: MutableList<Song>,
        lyricScriptCallBack: LyricScriptCallBack
    ) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            // Left outside the try because requestSearch catches its own errors; an empty body
            // parses to an empty list and reaches the no-data branch.
            val json = requestSearch(context, url, songNameStr, artistNameStr)
            try {
                val songList = parseSearchSongs(url, json)
                if (songList.isNotEmpty()) {
                    songs.addAll(songList)
                    var matchSong: Song? = null
                    // Hits are tried in listed order and the first to pass wins. The title check
                    // is two-way containment under Locale.ROOT lowercasing: request "Hello"
                    // accepts hit "hello (live)", and request "Hello (Live)" accepts hit "Hello".
                    for (song in songList) {
                        if (song.name.lowercase(Locale.ROOT).contains(songNameStr.lowercase(Locale.ROOT))
                            || songNameStr.lowercase(Locale.ROOT)
                                .contains(song.name.lowercase(Locale.ROOT))
                        ) {
                            // Only the hit's first artist is compared. It passes if it contains
                            // the requested artist, if the requested artist contains it ("Artist A
                            // & B" contains "Artist A"), or if the requested title contains it
                            // ("Song - Artist A").
                            if (song.artists[0].name.lowercase(Locale.ROOT)
                                    .contains(artistNameStr.lowercase(Locale.ROOT))
                            ) {
                                matchSong = song
                                break
                            }
                            if (artistNameStr.lowercase(Locale.ROOT)
                                    .contains(song.artists[0].name.lowercase(Locale.ROOT))
                            ) {
                                matchSong = song
                                break
                            }
                            if (songNameStr.lowercase(Locale.ROOT)
                                    .contains(song.artists[0].name.lowercase(Locale.ROOT))
                            ) {
                                matchSong = song
                                break
                            }
                        }
                    }
                    // Reported with an empty lyric string; the wrapper in fetchLyric fetches the
                    // text with a second request.
                    if (matchSong != null) {
                        val scope2 = CoroutineScope(Dispatchers.Main)
                        scope2.launch {
                            lyricScriptCallBack.onResult(
                                bindId, LyricScriptResult(
                                    matchSong.id,
                                    matchSong.name,
                                    matchSong.artists[0].name, ""
                                )
                            )
                        }
                        return@launch
                    } else {
                        // One retry on the cloudsearch endpoint is made only when the region code
                        // is CN or either string contains Chinese characters; otherwise onFailure
                        // is called from this IO coroutine.
                        if (reload) {
                            Log.i("NetEaseLyricScript", "has data not match,reload")
                            val countryCode = countryCode(context)
                            if (countryCode.lowercase(Locale.ROOT) != "cn"
                                && !containsChinese(songNameStr) && !containsChinese(artistNameStr)
                            ) {
                                Log.i("NetEaseLyricScript", "location not in mainland")
                                lyricScriptCallBack.onFailure(bindId)
                            } else {
                                Log.i("NetEaseLyricScript", "location in mainland")
                                // Passing reload false limits the retry to one extra request; the
                                // shared songs list keeps collecting hits from both endpoints.
                                matchLyric(
                                    context,
                                    "https://music.163.com/weapi/cloudsearch/get/web?csrf_token=",
                                    bindId,
                                    songNameStr,
                                    artistNameStr,
                                    false,
                                    download,
                                    songs,
                                    lyricScriptCallBack
                                )
                            }
                            return@launch
                        }
                        Log.i("NetEaseLyricScript", "has data not match")
                        lyricScriptCallBack.onFailure(bindId)
                        return@launch
                    }
                }
                // Reached when the parsed list is empty, including an empty or unparsable body;
                // the same retry rule as the no-match branch applies.
                if (reload) {
                    Log.i("NetEaseLyricScript", "no data ,reload")
                    val countryCode = countryCode(context)
                    if (countryCode.lowercase(Locale.ROOT) != "cn"
                        && !containsChinese(songNameStr) && !containsChinese(artistNameStr)
                    ) {
                        Log.i("NetEaseLyricScript", "location not in mainland")
                        lyricScriptCallBack.onFailure(bindId)
                    } else {
                        Log.i("NetEaseLyricScript", "location in mainland")
                        matchLyric(
                            context,
                            "https://music.163.com/weapi/cloudsearch/get/web?csrf_token=",
                            bindId,
                            songNameStr,
                            artistNameStr,
                            false,
                            download,
                            songs,
                            lyricScriptCallBack
                        )
                    }
                } else {
                    Log.i("NetEaseLyricScript", "no data")
                    lyricScriptCallBack.onFailure(bindId)
                }
            } catch (e: Exception) {
                // Any exception thrown while matching ends in onFailure for this bindId.
                e.printStackTrace()
                lyricScriptCallBack.onFailure(bindId)
            }
        }
    }

    /**
     * Runs LyricFallbackFetcher on an IO scope with the caller's bindId, title and artist, passing
     * the callback through so that fetcher reports the final outcome.
     */
    private fun fetchLyricFallback(
        context: Context,
        id: Long,
        songNameStr: String,
        artistNameStr: String,
        lyricScriptCallBack: LyricScriptCallBack
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            LyricFallbackFetcher.fetchAndSaveLyric(context, id, songNameStr, artistNameStr, lyricScriptCallBack)
        }
    }

    /**
     * 解析歌词json中的歌词文本
     * @param json json
     */
    private fun parseLyric(json: String): String {
        // A missing lrc object or lyric key throws JSONException, which is caught, so those cases
        // return an empty string just like an empty lyric.
        try {
            val lrcObj = JSONObject(json).getJSONObject("lrc")
            val lyricText = lrcObj.getString("lyric")
            return if (lyricText.isNotEmpty()) lyricText else ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 解析歌词json，按需下载歌词后回调结果
     * @param json json
     */
    private fun handleLyricResponse(
        context: Context,
        json: String,
        bindId: Long,
        songId: Long,
        netEaseSongName: String,
        netEaseArtistName: String,
        lyricScriptCallBack: LyricScriptCallBack?,
        download: Boolean
    ) {
        // Malformed JSON, a missing lrc or lyric key and an empty lyric all end in onFailure on
        // the main dispatcher; only a non-empty lyric becomes a result carrying the text.
        try {
            val lrcObj = JSONObject(json).getJSONObject("lrc")
            val lyricText = lrcObj.getString("lyric")
            if (lyricText.isNotEmpty()) {
                val scriptResult = LyricScriptResult(songId, netEaseSongName, netEaseArtistName, lyricText)
                Log.i("NetEaseLyricScript", "parse json success, need download? $download")
                // With download, deleting the old "<title>.lrc" and saving the lyric run in a
                // separate IO coroutine while downloadLyric is called at once with the external
                // cache lrc folder; the two are not ordered against each other. The callback goes
                // to downloadLyric, so no result is posted here.
                if (download) {
                    CoroutineScope(Dispatchers.IO).launch {
                        LyricFileUtils.deleteLyricFile(context, "$netEaseSongName.lrc")
                        LyricFileUtils.saveLyric(context, bindId, netEaseSongName, lyricText, scriptResult)
                    }
                    LyricFileUtils.downloadLyric(
                        context,
                        bindId,
                        "${context.externalCacheDir}${File.separator}lrc",
                        "",
                        lyricText,
                        scriptResult,
                        lyricScriptCallBack
                    )
                } else {
                    // Without download, the result goes to the callback on the main dispatcher;
                    // the callback is nullable, and a null one drops it.
                    CoroutineScope(Dispatchers.Main).launch {
                        Log.i("NetEaseLyricScript", "do not down load,result scriptResult")
                        lyricScriptCallBack?.onResult(bindId, scriptResult)
                    }
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    lyricScriptCallBack?.onFailure(bindId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CoroutineScope(Dispatchers.Main).launch {
                lyricScriptCallBack?.onFailure(bindId)
            }
        }
    }

    /**
     * 解析音乐中的歌曲搜索结果
     * @param json json
     */
    private fun parseSearchSongs(url: String, json: String): List<Song> {
        // Decodes result.songs into Song objects, stopping at the first error and keeping the
        // songs decoded so far; a body with no result object returns an empty list, and one with
        // no songs array skips the loop.
        val gson = Gson()
        val songs: MutableList<Song> = mutableListOf()
        try {
            val searchData = gson.fromJson(json, JsonObject::class.java)
            val resultObj = searchData.getAsJsonObject("result")
            val songArray = resultObj.getAsJsonArray("songs")
            if (songArray != null) {
                val size = songArray.size()
                for (i in 0 until size) {
                    val song = gson.fromJson(
                        songArray.get(i).asJsonObject,
                        Song::class.java
                    )
                    // Cloudsearch hits list their artists under ar, so for that URL ar is copied
                    // into artists and matchLyric can read artists from either endpoint. The
                    // comparison is exact, so any other URL string leaves artists as decoded.
                    if (url == "https://music.163.com/weapi/cloudsearch/get/web?csrf_token=") {
                        song.artists = song.ar
                    }
                    songs.add(song)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return songs
    }

    /**
     * 解析音乐中的歌曲搜索脚本结果
     * @param url 请求链接
     * @param json json
     */
    private fun parseSearchScripts(url: String, json: String): List<LyricScriptResult> {
        // Decodes hits as parseSearchSongs does, but maps each to a result with its id, title,
        // first artist and two empty strings; an exception on any hit ends the loop and returns
        // the entries built before it.
        val gson = Gson()
        val scripts: MutableList<LyricScriptResult> = mutableListOf()
        try {
            val searchData = gson.fromJson(json, JsonObject::class.java)
            val resultObj = searchData.getAsJsonObject("result")
            val songArray = resultObj.getAsJsonArray("songs")
            if (songArray != null) {
                val size = songArray.size()
                for (i in 0 until size) {
                    val song = gson.fromJson(
                        songArray.get(i).asJsonObject,
                        Song::class.java
                    )
                    if (url == "https://music.163.com/weapi/cloudsearch/get/web?csrf_token=") {
                        song.artists = song.ar
                    }
                    val onLineLyricScriptResult = LyricScriptResult(
                        song.id,
                        song.name,
                        song.artists[0].name,
                        "",
                        ""
                    )
                    scripts.add(onLineLyricScriptResult)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return scripts
    }

    /**
     * In both methods, id is the caller's bindId, not the matched song's id, which travels inside
     * LyricScriptResult.
     */
    interface LyricScriptCallBack {
        fun onResult(id: Long, scriptResult: LyricScriptResult)
        fun onFailure(id: Long)
    }

    /**
     * 请求结果CallBack
     */
    fun interface RequestListCallBack {
        /**
         * 脚本列表搜索结果回调
         * @param scriptList 结果列表
         */
        fun onResult(scriptList: MutableList<LyricScriptResult>)
    }
}
