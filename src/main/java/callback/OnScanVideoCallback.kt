/*
 * Because this is a fun interface, a scan caller can pass a lambda that is called once per video.
 */
package callback

import com.fenvaro.videostore.po.Video

/**
 * Told about each video a single-uri scan stored or refreshed in the video database.
 */
fun interface OnScanVideoCallback {
    fun onScanVideo(video: Video)
}
