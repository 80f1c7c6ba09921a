/*
 * The layout is inflated when the object is built, and init fills its RadioGroup with one
 * RadioButton per string in R.array.sleep_timer_options, tagging each with its index. onCreate
 * only attaches that prebuilt view. OK reads the checked index back from the tag, parses the
 * custom minutes, and calls the callback once before dismissing; cancel only dismisses.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import common.TimeFormatter
import musicplayer.bass.equalizer.R

/**
 * The sleep-timer chooser: off, 15 to 75 minutes in steps of 15, or a custom number of minutes,
 * and whether the playing song may finish first. OK hands the choice, the custom duration in ms
 * and (finish-song flag, choice) to the callback.
 */
class SleepTimerDialog private constructor(
    context: Context,
    private val choice: Int,
    private val checked: Boolean,
    private val callback: (Int, Long, Pair<Boolean, Int>) -> Unit,
    private val accentColor: Int
) : Dialog(context) {
    /**
     * Inflated eagerly so that init and updateRemaining can reach the views before onCreate runs.
     */
    private val contentView: View = View.inflate(context, R.layout.dialog_timer_sleep, null)
    private val group: RadioGroup = contentView.findViewById<RadioGroup>(R.id.rg_timer)!!
    private val customMinutes: EditText = contentView.findViewById<EditText>(R.id.et_custom)!!
    private val finishSong: CheckBox = contentView.findViewById<CheckBox>(R.id.cb_finish_song)!!
    private val remainingText: TextView = contentView.findViewById<TextView>(R.id.tv_remaining)!!

    init {
        val options = context.resources.getStringArray(R.array.sleep_timer_options)
        for (i in options.indices) {
            val button = RadioButton(context)
            // A generated id lets the RadioGroup track which button is checked.
            button.id = View.generateViewId()
            button.text = options[i]
            button.tag = i
            button.buttonTintList = ColorStateList.valueOf(accentColor)
            group.addView(button)
            // A choice outside the option indices checks nothing, and getSelectedChoice then
            // reports 0.
            if (i == choice) button.isChecked = true
        }
        finishSong.isChecked = checked
        finishSong.buttonTintList = ColorStateList.valueOf(accentColor)
        contentView.findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener { confirm() }
        contentView.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
    }

    /** Index of the checked option, 0 (off) when none is. */
    fun getSelectedChoice(): Int {
        // checkedRadioButtonId is -1 when nothing is checked, so findViewById finds no view and
        // the elvis operator returns 0.
        val button = group.findViewById<RadioButton>(group.checkedRadioButtonId) ?: return 0
        return button.tag as Int
    }

    private fun confirm() {
        val selected = getSelectedChoice()
        // Blank or non-numeric text becomes 0 minutes.
        val minutes = customMinutes.text.toString().trim().toLongOrNull() ?: 0L
        // Only the custom choice needs a positive number; other choices pass whatever was parsed,
        // which is 0 when the field is blank.
        if (selected == CHOICE_CUSTOM && minutes <= 0) {
            customMinutes.error = context.getString(R.string.input_can_not_empty)
            return
        }
        // Minutes become milliseconds: 20 minutes gives 20 × 60,000 = 1,200,000 ms. The selected
        // index is passed both as the first argument and inside the pair.
        callback(selected, minutes * 60_000L, Pair(finishSong.isChecked, selected))
        dismiss()
    }

    /** Shows the time left while a timer runs. */
    fun updateRemaining(seconds: Long) {
        remainingText.visibility = View.VISIBLE
        remainingText.text = TimeFormatter.format(seconds)
    }

    fun getBackgroundView(): ImageView = contentView.findViewById<ImageView>(R.id.iv_bg)!!

    fun getMaskView(): ImageView = contentView.findViewById<ImageView>(R.id.iv_mask)!!

    companion object {
        /**
         * This value is compared against the tag index of the checked button.
         */
        const val CHOICE_CUSTOM = 6

        @JvmStatic
        fun create(
            context: Context, choice: Int, checked: Boolean,
            callback: (Int, Long, Pair<Boolean, Int>) -> Unit, accentColor: Int
        ): SleepTimerDialog = SleepTimerDialog(context, choice, checked, callback, accentColor)
    }
}
