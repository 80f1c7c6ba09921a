/*
 * Turns millisecond durations into clock text for video lists.
 */
package util

import java.util.Locale

object VideoFormatUtils {
    /** "mm:ss", or "h:mm:ss" from one hour, for a duration in milliseconds. */
    @JvmStatic
    fun formatDuration(durationMs: Long): String {
        // Negative input counts as 0 and anything below a second is dropped: 3723000 gives
        // 1:02:03, and 65000 gives 01:05.
        val total = (durationMs.coerceAtLeast(0L)) / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        // Locale.US keeps ASCII digits whatever the device language.
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }

    /** "watched / duration", e.g. "01:05/10:00". */
    @JvmStatic
    fun formatWatchTime(progressMs: Long, durationStr: String): String =
        "${formatDuration(progressMs)}/$durationStr"
}
