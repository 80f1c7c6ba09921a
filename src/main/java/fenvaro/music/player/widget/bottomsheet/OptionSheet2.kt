/*
 * Shows the actions for one song in a bottom sheet and carries them out through MusicPlayer,
 * SongLoader and follow-up dialogs. setSongs must be called first, because it fixes the list and
 * the index of the chosen song, and every action reads songList[position]. A click is mapped
 * through SongOption to one private action, and most of these dismiss the sheet when done. Results
 * go back to the caller through the TrackActionListener given to setCallback, which may be null.
 * Tag edits come back through onMediaInfo, because the sheet passes itself to
 * SongLoader.updateSongInfo as the MediaCallback.
 */
package fenvaro.music.player.widget.bottomsheet

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import app.callback.MediaCallback
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.music.base.data.kit.MusicDeleter.DeleteListener
import com.fenvaro.music.base.ui.utils.SongLoader
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import theme.BackgroundHelper
import dialog2.ModifyInfoDialog
import dialog2.ModifyInfoDialog.OnModifyListener
import dialog2.MusicDetailDialog
import dialog2.MusicDetailDialog.OnDetailActionListener
import dialog2.TipDialog
import dialog2.TipDialog.OnTipActionListener
import app.ui.CommonUtils
import app.ui.dialog.TrackActionListener
import musicplayer.bass.equalizer.R
import player.MusicPlayer
import resource.ResourceHelper
import sheet.BaseBottomSheet
import sheet.BottomOption
import app.media2.AppUtils
import app.media2.ToastUtils

class OptionSheet2 : BaseBottomSheet, MediaCallback {

    /**
     * Handed unchanged to onTrackChanged and onTrackUpdated from the artwork dialog, and exposed
     * through getType.
     */
    private val type: Int
    /**
     * Index into songList of the song every action applies to; it must be a valid index, or
     * reading songList[position] throws.
     */
    private var position = 0
    /**
     * Set only by setSongs; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var songList: List<Music>
    private var callback: TrackActionListener? = null
    private var activity: Activity

    constructor(context: Activity, type: Int) : super(context) {
        activity = context
        this.type = type
    }

    /**
     * values().getOrNull(index) matches clicks by declaration order, so the constants must stay in
     * the order the options appear in the sheet; for example, the fifth option, index 4, opens the
     * artwork dialog.
     */
    enum class SongOption(val index: Int) {
        NEXT_PLAY(0), ADD_TO_QUEUE(1), ADD_TO_PLAYLIST(2), MUSIC_CUTTER(3), ARTWORK(4),
        DETAIL(5), SHARE(6), DELETE(7);
    }

    override fun onBottomOptionClick(bottomOption: BottomOption, index: Int) {
        super.onBottomOptionClick(bottomOption, index)
        // An index with no matching constant gives null, and the click then does nothing beyond
        // the base handling.
        val option = SongOption.values().getOrNull(index)
        option?.let {
            when (it) {
                SongOption.NEXT_PLAY -> addToNext()
                SongOption.ADD_TO_QUEUE -> addToQueue()
                SongOption.ADD_TO_PLAYLIST -> showAddToPlaylist()
                SongOption.MUSIC_CUTTER -> openMusicCutter()
                SongOption.ARTWORK -> chooseArtwork()
                SongOption.DETAIL -> showDetail()
                SongOption.SHARE -> share()
                SongOption.DELETE -> confirmDelete()
            }
        }
    }

