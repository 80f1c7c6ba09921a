/*
 * Gathers small helpers: cache paths and copies or writes for per-song .lrc lyric files, plus soft
 * keyboard and toast extensions. The file helpers build their paths through getLrcFile, so the
 * lyric manager, saveLrcFromFile and saveLrcText agree on one cache location; song 42, for
 * example, maps to cacheDir/lrc/42.lrc.
 */
package com.fenvaro.baselyric.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object KeyboardUtils {

    fun getLrcDir(context: Context): File {
        return File(context.cacheDir, "lrc")
    }

    fun getLrcFile(context: Context, songId: Long): File {
        return File(getLrcDir(context), "$songId.lrc")
    }

    /**
     * Succeeds only if the source exists and the target exists after the copy; Kotlin's copyTo
     * creates missing parent folders, and overwrite replaces an older cached file. Any exception
     * is printed and turns into false.
     */
    fun copyLrcFile(targetFile: File, srcFile: File): Boolean {
        return try {
            if (srcFile.exists()) {
                srcFile.copyTo(targetFile, overwrite = true)
                targetFile.exists()
            } else false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Copy a .lrc file to the cache folder.
     */
    fun saveLrcFromFile(context: Context, songId: Long, srcFile: File): Boolean {
        return copyLrcFile(getLrcFile(context, songId), srcFile)
    }

    /**
     * Write the output string to a file.
     */
    fun writeLrcFile(targetFile: File, lyricString: String): Boolean {
        targetFile.mkdirs()
        if (targetFile.exists()) targetFile.delete()
        try {
            FileOutputStream(targetFile).use { os ->
                os.write(lyricString.toByteArray())
                os.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Save a LRC file to the cache folder.
     */
    fun saveLrcText(context: Context, songId: Long, lyricString: String): Boolean {
        return writeLrcFile(getLrcFile(context, songId), lyricString)
    }

    /**
     * With no focused view the window token passed is null; the result is false when nothing was
     * hidden or the call threw.
     */
    fun Activity.hideKeyboard(): Boolean {
        val view = currentFocus
        var closed = false
        try {
            val inputMgr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            closed = inputMgr.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return closed
    }

    fun View.showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, 0)
    }

    fun Context.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, getString(resId), duration).show()
    }
}
