/*
 * Gives the video list screens default handlers for their fragments' callbacks: action-mode
 * changes are ignored, and a switch between videos and folders rebuilds the options menu.
 */
package com.fenvaro.video.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.video.ui.widget.OnActionModeCallBack;
import com.fenvaro.video.ui.widget.OnSwitchViewListener;

/**
 * Base of the video list screens: their fragments tell them when a selection (action mode)
 * starts or ends and when the list switches between videos and folders.
 */
public abstract class BaseVideoActivity extends AppCompatActivity implements OnActionModeCallBack, OnSwitchViewListener {

    @Override
    public void isInActionMode(boolean actionMode) {
    }

    @Override
    public void switchView(boolean isVideo) {
        // Makes the framework call the menu callbacks again, so subclasses can show the items for
        // the current view.
        invalidateOptionsMenu();
    }
}
