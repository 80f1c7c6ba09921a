/*
 * Shows an equalizer band's gain as a whole number of dB and slides vertically so it sits level
 * with the thumb of the bar it follows.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The floating label over an equalizer band: while the band is dragged it shows the band's gain
 * in dB and moves beside the thumb; it hides when the drag ends.
 */
public class AutoMoveView extends AppCompatTextView {

    public AutoMoveView(Context context) {
        super(context);
    }

    public AutoMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the gain (progress * 0.3 - 15 dB) at the thumb of a vertical bar. */
    public void followSeekBar(SeekBar bar, boolean visible) {
        // Max is floored at 1 so a bar with max 0 does not divide by zero in the offset below.
        int max = Math.max(1, bar.getMax());
        // Progress maps linearly to gain: 0 gives -15, 50 gives 0 and 100 gives +15, rounded to
        // the nearest whole dB.
        int db = Math.round(bar.getProgress() * 0.3f - 15f);
        setText(String.valueOf(db));
        // travel is how far the label can slide inside the bar. Full progress puts it at the top
        // (offset 0) and zero progress at the bottom (offset travel). For example, a 300-tall bar,
        // a 40-tall label, max 100 and progress 25 give 260 * 75 / 100 = 195.
        float travel = bar.getHeight() - getHeight();
        setTranslationY(travel * (max - bar.getProgress()) / max);
        // INVISIBLE rather than GONE keeps the label's space, so the surrounding layout does not
        // shift while dragging.
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void stopFollowing() {
        setVisibility(INVISIBLE);
    }
}
