package com.fenvaro.videoplayer.weidget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.fenvaro.videoplayer.Styleables

/**
 * A radio button that carries the value it stands for (a speed, a ratio, minutes), set in the
 * layout with `app:value`; an unset value reads as an empty string.
 */
class ValueRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    var value: String = ""

    init {
        val array = context.obtainStyledAttributes(attrs, Styleables.ValueRadioButton, defStyleAttr, 0)
        value = array.getString(Styleables.ValueRadioButton_value) ?: ""
        array.recycle()
    }
}
