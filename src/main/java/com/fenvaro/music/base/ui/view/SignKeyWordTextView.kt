/*
 * Shows plain text with the first case-insensitive match of a keyword drawn in its own color.
 * Every setText call stores the incoming string as the plain text and, when a keyword is set,
 * hands the superclass a freshly built spannable instead. The keyword and color setters reapply
 * the stored plain text so a change shows at once.
 */
package com.fenvaro.music.base.ui.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import app.resources.R
import java.util.regex.Pattern

class SignKeyWordTextView : AppCompatTextView {

    private var signText: String? = null

    @ColorInt
    private var signTextColor: Int = 0

    /**
     * Reassigned on every setText, so it holds the unstyled string and never the highlight span.
     */
    private var plantText: String = text.toString()

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.SignKeyWordTextView).apply {
            signText = getString(R.styleable.SignKeyWordTextView_signText)
            // Without the attribute the highlight uses the view's default text color.
            signTextColor = getColor(R.styleable.SignKeyWordTextView_signTextColor, textColors.defaultColor)
            recycle()
        }
    }

    private fun buildSignSpannable() : SpannableStringBuilder{
        if (TextUtils.isEmpty(plantText)) return SpannableStringBuilder("")
        val sign = signText
        if (TextUtils.isEmpty(sign)) return SpannableStringBuilder(plantText)
        val spannable = SpannableStringBuilder(plantText)
        val foregroundColorSpan = ForegroundColorSpan(signTextColor)
        // Highlights the first occurrence of the sign text
        val pattern = Pattern.compile(Pattern.quote(sign!!.lowercase()))
        // Both sides are lowercased and the keyword is quoted, so "Love" matches "my love song" at
        // index 3, and regex characters in the keyword match literally.
        val matcher = pattern.matcher(plantText.lowercase())
        while (matcher.find()) {
            try {
                // If setSpan throws, the stack trace is printed and the text is returned without a
                // span.
                spannable.setSpan(foregroundColorSpan, matcher.start(), matcher.start() + sign.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            break
        }
        return spannable
    }

    fun setSignText(sign: String?) {
        signText = sign
        setText(plantText)
    }

    fun setSignTextColor(@ColorInt color: Int) {
        signTextColor = color
        setText(plantText)
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        plantText = text.toString()
        // A null or empty keyword skips span building and passes the text through unchanged.
        if (signText != null && signText?.isEmpty() != true) {
            super.setText(buildSignSpannable(), type)
        } else super.setText(text, type)
    }
}
