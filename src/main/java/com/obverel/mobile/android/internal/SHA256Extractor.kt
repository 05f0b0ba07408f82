package com.obverel.mobile.android.internal

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the certificate pin for the SDK's host from the app's manifest meta-data
 * ([META_DATA_KEY]), in OkHttp's "sha256/<base64>" form.
 */
class SHA256Extractor(private val context: Context) {

    fun extract(): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val pin = info.metaData?.getString(META_DATA_KEY)
            ?: throw IllegalStateException("No $META_DATA_KEY meta-data for certificate pinning")
        return if (pin.startsWith("sha256/")) pin else "sha256/$pin"
    }

    companion object {
        const val META_DATA_KEY = "com.obverel.mobile.android.CERTIFICATE_SHA256"
    }
}
