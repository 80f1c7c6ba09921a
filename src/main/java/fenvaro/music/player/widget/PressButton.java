/*
 * A text view drawn as one segment of a segmented button row: left, middle or right according to
 * its style attribute. setPress and applyPressState switch between pressed and unpressed
 * backgrounds and text colors and record the pressed state. setPressEnable switches to an on or
 * off look without changing that state. Each touch event is reported to a ToggleListener before
 * the normal text view handling.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import resource.ResourceHelper;

import app.media2.AppUtils;

import musicplayer.bass.equalizer.R;

import listener.ToggleListener;

public class PressButton extends TextView {

    private int type = 0;

    private ToggleListener listener;

    private boolean pressed = false;

    /**
     * 0 is left, 1 intermediate, 2 right. Any other value leaves the background unchanged,
     * although the text colors still update.
     */
    private int style = 0;

    public PressButton(Context context) {
        super(context);
    }

    public PressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the style, from index 0 of the PressButton styleable with a
        // default of 0; views built with the other constructors stay at style 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PressButton);
        style = typedArray.getInt(0,0);
        typedArray.recycle();
    }

    public PressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPressListener(ToggleListener listener){
        this.listener = listener;
    }

    public boolean isPress() {
        return pressed;
    }

    /**
     * Works like setPress, except that in the unpressed state the text turns gray when effect is
     * false. Example: applyPressState(false, false) with style 2 sets the right-hand background
     * and gray text, and pressed becomes false.
     */
    public void applyPressState(boolean press, boolean effect){
        if (!press){
            if (style == 0){
                setBackground(ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_left));
            } else if (style == 1){
                setBackground(ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_intermediate));
            } else if (style == 2) {
                setBackground(ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_right));
            }
            setTextColor(effect ? ResourceHelper.getColor(getContext(),R.color.eq_default_text_color) :  AppUtils.getColor(R.color.gray_light));
        } else {
            if (style == 0){
                setBackground(ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_left_on));
            } else if (style == 1){
                setBackground(ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_intermediate_on));
            } else if (style == 2) {
                setBackground(ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_right_on));
            }
            setTextColor(ResourceHelper.getColor(getContext(),R.color.press_button_select_color));
        }

        // Stored after the visuals, so isPress reflects the last call whichever branch ran.
        pressed = press;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on every touch event, including down, move and up, and passes whether the view is
        // enabled rather than whether it is pressed. The event is then handled by TextView as
        // usual.
        if (listener != null){
            listener.onToggled(isEnabled());
        }
        return super.onTouchEvent(event);
    }

    public void setPress(boolean press){
        if (!press){
            if (style == 0){
                setBackground(ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_left));
            } else if (style == 1){
                setBackground(ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_intermediate));
            } else if (style == 2) {
                setBackground(ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_right));
            }
            setTextColor(ResourceHelper.getColor(getContext(),R.color.eq_default_text_color));
        } else {
            if (style == 0){
                setBackground(ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_left_on));
            } else if (style == 1){
                setBackground(ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_intermediate_on));
            } else if (style == 2) {
                setBackground(ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_right_on));
            }
            setTextColor(ResourceHelper.getColor(getContext(),R.color.press_button_select_color));
        }

        pressed = press;
    }

    /**
     * Changes only the look and leaves the pressed field as it is. Enabled gives the on background
     * and the select text color; disabled gives the off background and gray text.
     */
    public void setPressEnable(boolean enable){
        setPressTextColor(enable ? ResourceHelper.getColor(getContext(),R.color.press_button_select_color) : AppUtils.getColor(R.color.gray_light));
        if (style == 0){
            setBackground(enable ? ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_left_on) : ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_left_off));
        } else if (style == 1){
            setBackground(enable ? ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_intermediate_on) : ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_intermediate_off));
        } else if (style == 2){
            setBackground(enable ? ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_right_on) : ResourceHelper.getDrawable(getContext(),R.drawable.eq_sound_effect_tempo_button02_right_off));
        }

    }

    public void setPressTextColor(int color){
        setTextColor(color);
    }

    /**
     * The byte is widened to int and getType returns it unchanged, so a negative byte stays
     * negative.
     */
    public void setType(byte type){
        this.type = type;
    }
}
