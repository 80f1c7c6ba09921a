package com.fenvaro.video.videoutils.listener

/**
 * Progress of a copy (encrypt, decrypt), as a percentage from 0 to 100.
 */
fun interface OnBufferedListener {
    fun buffered(progress: Double)
}
