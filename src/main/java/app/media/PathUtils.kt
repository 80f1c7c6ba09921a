package app.media

import java.io.File

// Returns the part after the last separator, or "" when the path has none
fun getFileName(filePath: String): String {
    // An empty path yields an empty name.
    if (filePath.isEmpty()) return ""
    // Uses the platform separator, "/" on Android; "a/b.mp3" gives "b.mp3".
    val index = filePath.lastIndexOf(File.separator)
    return if (index != -1) filePath.substring(index + 1) else ""
}
