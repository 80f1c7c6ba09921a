/*
 * Focuses a TextView and, 300 ms later, asks the input method manager to show the keyboard for it
 * with SHOW_IMPLICIT.
 */
package app.dialog

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

fun TextView.showSoftInput2() {
    showSoftInputDelay(this)
}

private fun showSoftInputDelay(view: TextView) {
    view.requestFocus()
    view.postDelayed({ showKeyboard(view) }, 300L)
}

private fun showKeyboard(view: TextView) {
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
