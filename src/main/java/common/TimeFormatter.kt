/*
 * Turns a count of seconds into a clock string.
 */
package common

import java.util.Locale

/** Formats a duration in seconds as m:ss, or h:mm:ss from an hour on. */
object TimeFormatter {
    fun format(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        // 3725 gives 1:02:05 and 125 gives 2:05; Locale.US keeps the digits ASCII.
        return if (s >= 3600) String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
        else String.format(Locale.US, "%d:%02d", s / 60, s % 60)
    }
}
