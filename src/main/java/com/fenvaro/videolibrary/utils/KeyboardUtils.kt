/*
 * Detects the soft keyboard opening and closing by measuring each window's visible display frame
 * on every global layout, and shows or hides the keyboard through InputMethodManager. The first
 * layout of a window records its frame height as a baseline. Later layouts compare against that
 * baseline, report only changes larger than 200 px, and then adopt the new height.
 */
package com.fenvaro.videolibrary.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.util.WeakHashMap

object KeyboardUtils {

    /**
     * Visibility state is shared across every window registered, since this is a process-wide object;
     * the baseline height is kept per window.
     */
    private var keyboardVisible = false
    /**
     * Weak keys let a window's baseline disappear once nothing else references that window.
     */
    private val baselines = WeakHashMap<Window, Int>()

    interface KeyboardListener

    /**
     * Each call registers another layout listener. The callback receives true on opening and false
     * on closing, and its KeyboardListener result is ignored.
     */
    fun addKeyboardListener(window: Window?, listener: ((Boolean) -> KeyboardListener)? = null) {
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener {
            checkKeyboardHeight(window, listener)
        }
    }

    private fun checkKeyboardHeight(window: Window, listener: ((Boolean) -> KeyboardListener)?) {
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)

        val screenHeight = r.height()

        val previousHeight = baselines[window] ?: 0

        // A stored 0 means no baseline yet, so this layout only records the height and reports
        // nothing.
        if (previousHeight == 0) {
            baselines[window] = screenHeight
            return
        }

        // Example: baseline 2000 and new height 1200 differ by 800, which is over 200, so the
        // keyboard is reported open and 1200 becomes the baseline; a 150 px change is ignored and
        // the baseline stays.
        if (previousHeight == screenHeight) return

        // a change of more than 200 px counts as the keyboard opening or closing
        if (previousHeight - screenHeight > 200) {
            baselines[window] = screenHeight
            keyboardVisible = true
            listener?.invoke(true)
        } else if (screenHeight - previousHeight > 200) {
            baselines[window] = screenHeight
            keyboardVisible = false
            listener?.invoke(false)
        }
    }

    fun hideKeyboard(view: View?) {
        // A null view, or a missing input service, makes this a no-op.
        val context = view?.context ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun isKeyboardVisible(): Boolean = keyboardVisible

    fun showKeyboard(editText: EditText) {
        val context = editText.context ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(editText, 0)
    }
}