    private fun showAddToPlaylist() {
        try {
            // The sheet is dismissed before the playlist dialog is built, and any exception while
            // building or showing that dialog is printed rather than thrown.
            dismiss()
            val dialog = AddToPlaylistDialog(activity)
            dialog.initViews(R.layout.bottom_sheet_option_list)
            // The dialog takes a list, so the chosen song is wrapped in a one-element list.
            val songs = ArrayList<Music>()
            songs.add(this.songList[position])
            dialog.setData(songs)
            dialog.showDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addToQueue() {
        MusicPlayer.addToQueue(this.songList[position], true)
        dismiss()
    }

    private fun chooseArtwork() {
        // The artwork dialog is shown from the activity's fragment manager before the sheet is
        // dismissed.
        showArtworkDialog()
        dismiss()
    }

    private fun confirmDelete() {
        try {
            // Deletion works on an array of ids, here holding only the chosen song's id.
            val ls = longArrayOf(this.songList[position].id)
            // Below Android 11 (API 30) the user first confirms in a TipDialog. From API 30 on,
            // deleteFiles runs at once, with no dialog from this class.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                val newDialog = TipDialog(
                    activity,
                    "", activity.resources.getString(R.string.cancel),
                    activity.resources.getString(R.string.ok),
                    activity.resources.getString(R.string.delete),
                    activity.resources.getString(R.string.delete_song_tips),
                    ResourceHelper.getColor(activity, R.color.colorAccent),
                    AppUtils.getColor(R.color.white),
                    0, false, true,
                    ResourcesCompat.getColor(activity.resources, R.color.bottom_sheet_bg_color, null)
                )
                newDialog.show((activity as AppCompatActivity).supportFragmentManager, "request")
                val backgroundImageView = newDialog.backgroundView
                BackgroundHelper.setBackground(activity, backgroundImageView)
                val thirdButton = newDialog.getThirdButton()
                thirdButton.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ResourceHelper.getColor(
                            activity, R.color.colorAccent
                        )
                    )
                )
                thirdButton.setTextColor(Color.WHITE)
                val secondButton = newDialog.getSecondaryButton()
                secondButton.setTextColor(Color.BLACK)
                val primaryButton = newDialog.getPrimaryButton()
                primaryButton.setTextColor(Color.WHITE)
                // Only the third (OK) button deletes. The ids wait in the listener until then.
                newDialog.setListener(DeleteDialogListener(newDialog, this, ls))
            } else {
                deleteFiles(ls)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The sheet is dismissed on every path, including after a caught exception; the
        // confirmation dialog stays up on its own.
        dismiss()
    }

    /**
     * Asks SongLoader to delete the given ids and reports the outcome through the listener;
     * progress reports are ignored.
     */
    private fun deleteFiles(ls: LongArray) {
        SongLoader.deleteSongs(activity, ls, object : DeleteListener {
            override fun onSuccess(list: List<Long>) {
                // On success the caller first gets the first id of the result list, then the Music
                // at position as it stands in songList.
                callback?.onPositionChanged(list[0])
                callback?.onMusicChanged(songList[position])
            }

            override fun onProgress(currentProgress: Int, total: Int, done: Long) {}

            override fun onFailed() {
                // A failed delete only shows a toast; the callback is not told.
                ToastUtils.show(activity, R.string.music_eq_lbl_delete_file_failed)
            }
        })
    }

    private fun showDetail() {
        // The sheet is dismissed first, and the detail dialog is built from the chosen song's
        // title, artist, album, duration and path.
        dismiss()
        val song = songList[position]
        val newDialog = MusicDetailDialog(
            activity, song.title, song.artist, song.album,
            song.duration, song.path, 0, -1, -1, false
        )
        newDialog.show((activity as AppCompatActivity).supportFragmentManager, "detail")
        val backgroundImageView = newDialog.backgroundView
        BackgroundHelper.setBackground(AppUtils.getAppContext(), backgroundImageView)
        val editButton = newDialog.getEditButton()
        editButton.setBackgroundTintList(
            ColorStateList.valueOf(
                ResourceHelper.getColor(
                    AppUtils.getAppContext(), R.color.white
                )
            )
        )
        val cancelButton = newDialog.getCancelButton()
        cancelButton.setBackgroundTintList(
            ColorStateList.valueOf(
                ResourceHelper.getColor(
                    AppUtils.getAppContext(), R.color.colorAccent
                )
            )
        )
        newDialog.getEditButton().setTextColor(Color.BLACK)
        newDialog.getCancelButton().setTextColor(Color.WHITE)
        // DetailDialogListener keeps the song and this sheet, so an edit started after the sheet
        // is dismissed can still reach SongLoader and come back through onMediaInfo.
        newDialog.setListener(DetailDialogListener(song, newDialog, this))
    }

