/*
 * Shows the Compose lyric editor for one music id inside an edge-to-edge sheet. The palette
 * travels through a static companion field rather than the intent, so start() must set it before
 * onCreate reads it, and a null value falls back to the defaults.
 */
package com.fenvaro.baselyric.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.fenvaro.baselyric.ui.compose.LyricEditor
import app.ui.sheet.EdgeToEdgeSheet
import theme.LyricColors

class LyricEditorActivity : ComponentActivity() {

    companion object {
        /**
         * Static, so it outlives the activity and is replaced on each start() call.
         */
        private var colors: LyricColors? = null
        fun start(
            context: Context,
            musicId: Long,
            colors: LyricColors
        ) {
            this.colors = colors
            context.startActivity(Intent(context, LyricEditorActivity::class.java).apply {
                putExtra("musicId", musicId)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Yields -1 when the extra is missing.
        val musicId = intent.getLongExtra("musicId", -1)
        enableEdgeToEdge()
        setContent {
            // Fall back to the default palette when no colors were passed to start()
            val colorsFinal = colors ?: LyricColors.defaults()
            EdgeToEdgeSheet(
                darkTheme = colorsFinal.isDark
            ) {
                LyricEditor(musicId = musicId, colors = colorsFinal)
            }
        }
    }

}
