/*
 * The states that LyricLibraryManager publishes through its LiveData and its update broadcasts.
 */
package com.fenvaro.lyriclibrary.utils

/**
 * Where the lyric of the current song stands: nothing asked yet, being looked up, shown, not
 * found anywhere, or found but holding no timed lines.
 */
enum class LyricState {
    Idle,
    Loading,
    Successful,
    Failed,
    Empty
}
