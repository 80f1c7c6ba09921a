/*
 * Popup with one seek bar that sets the player's tempo as the bar's offset from its midpoint, with
 * a label showing a speed multiplier. Each progress change, including ones made in code, goes to
 * MusicPlayer and EffectSettings. Ending a drag also saves the effect state as a custom selection
 * and sends two in-app broadcasts. Reset returns progress to 30 and tempo to 0. showAt places the
 * popup above its anchor and restores the bar through MusicPlayer or from the saved progress.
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

import java.math.BigDecimal;

import app.media2.AppUtils;
import app.media2.ImageLoader;
import app.media2.EffectSettings;

import player.MusicPlayer;

import musicplayer.bass.equalizer.R;

public class TempoPopup extends PopupWindow {
    Float ratio;
    int base = (int) ((ratio = 44100.0F) * 0.7F);
    private final Context context;
    private SeekBar seekBar;
    private ImageView resetButton;
    private TextView valueText;
    private int currentIndex;
    private int contentHeight;
    private int contentWidth;
    /**
     * onProgressChanged ignores fromUser, so setProgress in restoreProgress also changes the
     * player's tempo.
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
            // Settings are written first, so they are in place when both broadcasts go out.
            applyValues(true);
            broadcastChange();
            // setPackage limits the broadcast to this app's own receivers.
            context.sendBroadcast(new Intent("musicplayer.bass.equalizer.main_page_tempo_val").setPackage(AppUtils.getAppContext().getPackageName()));
        }
    };

    public TempoPopup(Context context) {
        super(context);

        this.context = context;
        initView(context);
    }

    private void initView(Context context) {

        View popupView = View.inflate(context, R.layout.tempo_dialog, null);

        setContentView(popupView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Measuring with both specs 0 (UNSPECIFIED) gives the layout's natural size, used by
        // showAt.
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
        valueText = view.findViewById(R.id.tempo_val);
    }

    private void applyValues(boolean flag) {
        if (flag) {
            // Integer.MAX_VALUE is non-negative, so restoreProgress then lets MusicPlayer set the
            // bar.
            EffectSettings.getInstance(context).setSelectedEffectIndex(Integer.MAX_VALUE);
        }
    }

    private void resetValues() {
        // Progress 30 gives tempo 0 when the bar's max is 60 or 61, as max / 2 is then 30.
        EffectSettings.getInstance(context).setTempoProgress(30);
        EffectSettings.getInstance(context).setCustomTempo(0.0F);
        // The bar is restored from the player's tempo once an effect index is set, so the player
        // goes back to normal speed first.
        MusicPlayer.setTempo(0.0F);
        restoreProgress(context);
        // Sent after restoreProgress so the new tempo is already applied.
        context.sendBroadcast(new Intent("musicplayer.bass.equalizer.main_page_tempo_val").setPackage(AppUtils.getAppContext().getPackageName()));
    }

    private void broadcastChange() {
        Intent intent = new Intent("musicplayer.bass.equalizer.sound_effect_notify_select");
        intent.putExtra("id", Integer.MAX_VALUE);
        intent.putExtra("needToRefresh", true);
        context.sendBroadcast(intent.setPackage(AppUtils.getAppContext().getPackageName()));
    }

    private void onSeekChanged(SeekBar seekBar) {
        // max / 2 is integer division before the float conversion; with max 60, progress 45 gives
        // 15 and progress 0 gives -30.
        float tempo = seekBar.getProgress() - seekBar.getMax() / 2;
        MusicPlayer.setTempo(tempo);
        EffectSettings.getInstance(context).setCustomTempo(tempo);
        updateLabel(seekBar);
    }

    private void updateLabel(SeekBar seekBar) {
        // With max 60, progress 30 shows 1.0x and 45 shows 1.5x, while 0 or 1 rounds to 0.0 and is
        // raised to 0.1x.
        float val = 2 * (float) seekBar.getProgress() / (float) seekBar.getMax();
        // BigDecimal(float) takes the float's exact binary value, so the half-up rounding works on
        // that, not on a decimal string.
        BigDecimal b2 = new BigDecimal(val);
        float tempo = b2.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        if (tempo <= 0.1f) tempo = 0.1f;
        valueText.setText(context.getResources().getString(R.string.tempo) + " : " + String.valueOf(tempo) + "x");
    }

    private void setupExtras(Context context) {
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

        restoreProgress(context);
    }

    public void restoreProgress(Context context) {
        currentIndex = EffectSettings.getInstance(context).getSelectedEffectIndex();
        // A non-negative index lets MusicPlayer set the bar; a negative one restores the saved
        // progress, which re-applies the tempo through onProgressChanged.
        if (currentIndex >= 0) {
            MusicPlayer.updateTempoBar(context, seekBar);
        } else {
            int val = EffectSettings.getInstance(context).getTempoProgress();
            seekBar.setProgress(val);
        }
    }
}
