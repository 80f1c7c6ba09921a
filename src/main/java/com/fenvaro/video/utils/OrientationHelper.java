package com.fenvaro.video.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * The player screen's orientation: portrait or landscape, switched by the user and, while
 * enabled, turned between the two landscape sides as the device turns.
 */
public class OrientationHelper {
    private final Activity mActivity;
    private final OrientationEventListener mListener;
    private boolean mIsPortrait = true;

    public OrientationHelper(Activity activity) {
        mActivity = activity;
        mListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degree) {
                if (mIsPortrait || degree == ORIENTATION_UNKNOWN) return;
                if (degree >= 70 && degree <= 110) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (degree >= 250 && degree <= 290) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
    }

    public void enable() {
        if (mListener.canDetectOrientation()) mListener.enable();
    }

    public void disable() {
        mListener.disable();
    }

    public boolean isPortrait() {
        return mIsPortrait;
    }

    public void setPortrait(boolean portrait) {
        mIsPortrait = portrait;
    }

    /**
     * Switches between portrait and landscape.
     */
    public void toggleScreen() {
        mIsPortrait = !mIsPortrait;
        mActivity.setRequestedOrientation(mIsPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
