/*
 * A plain enum with no fields or methods, so its ordinals and names follow the declaration order
 * below.
 */
package com.fenvaro.baselyric.utils

/**
 * How a lyric lookup ended: the song already had a cached lyric, a matching .lrc from the media
 * store was copied, the lyric was downloaded, or the download failed.
 */
enum class CirclePathGenerator {
    LYRIC_EXISTS,
    COPY_SUCCEED,
    DOWNLOAD_SUCCEED,
    DOWNLOAD_FAILED
}
