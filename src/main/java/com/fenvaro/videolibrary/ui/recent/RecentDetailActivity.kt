/*
 * Shows the history screen: a title, a back button that finishes the activity, and a
 * RecentVideoFragment placed under the "recent" tag.
 */
package com.fenvaro.videolibrary.ui.recent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.RecentDetailBinding
import com.fenvaro.videolibrary.ui.LibBaseActivity
import musicplayer.bass.equalizer.R

/**
 * All recently played videos (the recent strip's "more"): hosts RecentVideoFragment on the recent
 * feed (function 4).
 */
class RecentDetailActivity : LibBaseActivity() {

    private lateinit var binding: RecentDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecentDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.setText(R.string.history)
        binding.myBack.setOnClickListener { finish() }
        // Adds the fragment only on a fresh start, because a re-created activity gets its fragment
        // back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.fragment.id, RecentVideoFragment.newInstance(key = KEY_RECENT, function = 4), KEY_RECENT)
                .commit()
        }
    }

    companion object {
        private const val KEY_RECENT = "recent"

        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras; the fragment's key and function are fixed in onCreate.
            context.startActivity(Intent(context, RecentDetailActivity::class.java))
        }
    }
}
