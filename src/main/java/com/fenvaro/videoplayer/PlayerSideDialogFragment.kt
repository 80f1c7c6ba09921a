/*
 * A base dialog that reads the landscape argument once in onCreate to choose a theme, then uses
 * the same flag in onStart to place and size the window. Subclasses only supply the height.
 */
package com.fenvaro.videoplayer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * The player's side dialogs: at the bottom, full width, in portrait; at the right edge, 55% wide,
 * in landscape (the "landscape" argument). [height] is the window's layout height.
 */
abstract class PlayerSideDialogFragment(private val height: Int) : DialogFragment() {
    private var landscape = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments mean portrait.
        landscape = arguments?.getBoolean("landscape", false) ?: false
        setStyle(
            STYLE_NO_FRAME,
            if (landscape) StyleIds.VideoTheme_Dialog_FullScreen else StyleIds.VideoTheme_Dialog_Normal
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(if (landscape) Gravity.END else Gravity.BOTTOM)
            // For example, a 2,400 px wide display gives a 1,320 px dialog.
            val width = if (landscape) (resources.displayMetrics.widthPixels * 0.55).toInt()
            else ViewGroup.LayoutParams.MATCH_PARENT
            // The height comes from the subclass: WRAP_CONTENT for the equalizer and MATCH_PARENT
            // for the more dialog.
            window.setLayout(width, height)
        }
    }
}
