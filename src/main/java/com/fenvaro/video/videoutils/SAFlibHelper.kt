/*
 * Helpers that guess a file's MIME type from its extension and show short toasts.
 */
package com.fenvaro.video.videoutils

import android.content.Context
import android.webkit.MimeTypeMap
import android.widget.Toast
import java.io.File
import java.util.Locale

fun getMimeType(file: File): String {
    val extension: String? = getSuffix(file)
    val default = "file/*"
    if (extension == null) {
        return default
    }
    val typeFromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    return if (typeFromExt != null && typeFromExt.isNotEmpty()) typeFromExt else default
}

private fun getSuffix(file: File?): String? =
    if (file == null || !file.exists() || file.isDirectory || file.name == "") null
    else {
        val fileName: String = file.name
        if (fileName.endsWith(".")) null
        else {
            // Takes the last dot, so "clip.part.mp4" yields "mp4", which MimeTypeMap can
            // match.
            val index = fileName.lastIndexOf(".")
            if (index == -1) null
            else fileName.substring(index + 1).lowercase(Locale.US)
        }
    }

fun Context.showToast(string: String) {
    // Uses applicationContext, so the toast keeps no reference to the calling Activity.
    Toast.makeText(applicationContext, string, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(idStr: Int) {
    Toast.makeText(applicationContext, idStr, Toast.LENGTH_SHORT).show()
}
