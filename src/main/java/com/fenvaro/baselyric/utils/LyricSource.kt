/*
 * Another LyricResult case: Local has ordinal 0 and Online has ordinal 1.
 */
package com.fenvaro.baselyric.utils

/** A lyric was bound from a local .lrc file or from an online search. */
enum class LyricSource : LyricResult {
    Local,
    Online
}
