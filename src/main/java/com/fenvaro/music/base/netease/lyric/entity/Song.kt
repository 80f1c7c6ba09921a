/*
 * Holds a search-result song and its artists with default values, so fields missing from the
 * answer stay 0, an empty string or an empty list rather than null.
 */
package com.fenvaro.music.base.netease.lyric.entity

/**
 * A song of the lyric server's search answer, read by Gson. The suggest search lists its artists
 * under "artists", the cloud search under "ar".
 */
class Song {
    var id: Long = 0
    var name: String = ""
    var artists: List<Artist> = emptyList()
    var ar: List<Artist> = emptyList()

    class Artist {
        var id: Long = 0
        var name: String = ""
    }
}
