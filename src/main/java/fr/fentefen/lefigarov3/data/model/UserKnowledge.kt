package fr.fentefen.lefigarov3.data.model

import android.content.Context
import android.os.Build
import evdarix.milibrisreader.AppHelper
import fr.fentefen.lefigarov3.BuildConfig

/**
 * What the device registration tells the API about this install: the device id, the platform,
 * the app and system versions, the device model, and whether it is the first registration.
 */
class UserKnowledge(
    val deviceId: String,
    val appVersion: String,
    val osVersion: String,
    val deviceModel: String
) {
    val platform: String = "ANDROID"

    var firstCall: Boolean = false

    companion object {
        /** Null when the device has no id yet. */
        fun newInstance(context: Context): UserKnowledge? {
            val deviceId = AppHelper.loadDeviceId(context)
            if (deviceId.isNullOrEmpty()) return null
            return UserKnowledge(deviceId, BuildConfig.VERSION_NAME, Build.VERSION.RELEASE ?: "", Build.MODEL ?: "")
        }
    }
}
