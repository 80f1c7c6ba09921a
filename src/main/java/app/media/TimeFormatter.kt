/*
 * Formats milliseconds as mm:ss, or h:mm:ss from one hour; zero, negative or day-long values give
 * "00:00".
 */
package app.media

import java.util.Formatter
import java.util.Locale

fun formatDuration(millis: Long): String {
    if (millis <= 0 || millis >= 86400000) {
        return "00:00"
    }
    val totalSeconds = millis / 1000
    val seconds = totalSeconds % 60
    val minutes = (totalSeconds / 60) % 60
    // Hours don't wrap: 3723000 ms gives 1:02:03.
    val hours = totalSeconds / 3600
    val stringBuilder = StringBuilder()
    val formatter = Formatter(stringBuilder, Locale.getDefault())
    return if (hours > 0) {
        formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
    } else {
        formatter.format("%02d:%02d", minutes, seconds).toString()
    }
}
