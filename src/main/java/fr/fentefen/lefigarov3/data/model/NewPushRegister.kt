package fr.fentefen.lefigarov3.data.model

import android.content.Context
import android.os.Build
import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.BuildConfig

/**
 * Registration of this device with the push service: its FCM token, the account it belongs to,
 * the app and system versions and the notification level chosen. Being a data class, two equal
 * registrations hash alike, which lets the worker skip sending the same one twice.
 */
data class NewPushRegister(
    val token: String,
    val deviceId: String,
    val appVersion: String,
    val osVersion: String,
    val notificationLevel: Int,
    val notificationsEnabled: Boolean
) {

    private val appName: String = getAppName()

    companion object {
        @JvmStatic
        fun getAppName(): String = BuildConfig.APPLICATION_ID

        /**
         * Null with no context, no stored FCM token, or no access token to tie the device to.
         */
        fun newInstance(context: Context?): NewPushRegister? {
            if (context == null) return null
            val token = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
                .getString("fr.fentefen.lefigarov3.data.token", null)
            val accessToken = AppConstants.accessToken
            if (token.isNullOrEmpty() || accessToken.isNullOrEmpty()) return null
            val settings = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
            return NewPushRegister(
                token,
                accessToken,
                BuildConfig.VERSION_NAME,
                Build.VERSION.RELEASE ?: "",
                settings.getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3),
                settings.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true)
            )
        }
    }
}
