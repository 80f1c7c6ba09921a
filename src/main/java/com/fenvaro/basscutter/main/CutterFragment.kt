/*
 * Shows the outcome of a cut-and-save run as a full-screen dialog anchored to the bottom, then
 * lets the user play the saved file and hand it to ringtone, share and rename actions. Save
 * progress and the final result come from a view model shared with the hosting activity. A
 * successful result scans the file to get its media store id, loads it into the player and starts
 * the periodic progress display. Closing always goes through requestClose, which asks before
 * discarding an unsaved file. Playback, audio focus, pending UI updates and ad views are torn down
 * together in onDestroyView.
 */
package com.fenvaro.basscutter.main

import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fenvaro.basscutter.AdManager
import com.fenvaro.basscutter.BassCutterStrings
import com.fenvaro.basscutter.DrawableRes
import com.fenvaro.basscutter.StoragePaths
import com.fenvaro.basscutter.StyleRes
import com.fenvaro.basscutter.dialog.RenameDialog
import com.fenvaro.basscutter.view.CutterProgressView
import com.fenvaro.basslib.cutter.CutterViewModel
import app.cutter.binding.CutterBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import player.PlayerController
import player.PlayerListener
import app.ui.CommonUtils
import app.ui.RingtoneHelper

/**
 * Also acts as the player's listener, so play-state changes come back through
 * onPlayerStateChanged.
 */
class CutterFragment : DialogFragment(), PlayerListener {

    private lateinit var binding: CutterBinding

    private var title: String? = null
    private var path: String? = null
    private var codec: String? = null
    /**
     * Falls back to "Cutter" when the argument is absent, both here and in onViewCreated.
     */
    private var type: String = "Cutter"

    /**
     * Scoped to the activity, so a save started elsewhere reports its progress and result to this
     * fragment.
     */
    private val cutterViewModel: CutterViewModel by activityViewModels()
    private val player = PlayerController()
    /**
     * Bound to the main looper, so runnables posted here from any thread still touch views on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var audioManager: AudioManager? = null
    private var saveJob: Job? = null
    private var exitDialog: AlertDialog? = null
    /**
     * Set only by updateSaveState; requestClose uses it to decide between a confirmation prompt
     * and a plain dismiss.
     */
    private var isSaved = false
    /**
     * -1 is the sentinel until the media scanner returns a uri; every action button checks it and
     * does nothing before then.
     */
    private var trackId = -1L
    /**
     * Holds the formatted file size set by saveCutFile, shown after the time in the progress
     * subtitle.
     */
    private var durationText = ""

    /**
     * May be null; every use goes through a null-safe call.
     */
    private val adManager: AdManager? = StoragePaths.getInstance().getAdManager()

