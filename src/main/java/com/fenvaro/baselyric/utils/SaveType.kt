/*
 * A single-constant LyricResult case, with Edit as its only value.
 */
package com.fenvaro.baselyric.utils

/** How the lyric being saved was made: edited by hand. */
enum class SaveType : LyricResult {
    Edit
}
