/*
 * Reads lrc text from disk, turns it into LyricLine entries sorted by time, and finds the entry
 * playing at a given time by binary search; lineIndexAt relies on the ascending order that
 * parseLyric produces.
 */
package com.fenvaro.lyriclibrary.utils

import java.io.File
import java.util.regex.Pattern

object LyricFileUtils {

    // [mm:ss], [mm:ss.x], [mm:ss.xx], [mm:ss.xxx], also with ':' before the fraction
    private val TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]")

    /**
     * The whole text of a lyric file, or "" when it is missing or unreadable.
     */
    @JvmStatic
    fun readLyric(file: File?): String {
        // A null path or something that is not a file gives empty text, just as a read that throws
        // does, so callers see the same result in all three cases.
        if (file == null || !file.isFile) return ""
        return try {
            // A leading byte order mark is removed so that the first time tag still starts the
            // line.
            file.readText(Charsets.UTF_8).removePrefix("\uFEFF")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Timed lines of an lrc text, sorted by time. A line with several time tags gives one entry
     * per tag; lines without a time tag (ti:, ar:, plain text) are skipped.
     */
    @JvmStatic
    fun parseLyric(text: String): List<LyricLine> {
        val lines = mutableListOf<LyricLine>()
        text.lineSequence().forEach { raw ->
            val line = raw.trim()
            val matcher = TIME_TAG.matcher(line)
            val times = mutableListOf<Long>()
            var end = 0
            // Tags count only while they follow each other from the start of the line: find may
            // match a later tag, but its start is then not where the last tag ended, so the loop
            // stops and the rest stays text. For "[00:12.5][01:02]Hi" this gives 12500 and 62000,
            // both with the text "Hi".
            while (matcher.find() && matcher.start() == end) {
                val minutes = matcher.group(1)!!.toLong()
                val seconds = matcher.group(2)!!.toLong()
                val fraction = matcher.group(3)
                // The fraction is scaled by its digit count, so .5, .50 and .500 all give 500 ms.
                val millis = when (fraction?.length) {
                    null -> 0L
                    1 -> fraction.toLong() * 100
                    2 -> fraction.toLong() * 10
                    else -> fraction.toLong()
                }
                times.add((minutes * 60 + seconds) * 1000 + millis)
                end = matcher.end()
            }
            if (times.isNotEmpty()) {
                val content = line.substring(end).trim()
                times.forEach { lines.add(LyricLine(it, content)) }
            }
        }
        // sortBy is stable, so entries with equal times keep their file order.
        lines.sortBy { it.time }
        return lines
    }

    /**
     * Index of the line being sung at [position] ms: the last line whose time is not after it,
     * or -1 before the first line.
     */
    @JvmStatic
    fun lineIndexAt(lines: List<LyricLine>, position: Long): Int {
        var low = 0
        var high = lines.size - 1
        var found = -1
        while (low <= high) {
            // The unsigned shift halves the sum without going negative even if the sum overflows
            // Int.
            val mid = (low + high) ushr 1
            // Keeps the last index whose time is not after position: for times 0, 5000 and 9000 at
            // position 6000 the result is 1. With no lines, high starts at -1 and -1 is returned.
            if (lines[mid].time <= position) {
                found = mid
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        return found
    }
}
