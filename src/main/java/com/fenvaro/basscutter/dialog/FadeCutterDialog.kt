/*
 * Lets the user set fade-in and fade-out lengths, in milliseconds, held in an activity-scoped
 * CutterViewModel, from a dialog pinned to the bottom of the screen. Each LiveData value is shown
 * as a seconds label and a slider position. A drag turns the position back into milliseconds and
 * writes it to the view model, which re-emits it to the same observers.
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
import app.cutter.binding.FadeDialogBinding
import java.util.Locale

class FadeCutterDialog : DialogFragment() {

    /**
     * Shared with the hosting activity, so fade values set here outlive the dialog's dismissal.
     */
    private val viewModel by activityViewModels<CutterViewModel>()

    /**
     * Assigned in onCreateView, which runs before onViewCreated attaches the observers and
     * listeners that read it.
     */
    private lateinit var binding: FadeDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FadeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFadeObservers()
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        setWindowStyle()
    }

    private fun setWindowStyle() {
        // The dialog's window is available by onStart, and without one the styling is skipped. The
        // transparent background leaves the layout's own background visible around it.
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setWindowAnimations(StyleRes.WindowAnimations_Bottom)
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun setupFadeObservers() {
        // One progress step is 100 ms
        binding.sbFadeIn.max = 100
        // Both bars span 0 to 100 steps, which is 0 to 10 s.
        binding.sbFadeOut.max = 100

        // For example, 1299 ms gives the label 1.3s and, by integer division, progress 12, so the
        // label rounds while the bar truncates.
        viewModel.fadeInLive.observe(this) { ms ->
            binding.tvFadeIn.text = getString(
                BassCutterStrings.cutter_fade_in_value,
                String.format(Locale.ENGLISH, "%.1fs", ms / 1000f)
            )
            binding.sbFadeIn.progress = ms / 100
        }

        viewModel.fadeOutLive.observe(this) { ms ->
            binding.tvFadeOut.text = getString(
                BassCutterStrings.cutter_fade_out_value,
                String.format(Locale.ENGLISH, "%.1fs", ms / 1000f)
            )
            binding.sbFadeOut.progress = ms / 100
        }
    }

    private fun setupListeners() {
        binding.btnClose.setOnClickListener { dismiss() }
        binding.sbFadeIn.setOnProgressChangedListener(object : CutterProgressView.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterProgressView) {
            }

            override fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean) {
                // Only drags write back, so progress set by the observers is not sent to the view
                // model again. Progress 25 becomes 2500 ms.
                if (fromUser) {
                    viewModel.setFadeIn(progress * 100)
                }
            }

            override fun onStopTrackingTouch(seekBar: CutterProgressView) {
            }
        })
        binding.sbFadeOut.setOnProgressChangedListener(object : CutterProgressView.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterProgressView) {
            }

            override fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    viewModel.setFadeOut(progress * 100)
                }
            }

            override fun onStopTrackingTouch(seekBar: CutterProgressView) {
            }
        })
    }
}
