/*
 * Shows a bottom-anchored dialog that edits the playbackRate of the activity-scoped
 * CutterViewModel as a percentage. An observer on playbackRateLive converts each rate to a whole
 * percent for the label and the slider. The slider and the plus and minus buttons write back
 * through the playbackRate setter. Window styling happens in onStart, and the binding that the
 * setup methods use is created in onCreateView before onViewCreated runs.
 */
package com.fenvaro.basscutter.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.fenvaro.basscutter.BassCutterStrings
import com.fenvaro.basscutter.StyleRes
import com.fenvaro.basscutter.view.CutterProgressView
import com.fenvaro.basslib.cutter.CutterViewModel
import app.cutter.binding.CutterDialogBinding
import kotlin.math.roundToInt

class VolumeDialog : DialogFragment() {

    private lateinit var binding: CutterDialogBinding

    private val viewModel: CutterViewModel by activityViewModels()

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(StyleRes.WindowAnimations_Bottom)
            setGravity(Gravity.BOTTOM)
            setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupVolumeSlider()
        setupListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CutterDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupVolumeSlider() {
        // Slider progress is the volume factor in percent.
        binding.sbValue.max = 400 + 100
        // Marks progress 100, which is the factor 1.0.
        binding.sbValue.setKeyProgress(100)
        viewModel.playbackRateLive.observe(this) { volume ->
            val progressValue = (volume * 100).roundToInt()
            binding.tvValue.text = getString(BassCutterStrings.cutter_volume_value, "$progressValue%")
            binding.sbValue.progress = progressValue
        }
    }

    private fun setupListeners() {
        binding.btnClose.setOnClickListener { onCloseClicked(it) }
        binding.btnReduce.setOnClickListener { onVolumeDecreaseClicked(it) }
        binding.btnAdd.setOnClickListener { onVolumeIncreaseClicked(it) }
        binding.sbValue.setOnProgressChangedListener(object : CutterProgressView.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterProgressView) {}
            override fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean) {
                // Only user-driven changes are stored, so progress set by the observer is not
                // written back.
                if (fromUser) {
                    // Progress 150 stores a rate of 1.5.
                    viewModel.playbackRate = (progress / 100f)
                }
            }

            override fun onStopTrackingTouch(seekBar: CutterProgressView) {}
        })
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onVolumeDecreaseClicked(view: View) {
        // Subtracting 0.01 moves one percent, which is one slider step. Float error can leave a
        // value like 0.98999995, and the observer hides it by rounding 98.999995 to 99.
        viewModel.playbackRate = (viewModel.playbackRate - 0.01f)
    }

    private fun onVolumeIncreaseClicked(view: View) {
        // Adds one percent, which is one slider step; the screen updates through the observer.
        viewModel.playbackRate = (viewModel.playbackRate + 0.01f)
    }
}
