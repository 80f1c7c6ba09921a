/*
 * Lets the user set a pitch shift in semitones, held in the activity-scoped CutterViewModel, from
 * a bottom-pinned dialog with a slider and minus and plus buttons. The view model's value drives a
 * one-decimal label and the slider. Slider drags and button taps each write a new value back,
 * which then returns through the same observer.
 */
package com.fenvaro.basscutter.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.fenvaro.basscutter.BassCutterStrings
import com.fenvaro.basscutter.StyleRes
import com.fenvaro.basscutter.view.CutterProgressView
import com.fenvaro.basslib.cutter.CutterViewModel
import app.cutter.binding.CutterDialogBinding
import java.util.Locale
import kotlin.math.roundToInt

class PitchCutterDialog : DialogFragment() {

    private val viewModel by activityViewModels<CutterViewModel>()

    private lateinit var binding: CutterDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CutterDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPitchObserver()
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        setWindowStyle()
    }

    private fun setWindowStyle() {
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setWindowAnimations(StyleRes.WindowAnimations_Bottom)
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The slider has 201 positions, one per 0.1 semitone from -10 to 10. Positions 0, 100 and 200
     * are passed to setKeyProgress, and they match -10, 0 and 10.
     */
    private fun setupPitchObserver() {
        binding.sbValue.apply {
            max = 200
            setKeyProgress(0)
            setKeyProgress(100)
            setKeyProgress(200)
        }
        viewModel.pitchSemitonesLive.observe(this) { s ->
            // Progress 0..200 maps to -10..10 in steps of 0.1
            val progress = ((s * 10) + 100).roundToInt()
            // The label is built from the rounded progress rather than the raw value. So 2.34
            // gives progress 123 and shows 2.3, and float error left by repeated 0.1 steps never
            // appears.
            binding.tvValue.text = getString(
                BassCutterStrings.cutter_pitch_value,
                String.format(Locale.ENGLISH, "%.1f", (progress - 100) / 10f)
            )
            binding.sbValue.progress = progress
        }
    }

    private fun setupListeners() {
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnReduce.setOnClickListener {
            // Steps are taken from the view model's current value, not from the slider, and no
            // bound is applied here.
            viewModel.setPitchSemitones(viewModel.pitchSemitones - 0.1f)
        }
        binding.btnAdd.setOnClickListener {
            viewModel.setPitchSemitones(viewModel.pitchSemitones + 0.1f)
        }
        binding.sbValue.setOnProgressChangedListener(object : CutterProgressView.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterProgressView) {
            }

            override fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean) {
                // Only drags are written back, so the observer setting progress does not resend
                // it. Progress 150 becomes 5.0 semitones.
                if (fromUser) {
                    viewModel.setPitchSemitones((progress - 100) / 10f)
                }
            }

            override fun onStopTrackingTouch(seekBar: CutterProgressView) {
            }
        })
    }
}
