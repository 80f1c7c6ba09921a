/*
 * Popup with one seek bar that sets the player's sample rate, stored as bar progress plus an
 * offset of 70% of 44100. Every progress change, including ones made in code, goes straight to
 * MusicPlayer and EffectSettings and refreshes the label. Ending a drag also marks the effect
 * settings as a custom selection and broadcasts the change inside the app. showAt places the popup
 * above its anchor, then restores the bar either through MusicPlayer or from the saved progress,
 * depending on the selected effect index.
 */
package dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import fenvaro.music.player.base.BaseApplication;

import app.media2.AppUtils;
import app.media2.ImageLoader;
import app.media2.EffectSettings;

import player.MusicPlayer;

import musicplayer.bass.equalizer.R;

public class SimpleRatePopup extends PopupWindow {
    Float ratio;
    /**
     * 44100 * 0.7 in float is 30870, the rate at progress 0; progress 13230 gives 44100.
     */
    int base = (int) ((ratio = 44100.0F) * 0.7F);
    private final Context context;
    private SeekBar seekBar;
    private ImageView resetButton;
    private TextView valueText;
    private int currentIndex;
    private int contentHeight;
    private int contentWidth;
    /**
     * onProgressChanged ignores fromUser, so setProgress in restoreProgress also pushes the rate
     * to the player.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            onSeekChanged(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Copies the current effect switch, bass, virtualizer and loudness values into their
            // saved counterparts.
            boolean t1 = EffectSettings.getInstance(context).isEffectEnabled();
            EffectSettings.getInstance(context).setSavedEffectEnabled(t1);
            EffectSettings.getInstance(context).setCustomSelected(true);
            EffectSettings.getInstance(context).setEffectModified(true);
            EffectSettings.getInstance(context).setSavedBassStrength(EffectSettings.getInstance(context).getBassStrength());
            EffectSettings.getInstance(context).setSavedVirtualizerStrength(EffectSettings.getInstance(context).getVirtualizerStrength());
            EffectSettings.getInstance(context).setSavedLoudnessGain(EffectSettings.getInstance(context).getLoudnessGain());
            EffectSettings.getInstance(context).setSavedPresetIndex(54);
            EffectSettings.getInstance(context).setPresetIndex(54);
            // Settings are written first, so they are already in place when the broadcast goes
            // out.
            applyValues(true);
            broadcastChange();
        }
    };

    public SimpleRatePopup(Context context) {
        super(context);

        this.context = context;
        initView(context);
    }

    private void initView(Context context) {

        View popupView = View.inflate(context, R.layout.simplerate_dialog, null);

        setContentView(popupView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Measuring with both specs 0 (UNSPECIFIED) gives the layout's natural size, which showAt
        // uses for placement.
        popupView.measure(0, 0);
        contentHeight = popupView.getMeasuredHeight();
        contentWidth = popupView.getMeasuredWidth();

        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Consuming ACTION_OUTSIDE keeps the window's own outside-touch handling, which would
        // dismiss it, from running.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });
        // findViews must run before bindListeners, which dereferences seekBar and resetButton.
        findViews(context, popupView);
        setupExtras(context);
        bindListeners();

    }

    private void bindListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.iv_reset) {
                    resetValues();
                }
            }
        };
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        resetButton.setOnClickListener(clickListener);
    }

    private void findViews(Context context, View view) {
        seekBar = view.findViewById(R.id.seekbar);
        resetButton = view.findViewById(R.id.iv_reset);
        valueText = view.findViewById(R.id.simpelerate_value);
    }

    private void resetValues() {
        // 13230 is the progress that maps to 44100 through base.
        EffectSettings.getInstance(context).setSampleRateProgress(13230);
        EffectSettings.getInstance(context).setCustomSampleRate(44100f);
        // The player goes back to the normal rate first, as the bar may be read back from it.
        MusicPlayer.setSampleRate(44100f);
        restoreProgress(context);
    }

    private void applyValues(boolean flag) {
        if (flag) {
            // Integer.MAX_VALUE is non-negative, so afterwards restoreProgress lets MusicPlayer
            // set the bar.
            EffectSettings.getInstance(context).setSelectedEffectIndex(Integer.MAX_VALUE);
        }
    }

    private void broadcastChange() {
        Intent intent = new Intent("musicplayer.bass.equalizer.sound_effect_notify_select");
        intent.putExtra("id", Integer.MAX_VALUE);
        intent.putExtra("needToRefresh", true);
        context.sendBroadcast(intent.setPackage(AppUtils.getAppContext().getPackageName()));
    }

    private void updateLabel(SeekBar seekBar) {
        // Integer division maps progress to 0..15; with max 26460, progress 13230 shows 7.
        int val = seekBar.getProgress() * 15 / seekBar.getMax();
        valueText.setText(context.getResources().getString(R.string.simpelerate) + " : " + String.valueOf(val));
    }

    private void onSeekChanged(SeekBar seekBar) {
        // Example: progress 1000 gives 1000 + 30870 = 31870.
        float ratio = seekBar.getProgress() + base;
        MusicPlayer.setSampleRate(ratio);
        EffectSettings.getInstance(context).setCustomSampleRate(ratio);
        updateLabel(seekBar);
    }

    private void setupExtras(Context context) {
    }

    private void restoreProgress(Context context) {
        currentIndex = EffectSettings.getInstance(context).getSelectedEffectIndex();
        // A non-negative index lets MusicPlayer set the bar; a negative one restores the saved
        // progress, which then re-applies the rate through onProgressChanged.
        if (currentIndex >= 0) {
            MusicPlayer.updateSampleRateBar(context, seekBar);
        } else {
            int val = EffectSettings.getInstance(context).getSampleRateProgress();
            seekBar.setProgress(val);
        }
    }

    /**
     * After release the popup must not be shown or reset again, as both paths dereference seekBar.
     */
    public void release() {
        if (seekBar != null) {
            seekBar = null;
        }
        ImageLoader.clearView(resetButton);
    }

    public void showAt(Context context, View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        if (BaseApplication.isFullScreen && BaseApplication.hasNavigationBar) {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        // Left edge half the measured width left of the anchor, bottom edge at the anchor's top,
        // in screen coordinates.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] - contentWidth / 2,
                location[1] - contentHeight);

        // Restored after showing so the bar reflects the current rate each time the popup opens.
        restoreProgress(context);
    }
}
