/*
 * Shows a bottom-anchored dialog that edits the tempo percent held in the activity-scoped
 * CutterViewModel. An observer on tempoPercentLive pushes each value into the label and the
 * slider. The slider and the plus and minus buttons write back through the tempoPercent setter, so
 * screen updates always arrive through the LiveData.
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
import audio.bass.BassUtils
import com.fenvaro.basscutter.BassCutterStrings
import com.fenvaro.basscutter.StyleRes
import com.fenvaro.basscutter.view.CutterProgressView
import com.fenvaro.basslib.cutter.CutterViewModel
import app.cutter.binding.CutterDialogBinding
import java.util.Locale
import kotlin.math.roundToInt

class TempoDialog : DialogFragment() {

    private lateinit var binding: CutterDialogBinding

    private val viewModel: CutterViewModel by activityViewModels()

    /**
     * The dialog window exists only from here on, so this is where it is placed at the bottom,
     * full width and content-high, with a transparent background.
     */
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
        setupTempoSlider()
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

    private fun setupTempoSlider() {
        // Slider progress is the tempo percent shifted by 50 (0..150 covers -50..+100).
        binding.sbValue.max = 100 + 50
        // Marks both ends of the slider and progress 50, which is tempo 0.
        binding.sbValue.setKeyProgress(0)
        binding.sbValue.setKeyProgress(50)
        binding.sbValue.setKeyProgress(100 + 50)
        // Runs for each tempo change, including changes made in this dialog; tempo -12.6 gives
        // progress 37.4, which rounds to 37.
        viewModel.tempoPercentLive.observe(this) { tempo ->
            val value = BassUtils.dbToVolume(tempo)
            // The label shows the tempo passed through BassUtils.dbToVolume, with two decimals and
            // an x suffix; the English locale keeps the decimal point a dot.
            binding.tvValue.text = getString(
                BassCutterStrings.cutter_tempo_value,
                String.format(Locale.ENGLISH, "%.2fx", value)
            )
            binding.sbValue.progress = (tempo + 50).roundToInt()
        }
    }

    private fun setupListeners() {
        binding.btnClose.setOnClickListener { onCloseClicked(it) }
        binding.btnReduce.setOnClickListener { onTempoDecreaseClicked(it) }
        binding.btnAdd.setOnClickListener { onTempoIncreaseClicked(it) }
        binding.sbValue.setOnProgressChangedListener(object : CutterProgressView.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterProgressView) {}
            override fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean) {
                // Only user-driven changes are stored, so progress set by the observer is not
                // written back.
                if (fromUser) {
                    // Undoes the +50 shift, so progress 75 stores tempo 25.
                    viewModel.tempoPercent = (progress - 50).toFloat()
                }
            }

            override fun onStopTrackingTouch(seekBar: CutterProgressView) {}

        })
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onTempoDecreaseClicked(view: View) {
        // Moves one percentage point per tap, which is one slider step; the new value reaches the
        // screen through the observer.
        viewModel.tempoPercent = (viewModel.tempoPercent - 1)
    }

    private fun onTempoIncreaseClicked(view: View) {
        viewModel.tempoPercent = (viewModel.tempoPercent + 1)
    }
}
