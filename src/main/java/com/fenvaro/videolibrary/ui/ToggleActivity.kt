/*
 * Starts the library screen and forwards pull-to-refresh changes to its ToggleVideoFragment, which
 * it finds by tag.
 */
package com.fenvaro.videolibrary.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenvaro.videolibrary.ui.toggle.ToggleVideoFragment
import musicplayer.bass.equalizer.R

/**
 * The video library (home's Video tile): hosts ToggleVideoFragment, the recent strip and the
 * video/folder pager; a folder's videos open over it in the same container.
 */
class ToggleActivity : LibBaseActivity(), LibraryHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toggle)
        // Adds the fragment only on a fresh start. After re-creation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.layout_container, ToggleVideoFragment(), ToggleVideoFragment.TAG)
                .commit()
        }
    }

    /**
     * Does nothing if the fragment under that tag is missing or is of another type.
     */
    override fun setRefreshable(refreshable: Boolean) {
        (supportFragmentManager.findFragmentByTag(ToggleVideoFragment.TAG) as? ToggleVideoFragment)
            ?.setRefreshable(refreshable)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ToggleActivity::class.java)
            // A context that is not an activity has no task to start into, so Android needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
