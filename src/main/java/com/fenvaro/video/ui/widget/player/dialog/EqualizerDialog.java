/*
 * Shows an equalizer panel as a dialog. It loads the saved audio settings from SpUtils into its
 * controls, and each user change is both sent to VideoPlayHelper and saved again. The saved
 * settings are the enable switch, five band sliders, stereo balance, bass boost, virtualizer,
 * preset and reverb room. A ContentObserver on system settings keeps the volume slider and the
 * receiver's "is_mute" flag in step with the media stream volume. The fullscreen argument picks a
 * horizontal or vertical layout. Seek bar and click events all come to this class, which tells the
 * controls apart by view id, or by tag for the band sliders.
 */
package com.fenvaro.video.ui.widget.player.dialog;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.fenvaro.coplayer.component.receiver.IReceiverManager;
import com.fenvaro.coplayer.component.receiver.ReceiverOperator;
import musicplayer.bass.equalizer.R;
import com.fenvaro.video.ui.adapter.PresetAdapter;
import com.fenvaro.video.ui.widget.player.VideoPlayHelper;
import com.fenvaro.video.ui.widget.view.ArcProgressView;
import com.fenvaro.video.ui.widget.view.RotateView;
import com.fenvaro.video.ui.widget.view.VerticalSeekBar;
import com.fenvaro.video.utils.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the listener for every seek bar and for the preset and room labels, so
 * onProgressChanged and onClick branch on the view id.
 */
