package com.obverel.mobile.android.internal.utils.tracker

/**
 * Device category sent with each event.
 */
enum class DeviceInfoType(val type: String) {
    MOBILE("mobile"),
    TABLET("tablet"),
    TV("tv")
}
