/*
 * A focusable full-width popup with a number picker from 0 to 120 seconds. It starts on the stored
 * default and, on confirm, hands the picked value to the listener and closes itself.
 */
package popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.PopupWindow
import android.widget.TextView
import app.resources.LayoutIds
import com.fenvaro.music.base.ui.utils.SongLoader
import musicplayer.bass.equalizer.R

/** Picks the scan filter's minimum song length, in seconds. */
class DurationPopup(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(LayoutIds.popup_filter_duration, null),
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    private var listener: OnDurationSelectedListener? = null

    init {
        val picker = contentView.findViewById<NumberPicker>(R.id.durationPicker)
        picker.minValue = 0
        picker.maxValue = MAX_SECONDS
        // The stored default is clamped into the picker's range, so a stored 300 shows as 120 and
        // a negative value shows as 0.
        picker.value = SongLoader.getDefaultDuration(context).coerceIn(0, MAX_SECONDS)
        contentView.findViewById<TextView>(R.id.confirm).setOnClickListener {
            // With no listener set, confirming only dismisses the popup.
            listener?.onDurationSelected(picker.value)
            dismiss()
        }
    }

    fun setListener(listener: OnDurationSelectedListener) {
        this.listener = listener
    }

    interface OnDurationSelectedListener {
        fun onDurationSelected(selectedDuration: Int)
    }

    private companion object {
        const val MAX_SECONDS = 120
    }
}
