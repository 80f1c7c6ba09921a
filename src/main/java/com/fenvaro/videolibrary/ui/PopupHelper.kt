/*
 * Builds a PopupMenu from the main video menu on each show call and forwards the chosen item to
 * the PopupListener.
 */
package com.fenvaro.videolibrary.ui

import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import musicplayer.bass.equalizer.R

/**
 * The library's "more" popup: the main menu's search and private-vault items.
 */
class PopupHelper(private val activity: FragmentActivity, private val listener: PopupListener) {

    interface PopupListener {
        fun onSearch()
        fun onEncrypted()
    }

    fun show(anchor: View) {
        PopupMenu(activity, anchor).apply {
            inflate(R.menu.video_menu_main)
            setOnMenuItemClickListener {
                // Any item other than the vault item counts as search. Returning true marks the
                // click as consumed.
                if (it.itemId == R.id.action_encrypted) listener.onEncrypted() else listener.onSearch()
                true
            }
        }.show()
    }
}
