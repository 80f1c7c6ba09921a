/*
 * Follows the device's sensor angle. Tilting sideways locks the activity to the matching landscape
 * side, and holding it upright again returns control to the sensor or to portrait. isAutoRotate
 * records which of the two states is active, so each band requests a new orientation only when
 * that state changes. enable and disable start and stop the listener.
 */
package com.fenvaro.videoplayer

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

class OrientationHelper(private val activity: Activity) {
    var lastOrientation = 0
        private set
    var isAutoRotate = true
    var isEnabled = true
        private set

    private val orientationListener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(orientation: Int) {
            lastOrientation = orientation
            // Each band spans about 20 degrees either side of a sideways or upright angle.
            // Readings between bands change nothing. For example, 95 locks reverse landscape once,
            // and a later 180 restores full-sensor rotation.
            if (orientation in 70..110) {
                if(isAutoRotate) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    isAutoRotate = false
                }
            } else if(orientation in 161..200) {
                if(!isAutoRotate) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                    isAutoRotate = true
                }
            } else if(orientation in 251..290) {
                if(isAutoRotate) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    isAutoRotate = false
                }
            } else if(orientation in 340..360 || orientation in 0..19) {
                if(!isAutoRotate) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    isAutoRotate = true
                }
            }
        }
    }

    fun disable() {
        isEnabled = false
        orientationListener.disable()
    }

    fun enable() {
        isEnabled = true
        orientationListener.enable()
    }
}
