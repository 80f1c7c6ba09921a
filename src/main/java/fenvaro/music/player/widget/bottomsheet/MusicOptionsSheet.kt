/*
 * Shows a bottom sheet of actions for the track that MusicPlayer currently holds, and sends each
 * tapped option to a handler that opens a dialog, hands off to the host activity, or calls
 * SongLoader. Handlers that act on a track read it from MusicPlayer when they run instead of
 * keeping a copy in the sheet. Both edit dialogs pass their values to SongLoader.updateSongInfo
 * with the sheet itself as the MediaCallback, so the result returns through onMediaInfo.
 * onMediaInfo then updates the player and sends refresh broadcasts limited to the app's own
 * package. Deletion takes a similar route through deleteFiles and a MusicDeleter.DeleteListener,
 * and most handlers close the sheet once they have started their work.
 */
package fenvaro.music.player.widget.bottomsheet

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import app.callback.MediaCallback
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.music.base.data.kit.MusicDeleter
import com.fenvaro.music.base.ui.utils.SongLoader
import app.ui.CommonUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fenvaro.music.player.activity.PlayActivity
import dialog2.ModifyInfoDialog
import dialog2.MusicDetailDialog
import dialog2.TipDialog
import editor.EditInfoDialog
import theme.BackgroundHelper
import listener.PlaylistListener
import musicplayer.bass.equalizer.R
import player.MusicPlayer
import sheet.BaseBottomSheet
import sheet.BottomOption
import resource.ResourceHelper
import app.media2.AppUtils
import app.media2.ToastUtils

/**
 * The host Activity supplies resources and the dialog context. The dialog paths cast it to
 * AppCompatActivity for its fragment manager, and the tempo and rate paths cast it to
 * PlayActivity, so the sheet only works fully inside a PlayActivity.
 */
class MusicOptionsSheet(val activity: Activity) : BaseBottomSheet(activity), MediaCallback {

    /**
     * Optional listener for the artwork option. While it is null, choosing artwork only closes the
     * sheet.
     */
    private var trackModifyCallback: PlaylistListener? = null

    fun setTrackModifyCallBack(trackModifyCallBack: PlaylistListener) {
        trackModifyCallback = trackModifyCallBack
    }

    private fun onInitListeners() {
        // Tapping the title closes the sheet and opens the tag editor for the current track.
        titleView().setOnClickListener { showEditInfoDialog() }
    }

    private fun onBindInfo() {
        // Filled on every show, so the header reflects whatever MusicPlayer reports as current at
        // that moment.
        titleView().text = MusicPlayer.getCurrentTitle()
        currentBottomSheetSubtitleTV.text = MusicPlayer.getCurrentArtist()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing system bar backgrounds must be enabled and translucent navigation cleared for
        // navigationBarColor to take effect, which gives a black bar under the sheet.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window?.navigationBarColor = ResourcesCompat.getColor(activity.resources, R.color.black, null)
    }

    override fun onBottomOptionClick(
        bottomOption: BottomOption,
        position: Int
    ) {
        super.onBottomOptionClick(bottomOption, position)

        // Positions map to OptionType by declaration order (ordinal), not through the index field.
        // For example, position 4 gives DETAIL, and a position of 7 or more finds no constant and
        // returns without doing anything.
        val action = OptionType.values().getOrNull(position) ?: return
        when (action) {
            OptionType.ARTWORK -> applyArtworkChange()
            OptionType.DETAIL -> showDetailDialog()
            // Tempo and rate close the sheet first and then ask the activity to show its own
            // dialog.
            OptionType.TEMPO -> {
                dismiss()
                openTempo()
            }

            OptionType.SIMPLE_RATE -> {
                dismiss()
                openSimpleRate()
            }

            OptionType.DELETE -> confirmDelete()
            OptionType.MUSIC_CUTTER -> openMusicCutter()
            OptionType.SHARE -> shareMusic()
        }
    }

