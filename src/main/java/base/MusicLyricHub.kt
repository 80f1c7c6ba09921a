/*
 * Keeps one process-wide LiveData that the lyric screens post their chosen names to, and opens a
 * browser search for a song's lyric file.
 */
package base

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import model.BindResult

/**
 * What the lyric screens hand back to the player: the song and artist names last used for a song
 * (a [BindResult]), and the web search for a song's .lrc file.
 */
object MusicLyricHub {

    /**
     * This starts with no value, null is an allowed value, and observers see only the latest one.
     */
    @JvmStatic
    val resultLiveData = MutableLiveData<BindResult?>()

    /** Opens a web search for "<musicName>.lrc" in the browser. */
    @JvmStatic
    fun startDownload(context: Context, musicName: String) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the browser. If nothing can
        // handle the intent, the error is printed instead of thrown.
        try {
            // Uri.encode escapes spaces and symbols, so My Song becomes My%20Song.lrc in the
            // query.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/search?q=" + Uri.encode("$musicName.lrc"))
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
