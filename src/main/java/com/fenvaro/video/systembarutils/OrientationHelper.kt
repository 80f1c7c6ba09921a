/*
 * Locks an activity's orientation to whichever of four rotations the device sensor reports and
 * pads an optional view group so its content clears the system bars. Sensor callbacks and
 * window-inset dispatches both write the shared padding fields; insets also set the bar-visibility
 * flags that later rotations read. enable and disable start and stop the sensor listener, and only
 * after setOnApplyWindowInsetsListener can the flags change from false.
 */
package com.fenvaro.video.systembarutils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class OrientationHelper(
    private val mActivity: Activity, private val mViewGroup: ViewGroup? = null
) {
    /**
     * Degrees outside the four ranges, such as 45 or 130, and the -1 reported for a flat device
     * match no branch and change nothing. Without a view group only the requested orientation
     * changes.
     */
    private val mOrientationListener =
        object : OrientationEventListener(mActivity) {
            override fun onOrientationChanged(degree: Int) {
                mOrientationDegree = degree
                when (degree) {
                    in 70..110 -> {
                        // 70–110°: reverse landscape; a hidden navigation bar sets left padding to
                        // its height and a hidden status bar sets top padding to its height.
                        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        mLeftMargin =
                            if (isNavigationVisible) 0 else SystemBarUtils.navigationBarHeight(
                                mActivity
                            )
                        mTopMargin =
                            if (isStatusVisible) 0 else SystemBarUtils.statusBarHeight(mActivity)
                        mBottomMargin = 0
                        mRightMargin = 0

                        mViewGroup?.setPadding(
                            mLeftMargin,
                            mTopMargin,
                            mRightMargin,
                            mBottomMargin
                        )
                    }

                    in 161..200 -> {
                        // 161–200°: orientation is handed to the full sensor; bottom padding is
                        // navigation plus status bar height only when both bars are hidden,
                        // otherwise 0.
                        mLeftMargin = 0
                        mTopMargin = 0
                        mBottomMargin =
                            if (isNavigationVisible || isStatusVisible) 0 else SystemBarUtils.navigationBarHeight(
                                mActivity
                            ) + SystemBarUtils.statusBarHeight(mActivity)
                        mRightMargin = 0
                        mActivity.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

                        mViewGroup?.setPadding(
                            mLeftMargin,
                            mTopMargin,
                            mRightMargin,
                            mBottomMargin
                        )
                    }
                    in 251..290 -> {
                        // 251–290°: landscape, padding a hidden status bar on the left and a
                        // hidden navigation bar on the right.
                        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        mLeftMargin =
                            if (isStatusVisible) 0 else SystemBarUtils.statusBarHeight(mActivity)

                        mTopMargin = 0
                        mBottomMargin = 0
                        mRightMargin =
                            if (isNavigationVisible) 0 else SystemBarUtils.navigationBarHeight(
                                mActivity
                            )

                        mViewGroup?.setPadding(
                            mLeftMargin,
                            mTopMargin,
                            mRightMargin,
                            mBottomMargin
                        )
                    }

                    in 340..360, in 0..19 -> {
                        // 340–360° or 0–19°: portrait, padding the top for a hidden status bar and
                        // the bottom for a hidden navigation bar.
                        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        mTopMargin =
                            if (isStatusVisible) 0 else SystemBarUtils.statusBarHeight(mActivity)
                        mLeftMargin = 0
                        mRightMargin = 0
                        mBottomMargin =
                            if (isNavigationVisible) 0 else SystemBarUtils.navigationBarHeight(
                                mActivity
                            )

                        mViewGroup?.setPadding(
                            mLeftMargin,
                            mTopMargin,
                            mRightMargin,
                            mBottomMargin
                        )
                    }
                }
            }
        }
    /**
     * Despite the names, these hold the padding last applied to the view group, not margins.
     */
    private var mTopMargin = 0
    private var mLeftMargin = 0
    private var mRightMargin = 0
    private var mBottomMargin = 0
    private var mOrientationDegree = 0
    /**
     * Both start false, so until insets arrive every rotation pads as if the bars were hidden.
     */
    private var isStatusVisible = false
    private var isNavigationVisible = false

    /**
     * Left and right padding come straight from the system-bar insets; top and bottom use the
     * insets when their bar is visible and the full bar height when it is hidden. Returning
     * CONSUMED keeps the insets from reaching child views.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 获取系统栏的信息
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        isStatusVisible = insets.isVisible(WindowInsetsCompat.Type.statusBars())
        isNavigationVisible = insets.isVisible(WindowInsetsCompat.Type.navigationBars())
        mViewGroup?.let { view ->
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            mLeftMargin = systemBars.left
            mBottomMargin = systemBars.bottom
            mRightMargin = systemBars.right
            mTopMargin = systemBars.top
            mTopMargin =
                if (isStatusVisible) mTopMargin else SystemBarUtils.statusBarHeight(mActivity)
            mBottomMargin =
                if (isNavigationVisible) systemBars.bottom else SystemBarUtils.navigationBarHeight(
                    mActivity
                )
            mViewGroup.setPadding(mLeftMargin, mTopMargin, mRightMargin, mBottomMargin)
            mViewGroup.layoutParams = lp
        }
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Stops sensor callbacks; padding and requested orientation stay as last set.
     */
    fun disable() {
        mOrientationListener.disable()
    }

    fun enable() {
        mOrientationListener.enable()
    }

    /**
     * Installs applyWindowInsets on the decor view, replacing any listener already set there.
     */
    fun setOnApplyWindowInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(
            mActivity.window.decorView
        ) { v: View, insets: WindowInsetsCompat ->
            applyWindowInsets(
                v, insets
            )
        }
    }
}
