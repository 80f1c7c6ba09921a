/*
 * Parses and writes the clock text that UPnP renderers exchange. parse uses -1 as its only failure
 * value, and format always writes whole seconds.
 */
package utils

import java.util.Locale

/**
 * Converts between milliseconds and the UPnP AVTransport time text "H+:MM:SS[.F+]" used by
 * GetPositionInfo (TrackDuration, RelTime, AbsTime) and by Seek's REL_TIME/ABS_TIME target.
 */
object TimeFormat {

    /**
     * The time in milliseconds, e.g. "0:01:30" gives 90000 and "01:02:03.500" gives 3723500. A
     * leading minus gives a negative time. A missing or unreadable value, such as
     * "NOT_IMPLEMENTED", gives -1.
     */
    @JvmStatic
    fun parse(time: String?): Int {
        var text = time?.trim() ?: return -1
        if (text.isEmpty()) return -1
        var sign = 1
        // A leading sign is stripped and remembered, so "+0:00:05" reads as 5000.
        if (text.startsWith("-") || text.startsWith("+")) {
            if (text[0] == '-') sign = -1
            text = text.substring(1)
        }
        val parts = text.split(":")
        // Exactly three fields are needed, so "1:30" gives -1.
        if (parts.size != 3) return -1
        val hours = parts[0].toLongOrNull() ?: return -1
        val minutes = parts[1].toLongOrNull() ?: return -1
        val secondsPart = parts[2]
        val dot = secondsPart.indexOf('.')
        val seconds = (if (dot == -1) secondsPart else secondsPart.substring(0, dot)).toLongOrNull() ?: return -1
        // The fraction is either decimal digits or F0/F1 (frames over frames per second).
        val millis = if (dot == -1) 0L else fractionMillis(secondsPart.substring(dot + 1))
        // Hours have no upper bound, but minutes and seconds must be 0-59, so "0:60:00" gives -1;
        // a failed fraction arrives here as -1.
        if (hours < 0 || minutes !in 0..59 || seconds !in 0..59 || millis < 0) return -1
        val total = ((hours * 60 + minutes) * 60 + seconds) * 1000 + millis
        // The sum is held in a Long so that a large hour count is caught here instead of wrapping:
        // 600 hours is 2160000000 ms, above Int.MAX_VALUE, and gives -1.
        if (total > Int.MAX_VALUE) return -1
        return sign * total.toInt()
    }

    private fun fractionMillis(fraction: String): Long {
        // An empty fraction, as in "0:00:01.", adds nothing.
        if (fraction.isEmpty()) return 0
        val slash = fraction.indexOf('/')
        if (slash != -1) {
            val frames = fraction.substring(0, slash).toLongOrNull() ?: return -1
            val perSecond = fraction.substring(slash + 1).toLongOrNull() ?: return -1
            // Frames over rate: "15/30" gives 15 * 1000 / 30 = 500 ms; a zero or negative rate
            // gives -1.
            return if (perSecond <= 0) -1 else frames * 1000 / perSecond
        }
        if (!fraction.all { it.isDigit() }) return -1
        // The digits are padded and cut to three: "5" gives 500, "25" gives 250, and "1234" gives
        // 123, so digits past the millisecond are dropped.
        return (fraction + "00").substring(0, 3).toLong()
    }

    /**
     * The time as "HH:MM:SS", e.g. 90000 gives "00:01:30"; a negative time counts as 0.
     */
    @JvmStatic
    fun format(millis: Long): String {
        // Hours are not capped at two digits: 360000000 ms gives "100:00:00"; the millisecond
        // remainder is dropped.
        val totalSeconds = if (millis < 0) 0 else millis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds / 60) % 60
        val seconds = totalSeconds % 60
        return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds)
    }
}
