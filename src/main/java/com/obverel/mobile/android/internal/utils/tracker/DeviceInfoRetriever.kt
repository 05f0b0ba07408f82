package com.obverel.mobile.android.internal.utils.tracker

import android.content.Context
import android.os.Build
import com.obverel.mobile.android.internal.extensions.getDeviceCategory
import com.obverel.mobile.android.internal.extensions.getDevicePlatform
import com.obverel.mobile.android.internal.extensions.getOSFullName
import com.obverel.mobile.android.internal.extensions.getOSVersion
import java.util.Locale

/**
 * Describes the device and the app for the event payloads.
 */
class DeviceInfoRetriever(private val context: Context) {

    fun getDeviceInfo(): Map<String, Any> = mapOf(
        "deviceCategory" to context.getDeviceCategory(),
        "devicePlatform" to context.getDevicePlatform(),
        "deviceModel" to Build.MODEL,
        "deviceManufacturer" to Build.MANUFACTURER,
        "osName" to context.getOSFullName(),
        "osVersion" to context.getOSVersion(),
        "appId" to context.packageName,
        "language" to Locale.getDefault().toLanguageTag()
    )
}
