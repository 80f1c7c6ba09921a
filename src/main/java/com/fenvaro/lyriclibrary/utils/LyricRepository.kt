/*
 * Holds one song id and its lines, set together by update and reset by clear; readers get them
 * through items, songId and lineAt.
 */
package com.fenvaro.lyriclibrary.utils

/**
 * The parsed lyric of the current song, which the lyric page and the desktop lyric read.
 */
object LyricRepository {

    @Volatile
    private var songId: Long = -1

    @Volatile
    private var lines: List<LyricLine> = emptyList()

    @JvmStatic
    fun items(): List<LyricLine> = lines

    @JvmStatic
    fun songId(): Long = songId

    @JvmStatic
    fun update(id: Long, items: List<LyricLine>) {
        songId = id
        lines = items
    }

    @JvmStatic
    fun clear() {
        songId = -1
        lines = emptyList()
    }

    /** The line sung at [position] ms, or null before the first line or without a lyric. */
    @JvmStatic
    fun lineAt(position: Long): LyricLine? {
        // The list is read once into a local, so an update during the search cannot change the
        // list the index is applied to.
        val current = lines
        val index = LyricFileUtils.lineIndexAt(current, position)
        return if (index >= 0) current[index] else null
    }
}
