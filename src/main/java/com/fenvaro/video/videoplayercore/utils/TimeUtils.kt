/*
 * Turns millisecond durations into clock text: getTimeFormat picks a pattern, which formatTime
 * then applies.
 */
package com.fenvaro.video.videoplayercore.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {
    fun formatTime(timeMs: Long, format: String): String {
        val date = Date(timeMs)
        val sdf = SimpleDateFormat(format, Locale.US)
        // GMT stops the device's local offset from shifting the duration.
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        return sdf.format(date)
    }

    fun getTimeFormat(timeMs: Long): String {
        var format = "mm:ss"
        val sec: Long = timeMs / 1000
        // From 3,600,000 ms upward, hours are shown.
        if (sec >= 3600) {
            format = "HH:mm:ss"
        }
        return format
    }
}
