package com.fenvaro.lyriclibrary.utils

/** One timed line of an .lrc file; time in milliseconds from the start of the song. */
data class LyricLine(val time: Long, val text: String)
