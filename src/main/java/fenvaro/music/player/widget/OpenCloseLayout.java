/*
 * An image view that acts as an on/off switch for one sound-effect setting. A click or setChecked
 * flips or sets the checked state, swaps between the on and off switch images, and routes the new
 * state to one method of a SimpleAnimationListener chosen by type. setType must be called to pick
 * that method; with the default type 0 no callback fires. Only the two-argument constructor
 * registers the click listener, so views built with the other constructors react to setChecked but
 * not to taps.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import resource.ResourceHelper;

import musicplayer.bass.equalizer.R;

import listener.SimpleAnimationListener;

public class OpenCloseLayout extends AppCompatImageView implements View.OnClickListener {

    private SimpleAnimationListener callBack;

    private boolean checked = false;

    /**
     * Selects the callback: 1 equalizer, 2 rotate, 3 reverse, 4 tempo, 5 balance, 6 volume, 7
     * pitch; any other value sends nothing. Type 6 also leaves the image untouched.
     */
    private int type = 0;

    private void reset() {
        checked = false;
    }

    private void setListeners() {
        setOnClickListener(this);
    }

    public OpenCloseLayout(Context context) {
        super(context);
    }

    public OpenCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
        setListeners();
    }

    public OpenCloseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * isManual is passed through unchanged, so the listener can tell a tap (always true from
     * onClick) from a programmatic update. A null callback makes every case do nothing.
     */
    private void setCallBack(boolean isManual) {
        switch (type) {
            case 1:
                if (callBack != null) {
                    callBack.onEqualizerSwitched(checked, isManual);
                }
                break;
            case 2:
                if (callBack != null) {
                    callBack.onRotateSwitched(checked, isManual);
                }
                break;
            case 3:
                if (callBack != null) {
                    callBack.onReverseSwitched(checked, isManual);
                }
                break;
            case 4:
                if (callBack != null) {
                    callBack.onTempoSwitched(checked, isManual);
                }
                break;
            case 5:
                if (callBack != null) {
                    callBack.onBalanceSwitched(checked, isManual);
                }
                break;
            case 6:
                if (callBack != null) {
                    callBack.onVolumeSwitched(checked, isManual);
                }
                break;
            case 7:
                if (callBack != null) {
                    callBack.onPitchSwitched(checked, isManual);
                }
                break;
            default:
                break;
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        // Example: with type 4 and checked false, a tap sets checked to true, shows the on image
        // and calls onTempoSwitched(true, true).
        checked = !checked;
        // type 6 keeps its own image
        if (type != 6){
            setImageDrawable(checked ? ResourceHelper.getDrawable(getContext(), R.drawable.eq_equalizer_switch_button_on) : ResourceHelper.getDrawable(getContext(), R.drawable.eq_equalizer_switch_button_off));
        }
        setCallBack(true);
    }

    /**
     * Works like a click but with a given state and isManual flag; it fires the callback even when
     * the state does not change.
     */
    public void setChecked(boolean checked, boolean isManual) {
        this.checked = checked;
        if (type != 6){
            setImageDrawable(checked ? ResourceHelper.getDrawable(getContext(), R.drawable.eq_equalizer_switch_button_on) : ResourceHelper.getDrawable(getContext(), R.drawable.eq_equalizer_switch_button_off));
        }
        setCallBack(isManual);
    }

    public void shake(Context context) {
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_shake));
    }


    public void setOnEqSwitchCallBack(SimpleAnimationListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Resets the image to the off switch but leaves checked as it was, so call setChecked
     * afterwards to show a checked state.
     */
    public void setType(int type) {
        this.type = type;
        if (type != 6){
            setImageDrawable(ResourceHelper.getDrawable(getContext(), R.drawable.eq_equalizer_switch_button_off));
        }
    }

}
