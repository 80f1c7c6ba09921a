/*
 * Sets a text view's colour from a colour resource and keeps its state variants.
 */
package util

import android.content.Context
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object TextColorUtils {
    /** Gives the text view the colour (or colour state list) of a colour resource. */
    @JvmStatic
    fun applyTextColor(context: Context, textView: TextView, @ColorRes colorRes: Int) {
        // A state list keeps the pressed, disabled and other state colours; when the resource
        // gives none, the text keeps its current colour.
        val colors = ContextCompat.getColorStateList(context, colorRes)
        if (colors != null) textView.setTextColor(colors)
    }
}