    override fun onSheetShown() {
        super.onSheetShown()
        // Listeners and header text are set on each show rather than once in onCreate.
        onInitListeners()
        onBindInfo()
        BackgroundHelper.setBackground(activity, coverView())
        currentFrameLayout.visibility = View.VISIBLE
    }

    private fun applyArtworkChange() {
        // The field is copied into a local so the null check and the call use the same reference.
        val changeListener = trackModifyCallback
        if (changeListener != null) {
            changeListener.onMoreRequested()
        }
        dismiss()
    }

    private fun confirmDelete() {
        try {
            // A one-element id array, the form that deleteFiles and SongLoader.deleteSongs take.
            val result = LongArray(1)
            val music = MusicPlayer.getCurrentMusic()
            result[0] = music.getId()
            // On API 30 and above the deletion starts without the confirmation dialog
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                deleteFiles(result)
            } else {
                AppUtils.getColor(R.color.white)
                val tipDialog: TipDialog =
                    TipDialog(
                        activity,
                        "",
                        activity.resources.getString(R.string.cancel),
                        activity.resources.getString(R.string.ok),
                        activity.resources.getString(R.string.delete),
                        activity.resources.getString(R.string.delete_song_tips),
                        ResourceHelper.getColor(activity, R.color.colorAccent),
                        AppUtils.getColor(R.color.white),
                        0,
                        false,
                        true,
                        ResourcesCompat.getColor(activity.resources, R.color.colorPrimary, null)
                    )

                // The dialog is shown through the fragment manager before the background and
                // button styling below is applied, and the host must be an AppCompatActivity for
                // this cast to succeed.
                tipDialog.show((activity as AppCompatActivity).supportFragmentManager, "delete")

                BackgroundHelper.setBackground(activity, tipDialog.getBackgroundView())

                tipDialog.getThirdButton().backgroundTintList =
                    ColorStateList.valueOf(ResourceHelper.getColor(activity, R.color.colorAccent))
                tipDialog.getThirdButton().setTextColor(Color.WHITE)
                tipDialog.getSecondaryButton().setTextColor(Color.BLACK)
                tipDialog.getPrimaryButton().setTextColor(Color.WHITE)

                // Only the tertiary action deletes the track. The primary and secondary actions
                // just close the confirmation.
                tipDialog.setListener(object : TipDialog.OnTipActionListener {
                    override fun onSecondaryClick() {
                        tipDialog.dismiss()
                    }

                    override fun onTertiaryClick() {
                        tipDialog.dismiss()
                        deleteFiles(result)
                    }

                    override fun onPrimaryClick() {
                        tipDialog.dismiss()
                    }
                })
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The sheet closes right away on every path, so on older API levels the confirmation
        // dialog outlives it and deletion happens later from that dialog's listener.
        dismiss()
    }

    /**
     * Hands the ids to SongLoader.deleteSongs. On success, only the first id of the returned list
     * is removed from the player, which matches the single id that confirmDelete passes. Three
     * broadcasts, each limited by setPackage to this app, then ask the detail page, the
     * notification and the widget to refresh. On failure a toast is shown instead.
     */
    private fun deleteFiles(ids: LongArray) {
        SongLoader.deleteSongs(
            activity,
            ids,
            object : MusicDeleter.DeleteListener {
                override fun onProgress(
                    progress: Int, total: Int,
                    id: kotlin.Long
                ) {
                }

                override fun onSuccess(list: kotlin.collections.List<kotlin.Long>) {
                    MusicPlayer.removeMusic(AppUtils.getAppContext(), list[0])
                    activity.sendBroadcast(
                        Intent("musicplayer.bass.equalizer.detail_update_page")
                            .setPackage(AppUtils.getAppContext().packageName)
                    )
                    AppUtils.getAppContext().sendBroadcast(
                        Intent("musicplayer.bass.equalizer.notify_notification")
                            .setPackage(AppUtils.getAppContext().packageName)
                    )
                    AppUtils.getAppContext().sendBroadcast(
                        Intent("musicplayer.bass.equalizer.update_widget")
                            .setPackage(AppUtils.getAppContext().packageName)
                    )
                }

                override fun onFailed() {
                    ToastUtils.show(activity, R.string.music_eq_lbl_delete_file_failed)
                }

            })
    }

    private fun showEditInfoDialog() {
        // The sheet closes first, and the editor is built only when a current track exists. With
        // no track the tap just closes the sheet.
        dismiss()
        val music = MusicPlayer.getCurrentMusic()
        if (music != null) {
            val dialog: EditInfoDialog = EditInfoDialog(
                activity,
                music.getTitle(),
                music.getAlbum(),
                music.getArtist(),
                AppUtils.getColor(R.color.white),
                Color.BLACK,
                Color.BLACK,
                AppUtils.getColor(R.color.colorAccent),
                false
            )
            // Window features have to be requested before show() installs the dialog's content, so
            // this call must come before show().
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.show()
            dialog.setListener(object : EditInfoDialog.OnEditInfoListener {
                override fun onConfirm(
                    dialog: Dialog,
                    title: String,
                    album: String,
                    artist: String
                ) {
                    // Passes the track's old title together with the new title, album and artist,
                    // and registers this sheet as the callback, so the outcome arrives in
                    // onMediaInfo.
                    SongLoader.updateSongInfo(
                        activity,
                        music.getId(),
                        music.getTitle(),
                        title,
                        album,
                        artist,
                        this@MusicOptionsSheet
                    )
                    dialog.dismiss()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                }

            })
        }
    }

    /**
     * Returns at once if the update did not succeed. Otherwise it builds a Music that holds only
     * the id and the three edited tags and pushes it to MusicPlayer. Refresh broadcasts go out
     * only when the edited id matches the track that is current now.
     */
    override fun onMediaInfo(
        updated: Boolean,
        id: Long,
        title: String?,
        album: String?,
        artist: String?
    ) {
        if (!updated) return
        val music = Music()
        music.setId(id)
        music.setTitle(title)
        music.setAlbum(album)
        music.setArtist(artist)
        MusicPlayer.updateMusic(activity, music)
        // The current track is read again here, so it is compared as of the moment the callback
        // runs, which may differ from when the edit started.
        if (MusicPlayer.getCurrentMusic() != null) {
            if (music.getId() == MusicPlayer.getCurrentMusic().getId()) {
                activity.sendBroadcast(
                    Intent("musicplayer.bass.equalizer.detail_update_page")
                        .setPackage(AppUtils.getAppContext().packageName)
                )
                AppUtils.getAppContext().sendBroadcast(
                    Intent("musicplayer.bass.equalizer.notify_notification")
                        .setPackage(AppUtils.getAppContext().packageName)
                )
                AppUtils.getAppContext().sendBroadcast(
                    Intent("musicplayer.bass.equalizer.update_widget").setPackage(
                        AppUtils.getAppContext().packageName
                    )
                )
                AppUtils.getAppContext().sendBroadcast(
                    Intent("musicplayer.bass.equalizer.notify_notification")
                        .setPackage(
                            AppUtils.getAppContext().packageName
                        )
                )
            }
        }
    }

    private fun openMusicCutter() {
        // The sheet closes only when a track was found. With no current track the tap does nothing
        // and the sheet stays open.
        val music = MusicPlayer.getCurrentMusic()
        if (music != null) {
            MusicPlayer.startMusicCutter(activity, music)
            dismiss()
        }
    }

    /**
     * Requires the host to be a PlayActivity. With any other activity this cast throws a
     * ClassCastException.
     */
    private fun openTempo() {
        (activity as PlayActivity).showTempoDialog()
    }

    private fun openSimpleRate() {
        (activity as PlayActivity).showSimpleRateDialog()
    }

    private fun shareMusic() {
        // Sharing passes only the track id, and as with the cutter the sheet stays open when there
        // is no current track.
        val music = MusicPlayer.getCurrentMusic()
        if (music != null) {
            CommonUtils.shareAudio(activity, music.getId())
            dismiss()
        }
    }

    /**
     * Opens a details view of the current track with edit and cancel buttons. The sheet closes at
     * the end whether or not a track existed, while the fragment-based dialog stays on screen.
     */
    private fun showDetailDialog() {
        if (MusicPlayer.getCurrentMusic() != null) {
            val music = MusicPlayer.getCurrentMusic()
            if (music != null) {
                val dialog: MusicDetailDialog = MusicDetailDialog(
                    activity,
                    music.getTitle(),
                    music.getArtist(),
                    music.getAlbum(),
                    music.getDuration(),
                    music.getPath(),
                    0,
                    -1,
                    -1,
                    false
                )
                dialog.show((activity as AppCompatActivity).supportFragmentManager, "detail")
                BackgroundHelper.setBackground(
                    AppUtils.getAppContext(),
                    dialog.getBackgroundView()
                )
                dialog.getEditButton().backgroundTintList =
                    ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.white))
                dialog.getCancelButton().backgroundTintList =
                    ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.colorAccent))
                dialog.getEditButton().setTextColor(Color.BLACK)
                dialog.getCancelButton().setTextColor(Color.WHITE)
                dialog.setListener(object : MusicDetailDialog.OnDetailActionListener {
                    override fun onCancel() {
                        dialog.dismiss()
                    }

                    override fun onEdit() {
                        // Only music whose type is 0 can be edited from here. Any other type gets
                        // a toast instead.
                        if (music.getType() == 0) {
                            dialog.dismiss()
                            // Swaps the detail dialog for ModifyInfoDialog, whose confirm path
                            // uses the same updateSongInfo and onMediaInfo route as the title
                            // editor.
                            val dialog2: ModifyInfoDialog = ModifyInfoDialog(
                                activity,
                                music.getTitle(),
                                music.getArtist(),
                                music.getAlbum(),
                                0,
                                -1,
                                -1,
                                false
                            )
                            dialog2.show((activity as AppCompatActivity).supportFragmentManager,
                                "modify"
                            )
                            BackgroundHelper.setBackground(
                                AppUtils.getAppContext(),
                                dialog2.getBackgroundView()
                            )
                            dialog2.getConfirmButton().backgroundTintList =
                                ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.colorAccent))
                            dialog.getCancelButton().backgroundTintList =
                                ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.white))
                            dialog2.getConfirmButton().setTextColor(Color.WHITE)
                            dialog2.getCancelButton().setTextColor(Color.BLACK)
                            dialog2.setListener(object : ModifyInfoDialog.OnModifyListener {
                                override fun onCancel(dialog: BottomSheetDialogFragment) {
                                    dialog.dismiss()
                                }

                                override fun onConfirm(
                                    dialog: BottomSheetDialogFragment,
                                    title: String,
                                    album: String,
                                    artist: String
                                ) {
                                    SongLoader.updateSongInfo(
                                        activity,
                                        music.getId(),
                                        music.getTitle(),
                                        title,
                                        album,
                                        artist,
                                        this@MusicOptionsSheet
                                    )
                                    dialog.dismiss()
                                }
                            })
                        } else {
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(activity, R.string.video_style_can_not_option, 0).show()
                        }
                    }
                })
            }
        }
        dismiss()
    }

    /**
     * The order of the constants decides which position each option answers to in
     * onBottomOptionClick. The index values equal the ordinals here, but the code never reads
     * them, so reordering the constants changes the mapping.
     */
    enum class OptionType(val index: Int) {
        ARTWORK(0), MUSIC_CUTTER(1), TEMPO(2), SIMPLE_RATE(
            3
        ),
        DETAIL(4), SHARE(5), DELETE(
            6
        ),
    }
}
