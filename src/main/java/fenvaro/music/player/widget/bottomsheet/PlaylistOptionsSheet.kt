/*
 * A bottom sheet of playlist actions (play, rename, delete) opened from an Activity. Callers must
 * call setPlaylistData before any option is clicked, because the playlist and its song list are
 * lateinit and are read by every action. A click position is mapped to an Option entry, and each
 * action closes the sheet once its work or its follow-up dialog starts. Deletion asks for
 * confirmation first, runs the database call off the main thread, and then notifies the optional
 * TrackActionListener and shows a toast.
 */
package fenvaro.music.player.widget.bottomsheet

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import app.ui.dialog.TrackActionListener
import com.fenvaro.music.base.data.entity.Playlist
import com.fenvaro.music.base.data.entity.Song
import com.fenvaro.music.base.ui.utils.SongLoader
import app.media2.AppUtils
import dialog2.TipDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import musicplayer.bass.equalizer.R
import sheet.BaseBottomSheet
import sheet.BottomOption
import theme.BackgroundHelper
import player.MusicPlayer
import dialog.CreatePlaylistCallback
import dialog.CreatePlaylistDialog
import resource.ResourceHelper

class PlaylistOptionsSheet(context: Activity) : BaseBottomSheet(context) {
    /**
     * Kept as a nullable copy of the constructor Activity. The methods below dereference it with
     * !!, so they assume it is still set.
     */
    private var activity: Activity? = context

    fun getActivity(): Activity? {
        return activity
    }

    /**
     * Stored by setPlaylistData but not read anywhere in this class.
     */
    private var index = 0
    private lateinit var playlist: Playlist
    private lateinit var songList: List<Song>
    private var trackModifyCallback: TrackActionListener? = null

    override fun onSheetShown() {
        super.onSheetShown()
        BackgroundHelper.setBackground(activity!!, backgroundNavigation)
        currentCoverView.visibility = View.VISIBLE
    }

    /**
     * Loads the song list synchronously on the calling thread. The loaded list is what
     * playSongList later plays, so it reflects the playlist contents at this moment.
     */
    fun setPlaylistData(index: Int, playlist: Playlist) {
        this.index = index
        this.playlist = playlist
        val c = AppUtils.getAppContext()
        songList = SongLoader.getPlaylistSongs(c, playlist.id)
        titleView().text = playlist.name
        // The subtitle is the playlist's stored songCount, not the size of the list just loaded,
        // so the two can differ.
        currentBottomSheetSubtitleTV.text = "" + playlist.songCount + " " + if (playlist.songCount > 1) activity!!.resources.getString(R.string.music_eq_song) else activity!!.resources.getString(
            R.string.music_eq_songs
        )
    }

    fun setTrackModifyCallback(trackModifyCallBack: TrackActionListener) {
        trackModifyCallback = trackModifyCallBack
    }

    private fun playSongList() {
        // An empty playlist does nothing and leaves the sheet open.
        if (songList.size > 0) {
            MusicPlayer.setPlayRequested(true)
            // Starts playback at the first song, index 0.
            MusicPlayer.playList(0, songList)
            dismiss()
        }
    }

    private fun showRenameDialog() {
        val id = playlist.id
        CreatePlaylistDialog.Builder(activity!!, id)
            .setTitle(AppUtils.getString(R.string.rename))
            .setInputText(playlist.name ?: "")
            .setButtonColor(ResourceHelper.getColor(context, R.color.colorAccent))
            .setBackgroundColor(ResourceHelper.getColor(context, R.color.white))
            .setTextColor(ResourceHelper.getColor(context, R.color.black))
            .setAccentColor(ResourceHelper.getColor(context, R.color.colorAccent))
            .setCallback(object : CreatePlaylistCallback {
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onCreated(
                    dialog: Dialog,
                    id: Long,
                    playlistName: String
                ) {
                    // The setPackage call limits this rename broadcast to receivers in this app's
                    // own package.
                    activity!!.sendBroadcast(Intent("musicplayer.bass.equalizer.play_rename_notify").setPackage(AppUtils.getAppContext().packageName))
                }
            }).build().show()
        // The sheet closes as soon as the rename dialog is shown. The dialog itself stays up until
        // its callback runs.
        dismiss()
    }

    override fun onBottomOptionClick(bottomOption: BottomOption, position: Int) {
        super.onBottomOptionClick(bottomOption, position)

        // The option is chosen by its ordinal in entries, not by the index field. An out-of-range
        // position gives null and falls through to the no-op else.
        when (PlaylistOptionsSheet.Option.entries.getOrNull(position)) {
            Option.PLAY -> {
                playSongList()
            }

            Option.RENAME -> {
                showRenameDialog()
            }

            Option.DELETE -> {
                showDeleteDialog()
            }

            else -> {}
        }
    }

    private fun showDeleteDialog() {
        val primaryColor = AppUtils.getColor(R.color.white)
        val textColor = AppUtils.getColor(R.color.white)
        // Judging by the listener below, only the third button confirms the delete.
        val tipDialog = TipDialog(
            activity!!,
            "",
            activity!!.resources.getString(R.string.cancel),
            activity!!.resources.getString(R.string.ok),
            activity!!.resources.getString(R.string.delete_playlist_tip),
            activity!!.resources.getString(R.string.music_eq_confirm_delete_playlist),
            ResourceHelper.getColor(activity!!, R.color.colorAccent),
            primaryColor,
            0,
            false,
            true,
            AppUtils.getColor(R.color.bottom_sheet_bg_color)
        )
        tipDialog.show((activity as AppCompatActivity).supportFragmentManager, "request")
        BackgroundHelper.setBackground(activity!!, tipDialog.backgroundView)
        tipDialog.thirdButton.backgroundTintList =
            ColorStateList.valueOf(ResourceHelper.getColor(activity!!, R.color.colorAccent))
        tipDialog.thirdButton.setTextColor(Color.WHITE)
        tipDialog.secondaryButton.setTextColor(Color.BLACK)
        tipDialog.primaryButton.setTextColor(Color.WHITE)
        tipDialog.setListener(object : TipDialog.OnTipActionListener {
            override fun onSecondaryClick() {
                tipDialog.dismiss()
            }

            override fun onTertiaryClick() {
                tipDialog.dismiss()
                // The delete runs only after this confirmation.
                deletePlaylist()
            }

            override fun onPrimaryClick() {
                tipDialog.dismiss()
            }
        })
        // The sheet is dismissed right away, while the confirmation dialog stays open.
        dismiss()
    }

    private fun deletePlaylist(){
        // The delete call runs on the IO dispatcher, and the result is handled back on the Main
        // dispatcher so the toasts and callback run on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                SongLoader.deletePlaylist(
                    activity!!,
                    playlist.id
                )
            }
            // A positive result counts as success. A result of -4 shows a failure toast, and any
            // other value (for example 0) shows nothing.
            if (result > 0) {
                trackModifyCallback?.onMusicChanged(null)
                Toast.makeText(activity, R.string.music_eq_msg_delete_playlist_ok, Toast.LENGTH_SHORT).show()
            } else if(result == -4){
                Toast.makeText(activity,R.string.fenvaro_msgs_operation_failure, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The index values match the ordinals, but only the ordinals are used for matching.
     */
    enum class Option(val index: Int) {
        PLAY(0),
        RENAME(1),
        DELETE(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            // Sets a black navigation bar behind the sheet. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // required for navigationBarColor to take effect, and the translucent flag is cleared
            // so the color is not overridden.
            navigationBarColor = ResourcesCompat.getColor(activity!!.resources, R.color.black, null)
        }
    }

}