public class EqualizerDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "EqualizerDialog";

    /**
     * Argument key written by newInstance and read in onCreate to choose the layout inflated in
     * onCreateView.
     */
    private static final String KEY_IS_FULLSCREEN = "is_full_screen";

    /**
     * Set in onAttach and cleared in onDetach; the popup, room-list and observer callbacks check
     * it for null because they can run after detach.
     */
    private Activity activity;

    // 左右声道
    private AppCompatSeekBar volumeSoundTrackSeekBar;
    // 100hz 500hz 1khz 4khz 16khz 普通音量
    private VerticalSeekBar verticalSeekBar100, verticalSeekBar500, verticalSeekBar1k, verticalSeekBar4k, verticalSeekBar16k, verticalSeekBarVolume;
    // equalizer
    private int[] equalizerValue;
    // 预设
    private AppCompatTextView presetTextView, roomTextView;

    /**
     * Kept between clicks so a second tap on the preset label dismisses the open popup instead of
     * opening another.
     */
    private PopupWindow presetWindow;

    private AudioManager audioManager;
    /**
     * Held as floats so that streamVolume / streamMaxVolume is a fractional ratio and not integer
     * division that would give 0 for every volume below the maximum.
     */
    private float streamVolume, streamMaxVolume;
    private String sharePreferenceName;
    private boolean isFullScreen;
    /**
     * Registered in onViewCreated and unregistered in onDestroy.
     */
    private ContentObserver contentObserver;


    /**
     * The flag goes into the fragment arguments and not a field, so it is still there when the
     * system recreates the fragment.
     */
    public static EqualizerDialog newInstance(boolean isFullScreen) {
        EqualizerDialog equalizerDialog = new EqualizerDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_FULLSCREEN, isFullScreen);
        equalizerDialog.setArguments(bundle);
        return equalizerDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            final DisplayMetrics metric = getResources().getDisplayMetrics();
            // The window takes 80% of each screen dimension. For example, a 1080×2340 screen gives
            // 864×1872.
            int dw = (int) (metric.widthPixels * 0.8d);
            int dh = (int) (metric.heightPixels * 0.8d);
            window.setLayout(dw, dh);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A zero dim amount leaves the content behind the dialog undarkened, and the
            // transparent background lets the layout draw its own shape.
            layoutParams.dimAmount = 0.0f;
            window.setAttributes(layoutParams);
        }
        setStyle(0, R.style.AppTheme_VideoAlertDialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Read once here; later, streamVolume is refreshed only by the content observer.
        streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        sharePreferenceName = activity.getPackageName() + "_preferences";
        if (getArguments() != null) {
            isFullScreen = getArguments().getBoolean(KEY_IS_FULLSCREEN, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        // The system-bar flag exists from API 21. The immersive-sticky flags hide the navigation
        // bar while the dialog is up.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
        return inflater.inflate(isFullScreen ? R.layout.layout_dialog_equalizer_horizontal : R.layout.layout_dialog_equalizer_vertical, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwitchCompat equalizerSwitchCompat = view.findViewById(R.id.switch_eq);
        roomTextView = view.findViewById(R.id.tv_room);
        volumeSoundTrackSeekBar = view.findViewById(R.id.sb_volume_sound_track);
        verticalSeekBar100 = view.findViewById(R.id.sb_100);
        verticalSeekBar500 = view.findViewById(R.id.sb_500);
        verticalSeekBar1k = view.findViewById(R.id.sb_1k);
        verticalSeekBar4k = view.findViewById(R.id.sb_4k);
        verticalSeekBar16k = view.findViewById(R.id.sb_16k);
        verticalSeekBarVolume = view.findViewById(R.id.sb_volume);
        presetTextView = view.findViewById(R.id.tv_preset);
        TextView tlTextView = view.findViewById(R.id.tv_l);
        TextView trTextView = view.findViewById(R.id.tv_r);
        RotateView rotateViewBass = view.findViewById(R.id.rotate_view_bass);
        RotateView rotateViewVirtualizer = view.findViewById(R.id.rotate_view_3d);
        ArcProgressView arcProgressViewBass = view.findViewById(R.id.bass_level);
        ArcProgressView arcProgressView3d = view.findViewById(R.id.arc_3d);
        ArcProgressView arcProgressViewBassBg = view.findViewById(R.id.bass_level_bg);
        ArcProgressView arcProgressView3dBg = view.findViewById(R.id.arc_3d_bg);
        // The order matters. Indexes 0–4 are the bands and match equalizerValue and the band
        // numbers passed to updateEqualizer. The volume slider is last so the band loop can stop
        // one short of it.
        VerticalSeekBar[] verticalSeekBars = new VerticalSeekBar[]{
                verticalSeekBar100,
                verticalSeekBar500,
                verticalSeekBar1k,
                verticalSeekBar4k,
                verticalSeekBar16k,
                verticalSeekBarVolume
        };

        // Every control starts enabled or disabled from the saved switch state; the switch
        // listener below repeats this list, so both must be kept in step.
        boolean isEqEnable = SpUtils.getInstance(activity).getBoolean("is_eq_enable", false);
        equalizerSwitchCompat.setChecked(isEqEnable);
        roomTextView.setEnabled(isEqEnable);
        volumeSoundTrackSeekBar.setEnabled(isEqEnable);
        verticalSeekBar100.setEnabled(isEqEnable);
        verticalSeekBar500.setEnabled(isEqEnable);
        verticalSeekBar1k.setEnabled(isEqEnable);
        verticalSeekBar4k.setEnabled(isEqEnable);
        verticalSeekBar16k.setEnabled(isEqEnable);
        verticalSeekBarVolume.setEnabled(isEqEnable);
        presetTextView.setEnabled(isEqEnable);

        rotateViewBass.setEnabled(isEqEnable);
        rotateViewVirtualizer.setEnabled(isEqEnable);

        // From Android P on, the balance slider and its L/R labels are hidden, and its saved
        // progress is also not restored below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            volumeSoundTrackSeekBar.setVisibility(View.GONE);
            tlTextView.setVisibility(View.GONE);
            trTextView.setVisibility(View.GONE);
        }

        // 监听音量调节
        contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                // 当前的媒体音量
                streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (activity != null) {
                    IReceiverManager receiverManager = VideoPlayHelper.getInstance(activity.getApplicationContext()).getReceiverManager();
                    if (receiverManager != null) {
                        ReceiverOperator rop = receiverManager.getReceiverOperator();
                        if (rop != null) {
                            rop.putBoolean("is_mute", streamVolume <= 0);
                        }
                    }
                }
                verticalSeekBarVolume.setProgress((int) (streamVolume / streamMaxVolume * 100));
            }
        };
        // The observer watches all of Settings.System with descendants, so it fires on any system
        // setting change, not only volume; onChange simply re-reads the volume each time.
        activity.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, contentObserver);


        // 耳返 bass
        int primaryColor;
        // The arc colour follows the enabled state: the accent colour when on, dark grey when off.
        if (isEqEnable) {
            primaryColor = androidx.core.content.ContextCompat.getColor(activity, R.color.videoColorAccent);
        } else {
            primaryColor = Color.parseColor("#333333");
        }
        arcProgressViewBass.setImageResource(R.drawable.ic_bass_progress_bg, primaryColor);
        arcProgressView3d.setImageResource(R.drawable.ic_bass_progress_bg, primaryColor);
        arcProgressViewBassBg.setImageResource(R.drawable.ic_bass_progress_bg);
        arcProgressView3dBg.setImageResource(R.drawable.ic_bass_progress_bg);
        // Stored values are offsets from each slider's midpoint. With max 10, the default offset 3
        // gives progress 5+3 = 8. The tag records the band index that onProgressChanged reads
        // back. The progress is set before the listeners are attached below, so restoring it does
        // not send or save anything.
        equalizerValue = (int[]) SpUtils.getInstance(activity).getObject("eq_equalizer_value", new int[]{3, 0, 0, 0, 3});
        for (int i = 0; i < verticalSeekBars.length - 1; i++) {
            verticalSeekBars[i].setProgress(verticalSeekBars[i].getMax() / 2 + equalizerValue[i]);
            verticalSeekBars[i].setTag(i);
        }

        // Progress is a 0–100 percentage of the stream maximum; onProgressChanged maps it back to
        // a volume step.
        verticalSeekBarVolume.setProgress((int) (streamVolume / streamMaxVolume * 100));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            int volumeTrackProgress = SpUtils.getInstance(activity).getInt("eq_volume_track_progress", 50);
            volumeSoundTrackSeekBar.setProgress(volumeTrackProgress);
        }
        presetTextView.setText(SpUtils.getInstance(activity).getString("eq_preset_name", "Normal"));
        roomTextView.setText(SpUtils.getInstance(activity).getString("eq_room_name", "NONE"));

        // The saved strengths are on a 0–1000 scale and map linearly onto the 50–310 degree arc.
        // The default 500 gives 50 + 0.5 × 260 = 180 degrees.
        float bassBoostValue = SpUtils.getInstance(activity).getFloat("eq_bass_boot_value", 500);
        float virtualizerValue = SpUtils.getInstance(activity).getFloat("eq_virtualizer_value", 500);
        rotateViewBass.minArc = 50;
        rotateViewBass.maxArc = 310;
        rotateViewVirtualizer.minArc = 50;
        rotateViewVirtualizer.maxArc = 310;
        rotateViewBass.setDegree(rotateViewBass.minArc + (bassBoostValue / 1000) * (rotateViewBass.maxArc - rotateViewBass.minArc));
        rotateViewVirtualizer.setDegree(rotateViewVirtualizer.minArc + (virtualizerValue / 1000) * (rotateViewVirtualizer.maxArc - rotateViewVirtualizer.minArc));
        arcProgressViewBass.setDegree(rotateViewBass.minArc + (bassBoostValue / 1000) * (rotateViewBass.maxArc - rotateViewBass.minArc));
        arcProgressView3d.setDegree(rotateViewVirtualizer.minArc + (virtualizerValue / 1000) * (rotateViewVirtualizer.maxArc - rotateViewVirtualizer.minArc));
        // The background arcs are always drawn to the 310 maximum so the foreground arc shows
        // progress against a full track.
        arcProgressViewBassBg.setDegree(310);
        arcProgressView3dBg.setDegree(310);


        // Persists the switch, toggles the same controls as on load, recolours the two foreground
        // arcs and tells VideoPlayHelper to enable or disable the effect.
        equalizerSwitchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpUtils.getInstance(activity).put("is_eq_enable", isChecked);
            equalizerSwitchCompat.setChecked(isChecked);
            roomTextView.setEnabled(isChecked);
            volumeSoundTrackSeekBar.setEnabled(isChecked);
            verticalSeekBar100.setEnabled(isChecked);
            verticalSeekBar500.setEnabled(isChecked);
            verticalSeekBar1k.setEnabled(isChecked);
            verticalSeekBar4k.setEnabled(isChecked);
            verticalSeekBar16k.setEnabled(isChecked);
            verticalSeekBarVolume.setEnabled(isChecked);
            presetTextView.setEnabled(isChecked);

            rotateViewBass.setEnabled(isChecked);
            rotateViewVirtualizer.setEnabled(isChecked);

            int color;
            if (isChecked) {
                color = androidx.core.content.ContextCompat.getColor(activity, R.color.videoColorAccent);
            } else {
                color = Color.parseColor("#333333");
            }
            arcProgressViewBass.setImageResource(R.drawable.ic_bass_progress_bg, color);
            arcProgressView3d.setImageResource(R.drawable.ic_bass_progress_bg, color);
            VideoPlayHelper.getInstance(activity.getApplicationContext()).setEqEnable(activity.getApplicationContext(), isChecked);
        });

        // percent is scaled by 1000 both for the bass boost strength and for the saved value,
        // which is the scale the restore code above divides by.
        rotateViewBass.setOnChangeListener((degree, percent) -> {
            VideoPlayHelper.getInstance(activity.getApplicationContext()).updateBassBoost((short) (1000 * percent));
            arcProgressViewBass.setDegree(degree);
            SpUtils.getInstance(activity).put("eq_bass_boot_value", (float) (1000 * percent));
        });

        rotateViewVirtualizer.setOnChangeListener((degree, percent) -> {
            VideoPlayHelper.getInstance(activity.getApplicationContext()).updateVirtualizer((short) (1000 * percent));
            arcProgressView3d.setDegree(degree);
            SpUtils.getInstance(activity).put("eq_virtualizer_value", (float) (1000 * percent));
        });

        // Attached only after all the initial setProgress calls so that restoring state does not
        // trigger writes.
        volumeSoundTrackSeekBar.setOnSeekBarChangeListener(this);
        for (int i = 0; i < verticalSeekBars.length; i++) {
            verticalSeekBars[i].setOnSeekBarChangeListener(this);
        }
        presetTextView.setOnClickListener(this);
        roomTextView.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; without it, the observer would keep a
        // reference to this fragment and its views after they are gone.
        activity.getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that late callbacks see null and skip their work instead of using a detached
        // activity.
        activity = null;
    }


    @Override
    public void onProgressChanged(@NonNull SeekBar seekBar, int progress, boolean fromUser) {
        // A single listener serves all sliders, so the branch is chosen by view id; every id other
        // than balance and volume is treated as an equalizer band.
        int i = seekBar.getId();
        if (i == R.id.sb_volume_sound_track) {
            // 左右声道
            float leftVolume = (float) (Math.sqrt(1.0 - (progress * progress) / 10000.0));
            float rightVolume = (float) (Math.sqrt(1.0 - ((100 - progress) * (100 - progress)) / 10000.0));
            VideoPlayHelper.getInstance(activity.getApplicationContext()).setVolume(leftVolume, rightVolume);
            SpUtils.getInstance(activity).put("eq_volume_track_progress", progress);
        } else if (i == R.id.sb_volume) {
            // 音量
            VerticalSeekBar verticalSeekBar = (VerticalSeekBar) seekBar;
            // Only drags by the user change the system volume; the observer's setProgress calls
            // fall through here, so the two do not feed each other.
            if (verticalSeekBar.getFromUser()) {
                // 更新音量
                int currentVolume = (int) (progress / 100.0 * (streamMaxVolume));
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // If the stream ends lower than the requested level, the call is repeated with
                    // FLAG_SHOW_UI so the system's own volume UI appears.
                    if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < currentVolume) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_SHOW_UI);
                    }
                }
            }
        } else {
            // 设置均衡
            int index = (int) seekBar.getTag();
            equalizerValue[index] = progress - (seekBar.getMax() / 2);
            VideoPlayHelper.getInstance(activity.getApplicationContext()).updateEqualizer((short) index, (short) (100 * equalizerValue[index]));
            SpUtils.getInstance(activity).saveObject("eq_equalizer_value", equalizerValue);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // A tap toggles the preset popup: it closes an open one, otherwise builds a new one.
        if (i == R.id.tv_preset) {
            if (null != presetWindow && presetWindow.isShowing()) {
                presetWindow.dismiss();
            } else {
                // 展示预设
                View contentView = getLayoutInflater().inflate(R.layout.layout_equalizer_list, null, false);
                // Measuring before showing lets the content size itself; the popup width is taken
                // from the clicked label's measured width.
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                RecyclerView equalizerRecyclerView = contentView.findViewById(R.id.rv_eq);
                equalizerRecyclerView.setHasFixedSize(true);
                equalizerRecyclerView.setItemAnimator(new DefaultItemAnimator());
                equalizerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                // The names and values arrays are parallel by position; each value is a ",
                // "-separated list of at most five band offsets, one per entry of the five-element
                // array below.
                List<String> names = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.video_eq_name)));
                List<String> values = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.video_eq_value)));
                // The adapter receives the currently shown preset name so it can mark it.
                PresetAdapter equalizerAdapter = new PresetAdapter(names, presetTextView.getText().toString());
                equalizerRecyclerView.setAdapter(equalizerAdapter);
                presetWindow = new PopupWindow();
                presetWindow.setContentView(contentView);
                presetWindow.setWidth(view.getMeasuredWidth());
                presetWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                presetWindow.setOutsideTouchable(true);
                presetWindow.showAsDropDown(view, 0, 0);
                presetWindow.setAnimationStyle(android.R.style.Animation_Translucent);

                // The parsed offsets are sent straight to the player. Each setProgress below that
                // moves a slider also fires onProgressChanged, which updates the field
                // equalizerValue for that band; the local array of the same name is what gets
                // saved here.
                equalizerAdapter.setOnPresetItemClickListener(position -> {
                    if (activity != null) {
                        String name = names.get(position);
                        String value = values.get(position);
                        String[] valueArray = value.split(", ");
                        int[] equalizerValue = new int[5];
                        for (int i1 = 0; i1 < valueArray.length; i1++) {
                            equalizerValue[i1] = Integer.parseInt(valueArray[i1]);
                            VideoPlayHelper.getInstance(activity.getApplicationContext()).updateEqualizer((short) i1, (short) (100 * equalizerValue[i1]));
                        }
                        verticalSeekBar100.setProgress(equalizerValue[0] + (verticalSeekBar100.getMax() / 2));
                        verticalSeekBar500.setProgress(equalizerValue[1] + (verticalSeekBar500.getMax() / 2));
                        verticalSeekBar1k.setProgress(equalizerValue[2] + (verticalSeekBar1k.getMax() / 2));
                        verticalSeekBar4k.setProgress(equalizerValue[3] + (verticalSeekBar4k.getMax() / 2));
                        verticalSeekBar16k.setProgress(equalizerValue[4] + (verticalSeekBar16k.getMax() / 2));
                        SpUtils.getInstance(activity.getApplicationContext()).saveObject("eq_equalizer_value", equalizerValue);
                        SpUtils.getInstance(activity.getApplicationContext()).put("eq_preset_name", name);
                        presetTextView.setText(name);
                        equalizerAdapter.notifyDataSetChanged();
                    }
                    // Dismissed even when the activity is gone, so a tap always closes the popup.
                    presetWindow.dismiss();
                });
            }
        } else if (i == R.id.tv_room) {
            // The chosen row index is used directly as the reverb preset number, so the order of
            // the room array must match what updatePresetReverb expects; the index is saved as
            // well as the name.
            String[] rooms = getResources().getStringArray(R.array.video_eq_room);
            new AlertDialog.Builder(activity)
                    .setCancelable(true)
                    .setTitle(R.string.reverb)
                    .setItems(rooms, (dialog, which) -> {
                        if (activity != null) {
                            VideoPlayHelper.getInstance(activity.getApplicationContext()).updatePresetReverb((short) which);
                            SpUtils.getInstance(activity.getApplicationContext()).put("eq_room_name", rooms[which]);
                            SpUtils.getInstance(activity.getApplicationContext()).put("eq_preset_reverb_value", which);
                            roomTextView.setText(rooms[which]);
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Callbacks that mirror each audio change this dialog makes: balance gains, band level, bass
     * and virtualizer strength, reverb preset and enable state.
     */
    public interface OnEqualizerChangeListener {
        void onVolumeTrackChanged(float leftVolume, float rightVolume);

        void onEqualizerChanged(short band, short level);

        void onBassBoostChanged(short strength);

        void onVirtualizerChanged(short strength);

        void onPresetReverbChanged(short preset);

        void onEqualizerEnable(boolean isEnable);
    }
}
