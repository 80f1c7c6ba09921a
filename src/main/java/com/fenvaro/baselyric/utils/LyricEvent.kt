/*
 * It implements the sealed LyricResult, so results can be matched exhaustively in a when.
 */
package com.fenvaro.baselyric.utils

/** The web search page was opened; a lyric was imported from it. */
enum class LyricEvent : LyricResult {
    SearchOnWeb,
    Import
}
