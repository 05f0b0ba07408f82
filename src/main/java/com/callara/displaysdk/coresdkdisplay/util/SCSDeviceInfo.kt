/*
 * Reports device facts from android.os.Build and the default Locale. Each property reads its value
 * again on every access rather than caching it, and the device type comes from
 * SCSUtil.isTelevision.
 */
package com.callara.displaysdk.coresdkdisplay.util

import android.os.Build
import java.util.Locale

object SCSDeviceInfo : SCSDeviceInfoInterface {

    enum class DeviceType(val value: Int) {
        DEVICE_TYPE_UNKNOWN(-1),
        DEVICE_TYPE_MOBILE(0),
        DEVICE_TYPE_TV(1)
    }

    override val modelName: String
        get() = Build.MODEL

    override val version: String
        get() = Build.VERSION.RELEASE

    override val localeLanguage: String
        get() = Locale.getDefault().language

    /**
     * This never yields DEVICE_TYPE_UNKNOWN, because any device that is not a television reports
     * DEVICE_TYPE_MOBILE.
     */
    override val deviceType
        get() = if (SCSUtil.isTelevision())
            DeviceType.DEVICE_TYPE_TV
        else
            DeviceType.DEVICE_TYPE_MOBILE
}
