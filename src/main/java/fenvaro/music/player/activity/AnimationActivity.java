/*
 * Each transition is set right after the call that starts it, since overridePendingTransition
 * affects only the transition just begun. The 0 leaves the other window unanimated.
 */
package fenvaro.music.player.activity;

import android.os.Bundle;

import musicplayer.bass.equalizer.R;

/**
 * Base of the screens opened over the main screen (player, settings, themes, pickers): they slide
 * in from the right and fade out when finished. A screen that wants its own exit animation
 * overrides finish and sets it after super.finish().
 */
public class AnimationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_right, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade);
    }
}