    companion object {
        // Packs the four strings into the arguments bundle, which onViewCreated reads back and
        // which survives fragment recreation.
        fun newInstance(title: String, path: String, codec: String, type: String): CutterFragment {
            return CutterFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("path", path)
                    putString("codec", codec)
                    putString("type", type)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Overrides the back key so it goes through requestClose instead of dismissing the dialog
        // directly.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                requestClose()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the full-screen theme to
        // apply.
        setStyle(STYLE_NORMAL, StyleRes.Dialog_FullScreen_Theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CutterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // The window only exists once the dialog is shown, so sizing, bottom gravity and the
        // transparent background are applied in onStart.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(StyleRes.WindowAnimations_Bottom)
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            CommonUtils.setWindowImmersive(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read the fragment arguments
        title = arguments?.getString("title")
        path = arguments?.getString("path")
        codec = arguments?.getString("codec")
        type = arguments?.getString("type") ?: "Cutter"

        // If any of these three is missing, the dialog closes before the listener, observers or
        // buttons are wired; type has a default, so it is not checked.
        if (title == null || path == null || codec == null) {
            dismiss()
            return
        }

        player.setListener(this)
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // setupAds also sets the title and the seek bar's max of 100, which the percentage updates
        // from observeViewModel depend on.
        setupAds()
        observeViewModel()
        bindClickListeners()
    }

    private fun observeViewModel() {
        // Progress is a percentage: 42 shows "42%" and puts the seek bar at 42 of 100, until
        // progressRunnable later resets max to the track duration.
        cutterViewModel.progressLive.observe(this) { progress ->
            binding.itemSubtitle.text = "$progress%"
            binding.itemSeekbar.progress = progress
        }

        // false puts the screen into its saving state and true into its saved state; only true
        // triggers the scan and the load.
        cutterViewModel.savedLive.observe(this) { isSuccess ->
            updateSaveState(isSuccess)
            if (isSuccess) {
                exitDialog?.dismiss()
                // Let the media scanner index the saved file to obtain its media store id
                if (activity != null) {
                    // The id arrives asynchronously in the scan callback, so trackId stays -1 and
                    // the action buttons stay inert until it does.
                    MediaScannerConnection.scanFile(requireActivity().applicationContext, arrayOf(path), null) { _, uri ->
                        if (uri != null) {
                            trackId = ContentUris.parseId(uri)
                            adManager?.notifyFileSaved(context, trackId)
                        }
                    }
                }
                // Runs whether or not the scan yields a uri, so playback does not wait for the
                // media store id.
                saveCutFile()
            }
        }
    }

    private fun bindClickListeners() {
        binding.toolbarBack.setOnClickListener { requestClose() }
        binding.toolbarCreation.setOnClickListener { adManager?.showCreationAd(requireActivity()) }
        binding.toolbarHome.setOnClickListener { adManager?.showHomeAd(requireActivity()) }
        // Toggles playback; play() also requests audio focus and starts the progress updates.
        binding.itemIcon.setOnClickListener {
            if (player.isPlaying()) player.pause() else play()
        }

        binding.itemSeekbar.setOnProgressChangedListener(object : CutterProgressView.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterProgressView) {}

            override fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean) {}

            // Seeks only when the thumb is released; progress is in player units because
            // progressRunnable sets max to the duration.
            override fun onStopTrackingTouch(seekBar: CutterProgressView) {
                val position = seekBar.progress
                player.seekTo(position)
                postProgressUpdate()
            }
        })

        binding.btnRingtone.setOnClickListener {
            if (trackId != -1L) RingtoneHelper.setAsRingtone(requireContext(), trackId)
        }

        binding.btnAlarm.setOnClickListener {
            if (trackId != -1L) RingtoneHelper.setAsAlarm(requireContext(), trackId)
        }

        binding.btnNotification.setOnClickListener {
            if (trackId != -1L) RingtoneHelper.setAsNotification(requireContext(), trackId)
        }

        binding.btnRename.setOnClickListener {
            // Renaming needs both the media store id and all three strings; the callback updates
            // the shown title and tells the ad manager.
            if (trackId != -1L && title != null && path != null && codec != null) {
                RenameDialog(requireActivity(), trackId, title!!, path!!, codec!!) { newTitle, newPath ->
                    title = newTitle
                    binding.itemTitle.text = title
                    adManager?.notifyRenamed(context, trackId, newTitle, newPath)
                }.show()
            }
        }

        binding.btnShare.setOnClickListener {
            if (trackId != -1L) CommonUtils.shareAudio(requireContext(), trackId)
        }
    }

    private fun setupAds() {
        adManager?.attachGiftView(requireActivity(), binding.toolbarGift)
        adManager?.attachAdView(this, requireActivity(), binding.adLayout)
        adManager?.initAds(requireActivity())

        binding.itemTitle.text = title
        // Set to 100 for the percentage phase before any saved track has a duration.
        binding.itemSeekbar.max = 100
        binding.itemSubtitle.text = "0%"
    }

    private fun saveCutFile() {
        // Returns silently when there is no path.
        val filePath = path ?: return
        val fileSize = CommonUtils.formatFileSize(File(filePath).length())
        durationText = fileSize

        // Cancels an earlier load so a repeated successful save event does not leave two loads
        // running.
        saveJob?.cancel()
        // Loading runs on the IO dispatcher; postProgressUpdate is still safe there because the
        // handler posts to the main looper.
        saveJob = lifecycleScope.launch(Dispatchers.IO) {
            player.load(filePath)
            postProgressUpdate()
        }
    }

