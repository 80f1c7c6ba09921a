/*
 * A dialog whose radio groups and buttons both reflect and drive playback settings. When the view
 * is created, check ticks each radio whose value string matches the current state, before any
 * listener exists, so restoring the ticks changes nothing. Listeners then parse the ticked
 * button's value and send it to the host VideoPlayerActivity, or to PlayerHelper for the play
 * mode. Actions that lead to another screen dismiss this dialog first.
 */
package com.fenvaro.videoplayer

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import app.videoplayer.binding.MoreDialogBinding
import com.fenvaro.video.videoplayercore.player.PlayerHelper
import com.fenvaro.videoplayer.weidget.view.ValueRadioButton

/**
 * The player's more dialog: audio mode, A-B repeat, mirror, cast, speed, screen ratio, sleep
 * timer and play mode. Each choice goes to the [VideoPlayerActivity] that shows it.
 */
class MoreDialogFragment : PlayerSideDialogFragment(ViewGroup.LayoutParams.MATCH_PARENT) {
    private lateinit var binding: MoreDialogBinding

    /**
     * This is null when the host is another activity or the fragment is detached, and every call
     * through it is then skipped.
     */
    private val player: VideoPlayerActivity?
        get() = activity as? VideoPlayerActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MoreDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val helper = PlayerHelper.getInstance(requireContext().applicationContext)

        check(binding.rgPlaySpeed) { it.value.toFloatOrNull() == helper.speed }
        // With no player, the ratio button with value 0 is ticked.
        check(binding.rgScreenRatio) { it.value.toIntOrNull() == (player?.aspectRatio ?: 0) }
        // Only the "0" button can be ticked, and only when no sleep time is set. An active timer
        // leaves this group unticked.
        check(binding.rgSleep) { it.value == "0" && helper.sleepTime <= 0 }
        check(binding.rgPlayMode) { it.value.toIntOrNull() == helper.playMode }
        binding.tvMirrorFlip.isChecked = player?.isMirrored == true

        binding.rgPlaySpeed.setOnCheckedChangeListener { group, id ->
            valueOf(group, id)?.toFloatOrNull()?.let { player?.setSpeed(it) }
        }
        binding.rgScreenRatio.setOnCheckedChangeListener { group, id ->
            valueOf(group, id)?.toIntOrNull()?.let { player?.aspectRatio = it }
        }
        binding.rgSleep.setOnCheckedChangeListener { group, id ->
            val minutes = valueOf(group, id)?.toIntOrNull() ?: return@setOnCheckedChangeListener
            // A negative value opens a time picker that starts at 0:30. For example, 1 h 15 min
            // gives (60 + 15) * 60,000 = 4,500,000 ms.
            if (minutes < 0) {
                TimePickerDialog(requireContext(), { _, hour, minute ->
                    player?.setSleepTime((hour * 60L + minute) * 60_000L)
                }, 0, 30, true).show()
            } else {
                // Minutes become milliseconds, so 30 gives 1,800,000.
                player?.setSleepTime(minutes * 60_000L)
            }
        }
        binding.rgPlayMode.setOnCheckedChangeListener { group, id ->
            valueOf(group, id)?.toIntOrNull()?.let { helper.playMode = it }
        }
        binding.tvMirrorFlip.setOnClickListener {
            player?.let { it.isMirrored = !it.isMirrored }
            // The tick is read back from the player, so it stays off when no player is attached.
            binding.tvMirrorFlip.isChecked = player?.isMirrored == true
        }
        binding.tvAbCycle.setOnClickListener {
            // The activity is taken before dismiss, so the call does not depend on the fragment
            // still being attached.
            val activity = player
            dismiss()
            activity?.showAbCycle()
        }
        binding.btnCast.setOnClickListener {
            val activity = player
            dismiss()
            activity?.castVideo()
        }
        binding.audioModeLayout.setOnClickListener {
            dismiss()
            player?.switchToAudioMode()
        }
        binding.viewTop.setOnClickListener { dismiss() }
    }

    private fun check(group: RadioGroup, matches: (ValueRadioButton) -> Boolean) {
        for (i in 0 until group.childCount) {
            // Children that are not ValueRadioButton are skipped. A group with no match keeps
            // whatever tick it had.
            val child = group.getChildAt(i) as? ValueRadioButton ?: continue
            if (matches(child)) {
                child.isChecked = true
            }
        }
    }

    private fun valueOf(group: RadioGroup, id: Int): String? =
        (group.findViewById<View>(id) as? ValueRadioButton)?.takeIf { it.isChecked }?.value

    companion object {
        const val TAG = "MoreDialogFragment"

        fun newInstance(landscape: Boolean) = MoreDialogFragment().apply {
            arguments = Bundle().apply { putBoolean("landscape", landscape) }
        }
    }
}
