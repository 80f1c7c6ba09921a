/*
 * Gathers stateless UI helpers in one object: pixel and alpha math, soft-keyboard and focus
 * control, immersive window setup, MediaStore audio rename and share, file-name checks, and size
 * and duration text. The clear-button path runs from setClearButton through
 * setDrawableClickListener to ClearTextListener, which empties the text and calls
 * focusAndShowKeyboard. No state is kept between calls; each helper works only on the views,
 * windows and contexts passed in.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

object CommonUtils {
    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; e.g. 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Replaces the top byte of color with alpha scaled to 0..255 and clamped, keeping the RGB
     * bits; e.g. alpha 0.5 gives 127.5, truncated to 127 (0x7F), so 0xFF336699 becomes 0x7F336699.
     */
    fun withAlpha(color: Int, alpha: Float): Int {
        var baseAlpha = min(255.0, max(0.0, (alpha * 255.0.toInt()).toDouble()))
            .toInt()
        return baseAlpha shl 24 or (color and 0x00ffffff)
    }

    /**
     * Clears focus first, then asks the input method to hide the keyboard for the view's window;
     * returns false for a null view or one without a context, otherwise the input method manager's
     * result.
     */
    fun hideKeyboard(view: View?): Boolean {
        if (view == null || view.context == null) return false
        view.clearFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    @JvmOverloads
    fun setActivityImmersive(activity: Activity, immersive: Boolean = true) {
        setWindowImmersive(activity.window, immersive)
    }

    @JvmOverloads
    fun setWindowImmersive(window: Window, immersive: Boolean = true) {
        // Writes one of two fixed systemUiVisibility values to the decor view, then makes both
        // system bars transparent; from API 29 it also turns off the contrast enforcement the
        // system may apply to those bars.
        window.decorView.systemUiVisibility = if (immersive) {
            0x00000600
        } else {
            0x00002610
        }
        val sdkVersion = Build.VERSION.SDK_INT
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        if (sdkVersion >= 29) {
            window.isNavigationBarContrastEnforced = false
            window.isStatusBarContrastEnforced = false
        }
    }

    /**
     * Reads the direction from the default locale, not from any view, so it can differ from a view
     * whose layout direction is set explicitly.
     */
    fun isRtlLayout(): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Updates the MediaStore row for audioId and, if at least one row changed, renames the file on
     * disk; returns true only when both steps succeed and false on any exception.
     */
    fun renameAudioFile(
        context: Context,
        audioId: Long,
        oldPath: String,
        newPath: String,
        title: String,
        displayName: String
    ): Boolean {
        try {
            val audioUri = ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                audioId
            )
            val values = ContentValues()
            // On Q and later the row is first marked pending in its own update, and the second
            // update clears the flag while writing the new names; the DATA path is written only on
            // older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 更改文件名之前需设置IS_PENDING位
                values.put(MediaStore.Audio.Media.IS_PENDING, 1)
                context.contentResolver.update(audioUri, values, null, null)
                values.clear()
                values.put(MediaStore.Audio.Media.IS_PENDING, 0)
            } else {
                values.put(MediaStore.MediaColumns.DATA, newPath)
            }
            values.put(MediaStore.MediaColumns.TITLE, title)
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            val result = context.contentResolver.update(audioUri, values, null, null) >= 1

            if (result) {
                val oldFile = File(oldPath)
                val newFile = File(newPath)
                // Counts as success when the old file is gone or the new one already exists, so
                // File.renameTo is tried only when the old file is still there and the new one is
                // not.
                return !oldFile.exists() || newFile.exists() || oldFile.renameTo(newFile)
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Rejects a name containing any listed character, including the full-width full stop; an empty
     * title passes.
     */
    fun isValidFileName(title: String): Boolean {
        for (c in title.toCharArray()) {
            when (c) {
                '.', ',', '/', '\\', '@', '#', '*', '。', ':',
                '&' -> return false
            }
        }
        return true
    }

    /**
     * setCompoundDrawablesRelative uses the bounds already set on each drawable, so the icon's
     * minimum size is applied first; it goes in the end slot together with a ClearTextListener.
     */
    fun setClearButton(view: TextView?, @DrawableRes icon: Int, show: Boolean) {
        if (view == null || view.context == null) return
        val clearDrawable = ContextCompat.getDrawable(view.context, icon)
        clearDrawable?.setBounds(
            0,
            0,
            clearDrawable.minimumWidth,
            clearDrawable.minimumHeight
        )
        if (show) {
            view.setCompoundDrawablesRelative(null, null, clearDrawable, null)
            setDrawableClickListener(view, ClearTextListener(view))
        } else {
            view.setCompoundDrawablesRelative(null, null, null, null)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setDrawableClickListener(textView: TextView, listener: DrawableTouchListener?) {
        textView.setOnTouchListener { _: View, event: MotionEvent? ->
            if (listener != null && event!!.action == MotionEvent.ACTION_UP) {
                // 处理Start Drawable
                val startDrawable = textView.compoundDrawablesRelative[0]
                if (startDrawable != null) {
                    // In RTL the start drawable sits at the right edge, so its band is measured
                    // back from the width; e.g. width 600, paddingStart 24 and a 48-wide drawable
                    // hit for x in 528..576.
                    if (isRtlLayout()) {
                        if (event.x >= textView.width - textView.paddingStart - startDrawable.bounds.width() && event.x <= textView.width - textView.paddingStart) {
                            listener.onStart()
                            return@setOnTouchListener true
                        }
                    } else {
                        if (event.x >= textView.paddingStart && event.x <= textView.paddingStart + startDrawable.bounds.width()) {
                            listener.onStart()
                            return@setOnTouchListener true
                        }
                    }
                }
                // 处理End Drawable
                val endDrawable = textView.compoundDrawablesRelative[2]
                if (endDrawable != null) {
                    if (isRtlLayout()) {
                        // In RTL the end drawable sits at the left edge, so its band starts at
                        // paddingEnd.
                        if (event.x >= textView.paddingEnd && event.x <= textView.paddingEnd + endDrawable.bounds.width()) {
                            listener.onEnd()
                            return@setOnTouchListener true
                        }
                    } else {
                        if (event.x >= textView.width - textView.paddingEnd - endDrawable.bounds.width() && event.x <= textView.width - textView.paddingEnd) {
                            listener.onEnd()
                            return@setOnTouchListener true
                        }
                    }
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Shares the MediaStore content URI for audioId through a chooser; any failure is only logged.
     */
    fun shareAudio(context: Context, audioId: Long) {
        try {

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "audio/*"
            val audioUri = ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                audioId
            )
            intent.putExtra(Intent.EXTRA_STREAM, audioUri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(Intent.createChooser(intent, ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Makes the view focusable, including in touch mode, so requestFocus can take effect, then
     * requests the keyboard immediately with SHOW_IMPLICIT.
     */
    fun focusAndShowKeyboard(view: View?) {
        if (view == null || view.context == null) return
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Same focus steps as focusAndShowKeyboard, but showKeyboard is posted to the view's message
     * queue 300 ms later instead of being called directly.
     */
    fun requestFocusDelayed(view: View?) {
        if (null == view) return
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.postDelayed({ showKeyboard(view) }, 300)
    }

    private fun showKeyboard(view: View) {
        if (view.context != null) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * sp转px
     *
     * @param context 上下文
     * @param spValue sp值
     * @return 转换后的px值
     */
    fun spToPx(context: Context, spValue: Float): Int {
        // scaledDensity includes the user's font-size setting, unlike density; e.g. 14 sp at 3.0
        // gives 42.5, truncated to 42.
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        return (spValue * scaledDensity + 0.5f).toInt()
    }

    /**
     * 文件大小字符串
     * (1KB以上显示KB，1MB以上显示MB， 1GB以上显示GB， 否则显示B)
     *
     * @param size 文件字节大小
     * @return size字节大小的字符串
     */
    fun formatFileSize(size: Long): String {
        // Thresholds are powers of 1024, with one decimal taken from the default locale; e.g. 1536
        // gives 1.5 KB, and 1023 gives 1023.0 B because the byte case also goes through the 0.0
        // pattern.
        val formatter: NumberFormat = DecimalFormat("0.0")
        val s = size.toDouble()
        return when {
            s >= 1024 * 1024 * 1024 -> {
                formatter.format(s / (1024 * 1024 * 1024)) + " GB"
            }
            s >= 1024 * 1024 -> {
                formatter.format(s / (1024 * 1024)) + " MB"
            }
            s >= 1024 -> {
                formatter.format(s / 1024) + " KB"
            }
            else -> {
                formatter.format(size) + " B"
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes, seconds and a truncated tenths digit, dropping the
     * hour field below one hour; e.g. 3725400 ms gives 01:02:05.4 and 65400 ms gives 01:05.4.
     */
    fun formatPreciseDuration(duration: Long): String {
        val totalSeconds = duration / 1000.0
        val hours = (totalSeconds / 3600).toInt()
        val minutes = (totalSeconds % 3600 / 60).toInt()
        val seconds = (totalSeconds % 60).toInt()
        val decimal = (((totalSeconds % 60 * 10) % 10).toInt())
        return if (hours != 0) {
            try {
                String.format("%02d:%02d:%02d.%01d", hours, minutes, seconds, decimal)
            } catch (e: OutOfMemoryError) {
                "00:00:00"
            }
        } else {
            try {
                String.format("%02d:%02d.%01d", minutes, seconds, decimal)
            } catch (e: OutOfMemoryError) {
                "00:00"
            }
        }
    }

    /**
     * Integer form without tenths; e.g. 3725400 ms gives 01:02:05 and 65400 ms gives 01:05. Hours
     * are not capped, so 100 hours prints as 100:00:00.
     */
    fun formatDuration(duration: Long): String {
        val totalSeconds = duration / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours != 0L) {
            try {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } catch (e: OutOfMemoryError) {
                "00:00:00"
            }
        } else {
            try {
                String.format("%02d:%02d", minutes, seconds)
            } catch (e: OutOfMemoryError) {
                "00:00"
            }
        }
    }

    /**
     * Callback for setDrawableClickListener; a method fires when a touch is released inside that
     * drawable's horizontal band.
     */
    interface DrawableTouchListener {
        /**
         * start drawable被点击时
         */
        fun onStart()

        /**
         * end drawable被点击时
         */
        fun onEnd()
    }

    /**
     * Empties the text when the end drawable is tapped and refocuses the field with the keyboard;
     * does nothing if the text is already empty.
     */
    class ClearTextListener(private val textView: TextView) :
        DrawableTouchListener {
        override fun onStart() {
        }

        override fun onEnd() {
            if (!TextUtils.isEmpty(textView.text.toString())) {
                textView.text = ""
                focusAndShowKeyboard(textView)
            }
        }
    }
}
