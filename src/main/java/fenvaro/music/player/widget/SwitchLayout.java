/*
 * Adds only setSwitchState, which passes the checked state and the isManual flag straight to
 * OpenCloseLayout's setChecked.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tone/volume page's switches: an OpenCloseLayout whose state is set with setSwitchState.
 */
public class SwitchLayout extends OpenCloseLayout {

    public SwitchLayout(Context context) {
        super(context);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchState(boolean checked, boolean isManual) {
        setChecked(checked, isManual);
    }
}
