/*
 * Shows a player settings sheet with radio groups for screen ratio, play speed, sleep timer and
 * play mode, plus audio-play, audio-track and delete actions, and relays every choice to the host
 * activity through OnMoreListener. The caller creates it with newInstance and then calls the
 * setters, so that onViewCreated can pre-check the matching buttons. The fullscreen flag decides
 * the theme in onCreate and the window placement in onStart. The activity captured in onAttach is
 * the only channel for results and is cleared in onDetach. A custom sleep choice opens a
 * TimePickerDialog, which dismiss closes together with the sheet.
 */
package com.fenvaro.video.ui.widget.player.dialog;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.coplayer.entity.DataSource;
import musicplayer.bass.equalizer.R;
import com.fenvaro.video.VideoLibrary;
import com.fenvaro.video.ui.widget.player.VideoPlayHelper;
import com.fenvaro.videoplayer.weidget.view.ValueRadioButton;

import java.util.Calendar;

/**
 * The host activity must implement OnMoreListener, because the callbacks cast the attached
 * activity to it and would throw ClassCastException otherwise.
 */
public class MoreDialog extends AppCompatDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public static final String TAG = "MoreDialog";

    private Activity activity;
    private boolean isFullscreen;
    /**
     * Current ratio code, compared as a string with each ratio button's value; defaults to 0.
     */
    private int screenRatio = 0;
    /**
     * Current speed, compared with button text, so 1.0f selects the button whose text reads 1.0.
     */
    private float speed = 1.0f ;
    /**
     * Sleep setting, compared as a string with the sleep buttons' values.
     */
    private int sleepTime = 0;
    private int playMode = PLAY_MODE_SEQUENTIAL_PLAY;

    /**
     * Play-mode codes compared as strings with the play-mode buttons' values, e.g.
     * PLAY_MODE_LIST_LOOP matches a button whose value is 1.
     */
    public static final int PLAY_MODE_SEQUENTIAL_PLAY = 0;
    public static final int PLAY_MODE_LIST_LOOP = 1;
    public static final int PLAY_MODE_SINGLE_CYCLE = 2;

    /**
     * Held in a field so dismiss can close the picker if it is still showing when the sheet goes
     * away.
     */
    private TimePickerDialog mTimePickerDialog;

    public MoreDialog() {
    }

    /**
     * The fullscreen flag travels in the arguments bundle, so the framework restores it when the
     * fragment is recreated; onCreate reads it back.
     */
    public static MoreDialog newInstance(boolean isFullScreen) {
        MoreDialog moreDialog = new MoreDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_fullscreen", isFullScreen);
        moreDialog.setArguments(bundle);
        return moreDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFullscreen = getArguments().getBoolean("is_fullscreen", false);
        }
        // The flag must be read before setStyle because the theme depends on it; without arguments
        // it stays false and the normal theme is used.
        setStyle(STYLE_NO_FRAME, isFullscreen ? R.style.AppTheme_Video_Dialog_FullScreen : R.style.AppTheme_Video_Dialog_Normal);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // No dimming behind the sheet, so the video under it stays fully visible.
        params.dimAmount = 0f;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (!isFullscreen) {
            window.setGravity(Gravity.TOP);
            int width = dm.widthPixels;
            // Non-fullscreen layout is a full-width strip at the top. It is taller when background
            // play is on, e.g. a 2000px screen gives 1000px at 0.5 and 800px at 0.4. onViewCreated
            // hides the audio and play-mode rows whenever background play is off.
            double v = VideoLibrary.getPlayInBackground() ? 0.5 : 0.4;
            int height = (int) (v * dm.heightPixels);
            window.setLayout(width, height);
        } else {
            // Fullscreen layout is a side panel on the end edge, 55% of the width and full height,
            // e.g. a 1080px-wide screen gives a 594px panel.
            window.setGravity(Gravity.END);
            window.setLayout((int) (dm.widthPixels * 0.55), dm.heightPixels);
        }
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A touch outside the sheet cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getDialog().getWindow();
            if (null != window) {
                // Lets the dialog window lay out edge to edge behind the status and navigation
                // bars, which stay hidden until swiped in.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // From Android P onward, the window also extends into display cutout areas on
                    // the short edges.
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(attributes);
                }
            }
        }
        return inflater.inflate(R.layout.layout_dialog_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AppCompatTextView audioPlayTextView = view.findViewById(R.id.tv_audio_play);
        final AppCompatTextView audioTrackTextView = view.findViewById(R.id.tv_audio_track);
        final AppCompatTextView deleteTextView = view.findViewById(R.id.tv_delete);
        final View audioSeparator = view.findViewById(R.id.view_audio_separator);
        final View sleepSeparator = view.findViewById(R.id.view_sleep_separator);
        final AppCompatTextView ratioTextView = view.findViewById(R.id.tv_ratio);
        final AppCompatTextView playModeTextView = view.findViewById(R.id.tv_play_mode);
        final RadioGroup ratioRadioGroup = view.findViewById(R.id.rg_screen_ratio);
        final RadioGroup speedRadioGroup = view.findViewById(R.id.rg_play_speed);
        final RadioGroup sleepRadioGroup = view.findViewById(R.id.rg_sleep);
        final RadioGroup playModeRadioGroup = view.findViewById(R.id.rg_play_mode);
        // The playback source and the stream type come from the shared VideoPlayHelper instance.
        final DataSource dataSource = VideoPlayHelper.getInstance(requireContext().getApplicationContext()).getDataSource();
        final boolean isNetworkStream = VideoPlayHelper.getInstance(requireContext().getApplicationContext()).isNetworkStream();
        // Hides the audio-play, audio-track, delete and play-mode controls when a network stream
        // with a URI is playing, or when background play is off. In that case the ratio label gets
        // an end margin.
        if ((dataSource != null && dataSource.getUri() != null && isNetworkStream) || !VideoLibrary.getPlayInBackground()) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ratioTextView.getLayoutParams();
            lp.setMargins(0, 0, getResources().getDimensionPixelSize((R.dimen.recycler_view_default_spacing)), 0);
            ratioTextView.setLayoutParams(lp);
            audioPlayTextView.setVisibility(View.GONE);
            audioTrackTextView.setVisibility(View.GONE);
            deleteTextView.setVisibility(View.GONE);
            audioSeparator.setVisibility(View.GONE);
            sleepSeparator.setVisibility(View.GONE);
            playModeTextView.setVisibility(View.GONE);
            playModeRadioGroup.setVisibility(View.GONE);
        }
        // Pre-checks the ratio button whose value equals screenRatio. This runs before the
        // listeners are attached below, so these setChecked calls report nothing to the host.
        for (int i = 0; i < ratioRadioGroup.getChildCount(); i++) {
            ValueRadioButton child = (ValueRadioButton) ratioRadioGroup.getChildAt(i);
            if (child.getValue().equals(String.valueOf(screenRatio))) {
                child.setChecked(true);
            }
        }
        // Speed is matched on the visible text rather than the value, e.g. 0.75f becomes "0.75".
        // If no text matches, this loop checks no button.
        for (int i = 0; i < speedRadioGroup.getChildCount(); i++) {
            ValueRadioButton child = (ValueRadioButton) speedRadioGroup.getChildAt(i);
            if (child.getText().equals(String.valueOf(speed))) {
                child.setChecked(true);
            }
        }
        for (int i = 0; i < sleepRadioGroup.getChildCount(); i++) {
            ValueRadioButton child = (ValueRadioButton) sleepRadioGroup.getChildAt(i);
            if (child.getValue().equals(String.valueOf(sleepTime))) {
                child.setChecked(true);
            }
        }
        for (int i = 0; i < playModeRadioGroup.getChildCount(); i++) {
            ValueRadioButton child = (ValueRadioButton) playModeRadioGroup.getChildAt(i);
            if (child.getValue().equals(String.valueOf(playMode))) {
                child.setChecked(true);
            }
        }
        // Listeners are attached only after all four groups are pre-checked.
        ratioRadioGroup.setOnCheckedChangeListener(this);
        speedRadioGroup.setOnCheckedChangeListener(this);
        sleepRadioGroup.setOnCheckedChangeListener(this);
        playModeRadioGroup.setOnCheckedChangeListener(this);
        audioPlayTextView.setOnClickListener(this);
        audioTrackTextView.setOnClickListener(this);
        deleteTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_audio_play) {
            if (activity != null) {
                ((OnMoreListener) activity).onAudioPlay();
            }
        } else if (id == R.id.tv_audio_track) {
            if (activity != null) {
                ((OnMoreListener) activity).onAudioTrackClicked();
                // Only the audio-track action closes the sheet; audio play and delete leave it
                // open.
                dismiss();
            }
        } else if (id == R.id.tv_delete) {
            if (activity != null) {
                ((OnMoreListener) activity).onDelete();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
        ValueRadioButton valueRadioButton = radioGroup.findViewById(viewId);
        // Reacts only to touches. A setChecked call from code, such as the Cancel handler
        // resetting to sleep off, leaves the button unpressed and returns here, so the host is not
        // told.
        if (!valueRadioButton.isPressed()) {
            return;
        }
        // Ratio button values are parsed as int codes and passed straight to the host; a
        // non-numeric value would throw NumberFormatException.
        if (viewId == R.id.rb_ratio_fit || viewId == R.id.rb_ratio_fill || viewId == R.id.rb_ratio_match || viewId == R.id.rb_ratio_origin || viewId == R.id.rb_ratio_16_9 || viewId == R.id.rb_ratio_4_3) {
            if (activity != null) {
                ((OnMoreListener) activity).onScreenRatioChanged(Integer.parseInt(valueRadioButton.getValue()));
            }
        } else if (viewId == R.id.rb_play_speed_0_5 || viewId == R.id.rb_play_speed_0_75 || viewId == R.id.rb_play_speed_1 || viewId == R.id.rb_play_speed_1_25 || viewId == R.id.rb_play_speed_1_5) {
            // Speed is parsed from the button text, so each speed label must read as a plain float
            // such as 1.25.
            if (activity != null) {
                ((OnMoreListener) activity).onPlaySpeedChanged(Float.parseFloat(valueRadioButton.getText().toString()));
            }
        } else if (viewId == R.id.rb_sleep_off || viewId == R.id.rb_sleep_10 || viewId == R.id.rb_sleep_30 || viewId == R.id.rb_sleep_60 || viewId == R.id.rb_sleep_90) {
            // Preset sleep values are forwarded as parsed, with isCustom false.
            if (activity != null) {
                ((OnMoreListener) activity).onSleepChanged(Integer.parseInt(valueRadioButton.getValue()), false);
            }
        } else if (viewId == R.id.rb_sleep_custom) {
            // A custom sleep choice opens a 24-hour picker that starts at the current time; its
            // listener reports minutes from now with isCustom true.
            if (activity != null) {
                final Calendar calendar = Calendar.getInstance();
                final int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                final int currentMinute = calendar.get(Calendar.MINUTE);
                // Converts the picked clock time into minutes from now, wrapping past midnight
                mTimePickerDialog = new TimePickerDialog(activity, (view, selectedHour, selectedMinute) -> {
                    int hour;
                    int minute;
                    // An earlier hour means tomorrow. At 22:30, picking 01:15 gives hour 24-21-1=2
                    // and minute 60-15=45, so 165 minutes.
                    if (selectedHour < currentHour) {
                        if (currentMinute > selectedMinute) {
                            hour = 24 - (currentHour - selectedHour) - 1;
                            minute = 60 - (currentMinute - selectedMinute);
                        } else {
                            hour = 24 - (currentHour - selectedHour);
                            minute = selectedMinute - currentMinute;
                        }
                    } else if (selectedHour == currentHour) {
                        // Same hour with a later minute gives just the gap, e.g. 10:20 to 10:50
                        // gives 30. An equal or earlier minute wraps a full day, so picking 10:20
                        // at 10:20 gives 23*60+60=1440 minutes.
                        if (currentMinute < selectedMinute) {
                            hour = 0;
                            minute = selectedMinute - currentMinute;
                        } else {
                            hour = 23;
                            minute = 60 - (currentMinute - selectedMinute);
                        }
                    } else {
                        // With a later hour, an hour is borrowed when the minutes go backwards,
                        // e.g. 10:50 to 14:10 gives hour 3 and minute 20, so 200 minutes.
                        if (currentMinute > selectedMinute) {
                            hour = selectedHour - currentHour - 1;
                            minute = 60 - (currentMinute - selectedMinute);
                        } else {
                            hour = selectedHour - currentHour;
                            minute = selectedMinute - currentMinute;
                        }
                    }
                    int delayTime = hour * 60 + minute;
                    ((OnMoreListener) activity).onSleepChanged(delayTime, true);
                }, currentHour, currentMinute, true);
                // Cancel checks the sleep-off button from code. Since that button is not pressed,
                // onCheckedChanged returns early and the host gets no onSleepChanged call.
                mTimePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> {
                    ValueRadioButton radioButton = radioGroup.findViewById(R.id.rb_sleep_off);
                    radioButton.setChecked(true);
                    dialog.dismiss();
                });
                mTimePickerDialog.show();
            }
        } else if (viewId == R.id.rb_play_mode_sequential_play) {
            if (activity != null) {
                ((OnMoreListener) activity).onPlayModeChanged(Integer.parseInt(valueRadioButton.getValue()));
            }
        } else if (viewId == R.id.rb_play_mode_list_loop) {
            if (activity != null) {
                ((OnMoreListener) activity).onPlayModeChanged(Integer.parseInt(valueRadioButton.getValue()));
            }
        } else if (viewId == R.id.rb_play_mode_single_cycle) {
            if (activity != null) {
                ((OnMoreListener) activity).onPlayModeChanged(Integer.parseInt(valueRadioButton.getValue()));
            }
        }
    }

    @Override
    public void dismiss() {
        // Closes an open time picker first so it does not stay on screen after the sheet is gone.
        if (mTimePickerDialog != null && mTimePickerDialog.isShowing()) {
            mTimePickerDialog.dismiss();
        }
        super.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, the null checks in onClick and onCheckedChanged skip the host.
        activity = null;
    }


    /**
     * Implemented by the host activity. For custom picks, onSleepChanged receives the delay in
     * minutes from now.
     */
    public interface OnMoreListener {
        void onAudioPlay();

        void onAudioTrackClicked();

        void onDelete();

        void onScreenRatioChanged(int value);

        void onPlaySpeedChanged(float value);

        void onSleepChanged(int delay, boolean isCustom);

        void onPlayModeChanged(int playMode);
    }

    /**
     * The setters only affect which buttons onViewCreated checks, so they must be called before
     * the view is built; later calls do not change the visible buttons.
     */
    public void setScreenRatio(int screenRatio) {
        this.screenRatio = screenRatio;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }
}
