/*
 * Loads each saved marquee setting into its control, then wires every control so that a change is
 * written through MarqueeManager and the preview is refreshed. The border image is picked in two
 * steps: the tabs choose which group row the border list shows, and only tapping an image saves a
 * group and a position. The preview counts as running while the screen lives and is stopped and
 * untracked in onDestroy.
 */
package com.fenvaro.marquee.ui;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.marquee.LayoutRes;
import com.fenvaro.marquee.MarqueeConfig;
import com.fenvaro.marquee.MarqueeManager;
import com.fenvaro.marquee.MarqueeResourceIds;
import com.fenvaro.marquee.view.MarqueeView;
import com.google.android.material.tabs.TabLayout;

import app.style.adapter.BorderStyleAdapter;
import app.style.adapter.RunStyleAdapter;
import app.style.adapter.ScreenStyleAdapter;
import musicplayer.bass.equalizer.R;

/**
 * The edge-light settings: on/off, run style, speed, border image and screen shape. Each choice
 * is saved at once through MarqueeManager and shown on the preview light around this screen.
 * The opener (MainActivity, request 1013) refreshes its marquee when this screen returns.
 */
public class MarqueeSettings3Activity extends AppCompatActivity {

    private MarqueeView previewView;
    private RunStyleAdapter runStyleAdapter;
    private BorderStyleAdapter borderStyleAdapter;
    private ScreenStyleAdapter screenStyleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.marquee_activity_settings3);
        // Set before anything can change, so leaving with Back also reports RESULT_OK.
        setResult(RESULT_OK);
        findViewById(MarqueeResourceIds.cl_root).setBackgroundColor(MarqueeConfig.getBgColor());
        previewView = findViewById(MarqueeResourceIds.marqueeSweepGradientView);

        SwitchCompat marqueeSwitch = findViewById(MarqueeResourceIds.marqueeSwitch);
        // Checked before the listener is attached, so loading the saved value does not write it
        // back.
        marqueeSwitch.setChecked(MarqueeManager.isEnabled(this));
        marqueeSwitch.setOnCheckedChangeListener((button, checked) -> MarqueeManager.setEnabled(this, checked));

        RecyclerView runStyleList = findViewById(MarqueeResourceIds.rv_run_style);
        runStyleList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        runStyleAdapter = new RunStyleAdapter(this, MarqueeManager.getRunStyle(this));
        runStyleAdapter.setOnItemClickListener((position, view) -> {
            // The clicked position itself is stored as the run style, so the order of the list
            // decides the saved values.
            MarqueeManager.setRunStyle(this, position);
            runStyleAdapter.setSelectedPosition(position);
            updatePreview();
        });
        runStyleList.setAdapter(runStyleAdapter);

        TextView speedNumber = findViewById(MarqueeResourceIds.tv_run_speed_number);
        SeekBar speedBar = findViewById(MarqueeResourceIds.sb_run_speed);
        int speed = MarqueeManager.getSpeed(this);
        // Progress is speed minus one: speed 5 shows progress 4, and progress 0 saves speed 1. The
        // listener is attached only afterwards, so this setProgress saves nothing.
        speedBar.setProgress(speed - 1);
        speedNumber.setText(String.valueOf(speed));
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speedNumber.setText(String.valueOf(progress + 1));
                // Only moves made by the user are saved.
                if (fromUser) {
                    MarqueeManager.setSpeed(MarqueeSettings3Activity.this, progress + 1);
                    updatePreview();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        int group = MarqueeManager.getBorderGroup(this);
        RecyclerView borderList = findViewById(MarqueeResourceIds.rv_border_style);
        borderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        borderStyleAdapter = new BorderStyleAdapter(this, group, MarqueeManager.getBorderStyle(this));
        borderStyleAdapter.setOnBorderStyleListener((position, view) -> {
            // The group whose row the list shows is what gets saved, so picking an image in
            // another tab moves the saved group too. With group 0, position 2 saved, tapping 2 in
            // group 0 saves -1, while tapping 2 in group 1 saves group 1, position 2.
            int current = borderStyleAdapter.getSelectedStyle();
            // Picking the chosen image again takes the border image off.
            boolean same = MarqueeManager.getBorderGroup(this) == current
                    && MarqueeManager.getBorderStyle(this) == position;
            int chosen = same ? -1 : position;
            MarqueeManager.setBorderStyle(this, current, chosen);
            borderStyleAdapter.setStyle(current, chosen);
            updatePreview();
        });
        borderList.setAdapter(borderStyleAdapter);

        TabLayout groupTabs = findViewById(MarqueeResourceIds.tab_border_style);
        for (String name : getResources().getStringArray(R.array.marquee_border_groups)) {
            // Added unselected, so adding the tabs does not pick the first one.
            groupTabs.addTab(groupTabs.newTab().setText(name), false);
        }
        // Null when the saved group has no tab. It is selected before the listener is attached, so
        // the adapter already built for that group is not reset.
        TabLayout.Tab groupTab = groupTabs.getTabAt(group);
        if (groupTab != null) {
            groupTab.select();
        }
        groupTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the saved group's row shows a selected image.
                int shown = tab.getPosition();
                // Switching tabs saves nothing; the row shows the saved image only when it is the
                // saved group.
                boolean saved = MarqueeManager.getBorderGroup(MarqueeSettings3Activity.this) == shown;
                borderStyleAdapter.setStyle(shown,
                        saved ? MarqueeManager.getBorderStyle(MarqueeSettings3Activity.this) : -1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        RecyclerView screenList = findViewById(MarqueeResourceIds.rv_screen);
        screenList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        screenStyleAdapter = new ScreenStyleAdapter(this, MarqueeResourceIds.rv_screen);
        screenStyleAdapter.setOnScreenSelectListener((sourceId, position, titleRes) -> {
            // As with run styles, the list position is stored as the screen style.
            MarqueeManager.setScreenStyle(this, position);
            screenStyleAdapter.setSelectedPosition(position);
            updatePreview();
        });
        screenStyleAdapter.setSelectedPosition(MarqueeManager.getScreenStyle(this));
        screenList.setAdapter(screenStyleAdapter);

        updatePreview();
    }

    /** The preview always runs, so the style can be seen while the marquee is off. */
    private void updatePreview() {
        // refresh reads the style back from preferences, so the preview shows what was saved, not
        // what the adapters hold.
        MarqueeManager.refresh(this, previewView, true);
    }

    @Override
    protected void onDestroy() {
        // Stops the preview and removes it from MarqueeManager's running list before the activity
        // goes.
        MarqueeManager.refresh(this, previewView, false);
        super.onDestroy();
    }
}
