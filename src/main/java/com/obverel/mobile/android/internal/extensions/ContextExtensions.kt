/*
 * Derives device descriptors from the UI mode service, a tablet boolean resource and Build fields.
 * Category and platform each read the current UI mode type separately. OS name and version first
 * resolve the platform, and add a Fire OS prefix only when that platform is Fire TV.
 */
package com.obverel.mobile.android.internal.extensions

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.obverel.mobile.android.R
import com.obverel.mobile.android.internal.utils.tracker.DeviceInfoType
import com.obverel.mobile.android.internal.utils.tracker.DevicePlatformInfo

/**
 * The branches are checked in order, so a television UI mode wins even when the tablet resource is
 * true; only non-TV devices reach the tablet flag.
 */
internal fun Context.getDeviceCategory(): String = when {
    (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION -> DeviceInfoType.TV.type

    resources.getBoolean(R.bool.ope_sdk_is_tablet) -> DeviceInfoType.TABLET.type

    else -> DeviceInfoType.MOBILE.type
}

/**
 * Desk, normal and any other unlisted mode type fall back to mobile.
 */
internal fun Context.getDevicePlatform(): String {
    return when ((getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType) {
        Configuration.UI_MODE_TYPE_DESK -> DevicePlatformInfo.DESKTOP.platform
        Configuration.UI_MODE_TYPE_CAR -> DevicePlatformInfo.CAR.platform
        Configuration.UI_MODE_TYPE_TELEVISION -> when {
            // Amazon Fire TV model names start with "AFT"
            Build.MODEL.contains("AFT", true) -> DevicePlatformInfo.FIRE_TV.platform
            else -> DevicePlatformInfo.ANDROID_TV.platform
        }
        Configuration.UI_MODE_TYPE_WATCH -> DevicePlatformInfo.WATCH.platform
        Configuration.UI_MODE_TYPE_VR_HEADSET -> DevicePlatformInfo.VR_HEADSET.platform
        else -> DevicePlatformInfo.MOBILE.platform
    }
}

private fun getFireOSVersion(): String {
    return "7"
}

/**
 * For example, on a Fire TV with release "9" this gives "Fire OS 7 (Android 9)", and elsewhere it
 * gives "Android 9".
 */
internal fun Context.getOSFullName(): String {
    return if (getDevicePlatform() == DevicePlatformInfo.FIRE_TV.platform) {
        "Fire OS ${getFireOSVersion()} (Android ${Build.VERSION.RELEASE})"
    } else {
        "Android ${Build.VERSION.RELEASE}"
    }
}

/**
 * Same platform test as getOSFullName. With release "9" a Fire TV yields "7 (9)" and any other
 * platform yields "9".
 */
internal fun Context.getOSVersion(): String {
    return if (getDevicePlatform() == DevicePlatformInfo.FIRE_TV.platform) {
        "${getFireOSVersion()} (${Build.VERSION.RELEASE})"
    } else {
        Build.VERSION.RELEASE
    }
}
