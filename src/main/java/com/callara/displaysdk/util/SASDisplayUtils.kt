package com.callara.displaysdk.util

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.provider.Settings

/**
 * Display checks used when an ad asks for an orientation: whether the activity has a fixed
 * orientation and whether the user allows auto-rotation.
 */
internal object SASDisplayUtils {

    /** True when the activity requests an orientation the sensor cannot change. */
    fun isActivityOrientationLocked(activity: Activity): Boolean {
        return when (activity.requestedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
            ActivityInfo.SCREEN_ORIENTATION_USER,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR,
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER -> false
            else -> true
        }
    }

    /** True when auto-rotation is switched on in the system settings. */
    fun isDeviceRotationEnabled(context: Context): Boolean {
        return Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
    }
}