    private fun requestClose() {
        // Unsaved: shows a non-cancelable prompt, built once and reused, where OK deletes the file
        // through the view model and closes, and Cancel only hides the prompt.
        if (!isSaved) {
            if (exitDialog == null) {
                exitDialog = AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setMessage(BassCutterStrings.cutter_cancel_save)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        cutterViewModel.deleteFile(path)
                        dismiss()
                    }
                    .create()
            }
            exitDialog?.show()
        } else {
            dismiss()
        }
    }

    private fun play() {
        player.play()
        requestAudioFocus()
        postProgressUpdate()
    }

    private fun requestAudioFocus() {
        audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * One flag drives the toolbar title and icon, the play controls and the set-as layout.
     */
    private fun updateSaveState(isSuccess: Boolean) {
        isSaved = isSuccess
        if (!isSuccess) {
            binding.toolbarTitle.setText(BassCutterStrings.saving)
            binding.toolbarBack.setImageResource(DrawableRes.cutter_ic_close)
        } else {
            binding.toolbarTitle.setText(BassCutterStrings.cutter_saved)
            binding.toolbarBack.setImageResource(DrawableRes.cutter_ic_back)
        }
        // A null adManager makes the test null != false, which is true, so after a save both
        // buttons show when there is no ad manager.
        binding.toolbarCreation.visibility = if (isSuccess && ((adManager?.isCreationAdReady()) != false)) View.VISIBLE else View.GONE
        binding.toolbarHome.visibility = if (isSuccess && ((adManager?.isHomeAdHidden()) != false)) View.VISIBLE else View.GONE

        binding.itemIcon.isEnabled = isSuccess
        binding.itemSeekbar.isEnabled = isSuccess

        binding.setAsLayout.visibility = if (isSuccess) View.VISIBLE else View.GONE
    }

    private fun postProgressUpdate() {
        // Removing first keeps at most one pending run; the first update comes 100 ms later.
        handler.removeCallbacks(progressRunnable)
        handler.postDelayed(progressRunnable, 100)
    }

    /**
     * Sets max to the duration and progress to the position, then writes "elapsed/total | size";
     * it only reschedules itself every 1000 ms while playing, so the loop stops after a pause.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            val pos = player.position
            val dur = player.duration
            binding.itemSeekbar.max = dur
            binding.itemSeekbar.progress = pos
            binding.itemSubtitle.text = "${CommonUtils.formatDuration(pos.toLong())}/${CommonUtils.formatDuration(dur.toLong())} | $durationText"

            if (player.isPlaying()) handler.postDelayed(this, 1000)
        }
    }

    private fun releaseAudioFocus() {
        audioManager?.abandonAudioFocus(focusListener)
    }

    private val focusListener = object : AudioManager.OnAudioFocusChangeListener {
        // Remembers whether playback should restart when focus comes back.
        private var resumeOnFocusGain = false
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> {
                    if (player.isPlaying()) {
                        resumeOnFocusGain = true
                        player.pause()
                    } else resumeOnFocusGain = false
                }
                // A transient loss pauses playback but leaves resumeOnFocusGain as it was.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (player.isPlaying()) player.pause()
                AudioManager.AUDIOFOCUS_GAIN -> {
                    // Restores full volume after ducking, then resumes only if a loss or duck had
                    // flagged it.
                    player.setVolume(1f)
                    if (!player.isPlaying() && resumeOnFocusGain) {
                        play()
                        resumeOnFocusGain = false
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    // Ducking keeps playback going at volume 0.2 and records whether it was
                    // playing.
                    resumeOnFocusGain = player.isPlaying()
                    player.setVolume(0.2f)
                }
            }
        }
    }

    override fun onPlayerStateChanged(player: PlayerController, state: Int, playStateChanged: Boolean) {
        // Posted to the main handler so the icon's selected state is set on the UI thread, and
        // only when the play state changed.
        handler.post {
            if (playStateChanged) binding.itemIcon.setSelected(player.isPlaying())
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses when the fragment leaves the foreground; playback does not resume on its own.
        player.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the load, releases the player and focus, then clears pending runnables so
        // progressRunnable cannot read a released player.
        saveJob?.cancel()
        player.release()
        releaseAudioFocus()
        handler.removeCallbacksAndMessages(null)

        adManager?.detachGiftView(binding.toolbarGift)
        adManager?.detachAdView(this, requireActivity(), binding.adLayout)
    }
}
