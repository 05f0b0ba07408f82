package com.obverel.mobile.android.internal.utils.tracker

/**
 * Device platform sent with each event, from the UI mode the device runs in.
 */
enum class DevicePlatformInfo(val platform: String) {
    DESKTOP("desktop"),
    CAR("car"),
    FIRE_TV("fire_tv"),
    ANDROID_TV("android_tv"),
    WATCH("watch"),
    VR_HEADSET("vr_headset"),
    MOBILE("mobile")
}