    private fun openMusicCutter() {
        val song = songList[position]
        MusicPlayer.startMusicCutter(activity, song)
        dismiss()
    }

    private fun addToNext() {
        MusicPlayer.playNext(this.songList[position])
        // The success toast is shown on every call; nothing from playNext is read.
        ToastUtils.show(
            AppUtils.getAppContext(),
            AppUtils.getAppContext().resources.getString(R.string.success_add_to_next)
        )
        dismiss()
    }

    private fun share() {
        // Only the song's id is passed to the share helper.
        CommonUtils.shareAudio(activity, songList[position].id)
        dismiss()
    }

    /**
     * Receives the result of SongLoader.updateSongInfo, to which TagEditListener passes this sheet
     * as the MediaCallback.
     */
    override fun onMediaInfo(
        updated: Boolean,
        id: Long,
        title: String?,
        album: String?,
        artist: String?,
    ) {
        // Nothing is reported unless the update succeeded and a callback is set.
        if (updated) {
            if (callback == null) {
                return
            }
            // A new Music carries only the id and the three edited fields; every other field keeps
            // whatever Music() sets.
            val music = Music()
            music.id = id
            music.title = title
            music.album = album
            music.artist = artist
            callback?.onMusicChanged(music)
        }
    }

    override fun onSheetShown() {
        super.onSheetShown()
        BackgroundHelper.setBackground(activity, backgroundNavigation)
        currentFrameLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Lets the nested listeners reach the activity for their dialogs and SongLoader calls.
     */
    fun getActivity(): Activity {
        return activity
    }

    fun getType(): Int {
        return type
    }

    /**
     * Must run before any option is used. For example, setSongs(2, fiveSongs) puts the third
     * song's display title and artist in the header.
     */
    fun setSongs(position: Int, songList: List<Music>) {
        this.position = position
        this.songList = songList
        currentBottomSheetTitleTV.setText(songList[position].displayTitle)
        currentBottomSheetSubtitleTV.setText(songList[position].displayArtist)
        BackgroundHelper.setBackground(activity, backgroundNavigation)
    }

    fun setCallback(trackModifyCallBack: TrackActionListener) {
        this.callback = trackModifyCallBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing system bar backgrounds and clearing translucent navigation are both needed for
        // the navigation bar colour below to show.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        window?.setNavigationBarColor(ResourcesCompat.getColor(activity.resources, R.color.black, null))
    }

    private fun showArtworkDialog() {
        try {
            // Offers three artwork actions. Each button passes the chosen song to a different
            // callback method and then closes the dialog.
            val newDialog = TipDialog(
                activity,
                activity.resources.getString(R.string.button1),
                activity.resources.getString(R.string.button2),
                activity.resources.getString(R.string.button3),
                activity.resources.getString(R.string.artist_work),
                activity.resources.getString(R.string.artist_work_tip),
                ResourceHelper.getColor(activity, R.color.colorAccent),
                AppUtils.getColor(R.color.white),
                0, false, true,
                ResourcesCompat.getColor(activity.resources, R.color.bottom_sheet_bg_color, null)
            )
            newDialog.show((activity as AppCompatActivity).supportFragmentManager, "artwork")
            val backgroundImageView = newDialog.backgroundView
            BackgroundHelper.setBackground(activity, backgroundImageView)
            val thirdButton = newDialog.getThirdButton()
            thirdButton.setBackgroundTintList(
                ColorStateList.valueOf(
                    ResourceHelper.getColor(
                        activity, R.color.colorAccent
                    )
                )
            )
            thirdButton.setTextColor(Color.WHITE)
            val secondButton = newDialog.getSecondaryButton()
            secondButton.setTextColor(Color.BLACK)
            val primaryButton = newDialog.getPrimaryButton()
            primaryButton.setTextColor(Color.WHITE)
            newDialog.setListener(object : OnTipActionListener {
                override fun onPrimaryClick() {
                    // The label sent is the title and album joined by one space, so "Song" and
                    // "LP" give "Song LP".
                    callback?.onTrackChanged(
                        type, songList[position].id,
                        position, songList[position].title + " " + songList[position].album
                    )
                    newDialog.dismiss()
                }

                override fun onSecondaryClick() {
                    // The secondary action sends only the id and position, without the type or the
                    // label.
                    callback?.onProgress(songList[position].id, position)
                    newDialog.dismiss()
                }

                override fun onTertiaryClick() {
                    callback?.onTrackUpdated(
                        type,
                        songList[position].id, position,
                        songList[position].title + " " + songList[position].album
                    )
                    newDialog.dismiss()
                }
            })
        } catch (e: Exception) {
            // A failure while building or showing the dialog is only printed, and chooseArtwork
            // still dismisses the sheet afterwards.
            e.printStackTrace()
        }
    }

    /**
     * Holds the ids so that deletion runs only when the tertiary (OK) button is clicked. The
     * primary and secondary buttons do nothing else.
     */
    class DeleteDialogListener(
        private val dialog: TipDialog,
        private val outer: OptionSheet2,
        private val ls: LongArray
    ) : OnTipActionListener {

        override fun onPrimaryClick() {
            dialog.dismiss()
        }

        override fun onSecondaryClick() {
            dialog.dismiss()
        }

        /**
         * The dialog closes before deletion starts, so the outcome arrives only through the
         * listener in deleteFiles.
         */
        override fun onTertiaryClick() {
            dialog.dismiss()
            outer.deleteFiles(ls)
        }
    }

    /**
     * Handles the detail dialog's edit and cancel buttons for one song, and opens a tag editor
     * only when music.type is 0.
     */
    class DetailDialogListener(
        private val music: Music,
        private val dialog: MusicDetailDialog,
        private val outer: OptionSheet2
    ) : OnDetailActionListener {
        override fun onEdit() {
            // For any other type, a short toast is shown and the detail dialog stays open.
            if (music.type == 0) {
                dialog.dismiss()

                // The editor is prefilled with the song's current title, artist and album.
                val tagEditDialog = ModifyInfoDialog(
                    outer.getActivity(),
                    music.title,
                    music.artist,
                    music.album,
                    0,
                    -1,
                    -1,
                    false
                )
                tagEditDialog.show((outer.getActivity() as AppCompatActivity).supportFragmentManager, "modify")
                val backgroundImageView = tagEditDialog.backgroundView
                BackgroundHelper.setBackground(AppUtils.getAppContext(), backgroundImageView)
                val confirmButton = tagEditDialog.getConfirmButton()
                confirmButton.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ResourceHelper.getColor(
                            AppUtils.getAppContext(), R.color.colorAccent
                        )
                    )
                )
                val cancelButton = dialog.getCancelButton()
                cancelButton.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ResourceHelper.getColor(
                            AppUtils.getAppContext(), R.color.white
                        )
                    )
                )
                tagEditDialog.getConfirmButton().setTextColor(Color.WHITE)
                tagEditDialog.getCancelButton().setTextColor(Color.BLACK)
                tagEditDialog.setListener(
                    TagEditListener(outer, music))
            } else {
                Toast.makeText(
                    outer.getActivity(),
                    R.string.video_style_can_not_option, Toast.LENGTH_SHORT
                ).show()
            }
        }

        override fun onCancel() {
            dialog.dismiss()
        }

        /**
         * Sends confirmed tag edits for the stored song to SongLoader.
         */
        class TagEditListener(private val outer: OptionSheet2, private val music: Music) :
            OnModifyListener {
            override fun onConfirm(dialog: BottomSheetDialogFragment, title: String, album: String, artist: String) {
                // The old title is passed along with the new title, album and artist, and the
                // sheet goes as the MediaCallback, so the outcome reaches onMediaInfo.
                SongLoader.updateSongInfo(
                    outer.getActivity(), music.id,
                    music.title, title, album, artist, outer
                )
                dialog.dismiss()
            }

            override fun onCancel(dialog: BottomSheetDialogFragment) {
                // Cancelling only closes the editor; nothing is sent to SongLoader or the
                // callback.
                dialog.dismiss()
            }
        }
    }
}
