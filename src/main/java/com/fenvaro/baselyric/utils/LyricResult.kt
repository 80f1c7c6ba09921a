package com.fenvaro.baselyric.utils

/**
 * What the lyric screens report to the app through [LyricResultHub]: where a bound lyric came
 * from ([LyricSource]), a step on the web search page ([LyricEvent]), how the lyric is being saved
 * ([SaveType]).
 */
sealed interface LyricResult
