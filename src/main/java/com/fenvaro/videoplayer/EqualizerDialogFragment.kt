/*
 * This dialog binds each sound control to PlayerHelper in both directions. onViewCreated first
 * copies the helper's values into the views, then installs listeners that write the user's changes
 * back. Band bars are centred on max / 2 and step in units of 100 of the helper's band level.
 * Reverb is picked from a preset list that toggles under its label. The switch enables or disables
 * all controls together through showEnabled, which also runs once at the end so the initial state
 * matches the helper.
 */
package com.fenvaro.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.videoplayer.binding.EqualizerDialogBinding
import com.fenvaro.video.videoplayercore.player.PlayerHelper
import listener.TouchListener

/**
 * The player's equalizer: on/off, five bands (75 Hz to 13.5 kHz, -15..+15 dB), bass boost,
 * virtualizer and a reverb room. The settings live in [PlayerHelper], which applies them to the
 * playing video's sound.
 */
class EqualizerDialogFragment : PlayerSideDialogFragment(ViewGroup.LayoutParams.WRAP_CONTENT) {
    private lateinit var binding: EqualizerDialogBinding
    /**
     * Lazy, so requireContext is called only once the fragment is attached.
     */
    private val helper by lazy { PlayerHelper.getInstance(requireContext().applicationContext) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EqualizerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This is a getter rather than a stored list because binding is assigned only in onCreateView.
     * The list order gives band indexes 0 to 4.
     */
    private val bands
        get() = listOf(binding.seekBar75, binding.seekBar290, binding.seekBar1130, binding.seekBar4400, binding.seekBar13500)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rooms = resources.getStringArray(ArrayResources.video_eq_room)

        binding.equalizerSwitch.isChecked = helper.isEqualizerEnabled
        bands.forEachIndexed { band, bar ->
            bar.progress = helper.getBandLevel(band) / 100 + bar.max / 2
            // band is captured per bar, so each listener writes its own band index.
            bar.setOnSeekBarChangeListener(changes { progress ->
                helper.updateEqualizer(band.toShort(), ((progress - bar.max / 2) * 100).toShort())
            })
        }
        // Strengths pass straight through as bar progress, with no scaling.
        binding.bassBoostSeekBar.progress = helper.bassBoostStrength.toInt()
        binding.bassBoostSeekBar.setOnSeekBarChangeListener(changes { helper.updateBassBoost(it.toShort()) })
        binding.virtualizerSeekBar.progress = helper.virtualizerStrength.toInt()
        binding.virtualizerSeekBar.setOnSeekBarChangeListener(changes { helper.updateVirtualizer(it.toShort()) })
        // An out-of-range reverb index falls back to the first room name, or to empty text if the
        // array is empty.
        binding.reverbLabel.text = rooms.getOrElse(helper.presetReverb.toInt()) { rooms.firstOrNull() ?: "" }

        val adapter = EqualizerPresetAdapter(requireContext())
        adapter.setOnPresetSelectedListener(object : EqualizerPresetAdapter.OnPresetSelectedListener {
            override fun onPresetSelected(position: Int) {
                // The position is mapped through getPresetIndex, so the list order does not have
                // to equal the reverb index.
                helper.updatePresetReverb(adapter.getPresetIndex(position).toShort())
                binding.reverbLabel.text = adapter.getPresetName(position)
                binding.presetList.visibility = View.GONE
            }
        })
        binding.presetList.layoutManager = LinearLayoutManager(requireContext())
        binding.presetList.adapter = adapter
        binding.reverbLabel.setOnClickListener {
            // The preset list opens or closes only while the equalizer is on. When it is off, a
            // tap does nothing.
            if (helper.isEqualizerEnabled) {
                binding.presetList.visibility =
                    if (binding.presetList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }

        // Touching a control while the equalizer is off says how to turn it on.
        val hint = object : TouchListener {
            override fun onTouch(enabled: Boolean) {
                if (!enabled) Toast.makeText(requireContext(), "Turn on the equalizer first", Toast.LENGTH_SHORT).show()
            }
        }
        // Only these three controls get the hint; the five band bars do not.
        binding.bassBoostSeekBar.setTouchListener(hint)
        binding.virtualizerSeekBar.setTouchListener(hint)
        binding.reverbLabel.setTouchListener(hint)

        // This listener is installed after isChecked was set from the helper, so restoring the
        // switch does not write back.
        binding.equalizerSwitch.setOnCheckedChangeListener { _, checked ->
            helper.isEqualizerEnabled = checked
            showEnabled(checked)
        }
        // Runs after every listener is installed. When the equalizer is off, it also hides the
        // preset list.
        showEnabled(helper.isEqualizerEnabled)
    }

    private fun showEnabled(enabled: Boolean) {
        bands.forEach { it.isEnabled = enabled }
        binding.bassBoostSeekBar.isEnabled = enabled
        binding.virtualizerSeekBar.isEnabled = enabled
        binding.reverbLabel.isEnabled = enabled
        // Hiding the list while disabled keeps a preset from being picked when the equalizer is
        // off.
        if (!enabled) binding.presetList.visibility = View.GONE
    }

    /** A listener for the user's own changes of a bar. */
    private fun changes(onChange: (Int) -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Filtering on fromUser stops the progress assignments in onViewCreated from writing
            // back to the helper.
            if (fromUser) onChange(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    companion object {
        const val TAG = "EqualizerDialogFragment"

        /**
         * Passes the orientation flag that PlayerSideDialogFragment reads in onCreate.
         */
        fun newInstance(landscape: Boolean) = EqualizerDialogFragment().apply {
            arguments = Bundle().apply { putBoolean("landscape", landscape) }
        }
    }
}
