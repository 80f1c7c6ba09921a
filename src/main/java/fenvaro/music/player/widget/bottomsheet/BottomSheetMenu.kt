/*
 * Offers actions for one genre in a bottom sheet. setGenre stores the genre, loads its songs
 * through SongLoader and puts the genre title in the header. It must run before any option is
 * clicked, because songList is lateinit. A click is mapped through GenreOption to an action. PLAY
 * hands the whole loaded list to MusicPlayer, starting at its first song.
 */
package fenvaro.music.player.widget.bottomsheet

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import com.fenvaro.music.base.data.entity.Genres
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.music.base.ui.utils.SongLoader
import theme.BackgroundHelper
import app.ui.dialog.TrackActionListener
import musicplayer.bass.equalizer.R
import player.MusicPlayer
import sheet.BaseBottomSheet
import sheet.BottomOption
import app.media2.AppUtils

/**
 * Bottom sheet with the options for a genre.
 */
class BottomSheetMenu(context: Activity, private val type: Int) : BaseBottomSheet(context) {
    /**
     * Clicks are matched by declaration order through values(), so the order of the constants must
     * follow the order of options in the sheet.
     */
    enum class GenreOption(val index: Int) {
        PLAY(0);
    }

    /**
     * Set only by setGenre; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var songList: List<Music>
    private var position = 0
    private var genre: Genres? = null
    private var activity: Activity
    private var trackModifyCallback: TrackActionListener? = null

    init {
        this.activity = context
    }

    override fun onBottomOptionClick(bottomOption: BottomOption, index: Int) {
        super.onBottomOptionClick(bottomOption, index)
        // getOrNull yields null for an index past the last constant, so such a click does nothing
        // beyond the base handling.
        val option = GenreOption.values().getOrNull(index)
        option?.let {
            when (it) {
                GenreOption.PLAY -> playSongs()
            }
        }
    }

    override fun onSheetShown() {
        super.onSheetShown()
        BackgroundHelper.setBackground(activity, backgroundNavigation)
        currentFrameLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Set genre and its songs
     */
    fun setGenre(position: Int, genres: Genres) {
        this.position = position
        genre = genres
        songList = SongLoader.getGenreSongs(AppUtils.getAppContext(), genres.id)
        currentBottomSheetTitleTV.setText(genres.title)
    }

    /**
     * Set the callback that is told about track changes
     */
    fun setTrackModifyCallback(trackModifyCallBack: TrackActionListener) {
        this.trackModifyCallback = trackModifyCallBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing system bar backgrounds and clearing translucent navigation are both needed for
        // the navigation bar colour set below to show.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        window?.setNavigationBarColor(ResourcesCompat.getColor(activity.resources, R.color.black, null))
    }

    private fun playSongs() {
        // For an empty genre nothing is played and the sheet stays open.
        if (songList.size > 0) {
            MusicPlayer.setPlayRequested(true)
            // Playback always starts at index 0 of the genre list, whatever position was passed to
            // setGenre.
            MusicPlayer.playList(0, songList)
            dismiss()
        }
    }
}
