package com.obverel.mobile.android.internal.managers

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.obverel.mobile.android.internal.di.OpeServiceLocator
import com.obverel.mobile.android.internal.extensions.saveBoolean
import com.obverel.mobile.android.internal.extensions.saveInt
import com.obverel.mobile.android.internal.extensions.saveString

internal object OpePreferenceManager {

    private lateinit var preferenceManager: SharedPreferences

    private const val PREFERENCE_OPE_KEY_REMOTE_CONFIG = "OPE_REMOTE_CONFIG_PREFERENCE"
    private const val PREFERENCE_OPE_KEY_IS_ENABLED = "OPE_IS_ENABLED_PREFERENCE"

    @JvmStatic
    fun init(context: Context) {
        // Repeat calls are ignored, so the first context supplied decides the preferences file.
        // Any member used before init throws, because the property is lateinit.
        if (::preferenceManager.isInitialized) {
            return
        }
        // The IABTCF_ and IABUSPrivacy_String keys are read from this default file, which is where
        // the IAB standards store them.
        preferenceManager = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Check if preference manager contains specific key
     * @param key name of key
     * @return true if contains, false if not
     */
    @JvmStatic
    fun contains(key: String): Boolean {
        return preferenceManager.contains(key)
    }

    /**
     * Removes key-value pair from shared preference
     * @param key key of key-value pair that is expected to be removed
     */
    @JvmStatic
    fun removeByKey(key: String) {
        // The core-ktx edit block applies asynchronously by default, so the removal is not written
        // to disk immediately.
        preferenceManager.edit { remove(key) }
    }

    /**
     * Saves loginId into preference.
     */
    var loginId: String?
        get() = preferenceManager.getString("ope_loginId", null)
        set(value) = preferenceManager.saveString("ope_loginId", value)

    /**
     * Returns the remote config stored in preference.
     */
    var remoteConfig: String?
        get() = preferenceManager.getString(PREFERENCE_OPE_KEY_REMOTE_CONFIG, null)
        set(value) = preferenceManager.saveString(PREFERENCE_OPE_KEY_REMOTE_CONFIG, value)

    /**
     * Returns the enabled flag for the SDK based on the remote config.
     * If no remote config returns true.
     */
    var isOpeEnabled: Boolean
        get() {
            // A saved value always wins, and the remote config only supplies the default when
            // nothing is saved. With no remote config or a null flag the default is true. The
            // service locator is queried on every read.
            val shouldDisable = OpeServiceLocator
                .provideRemoteConfigProvider()
                .getRemoteConfig()?.shouldDisableSdk

            return preferenceManager.getBoolean(
                PREFERENCE_OPE_KEY_IS_ENABLED,
                shouldDisable?.not() ?: true
            )
        }
        set(value) {
            preferenceManager.saveBoolean(PREFERENCE_OPE_KEY_IS_ENABLED, value)
        }

    /**
     * IAB TCF APIs that save and return IAB variable value for specific key
     */
    var IABTCFTCString: String?
        get() = preferenceManager.getString("IABTCF_TCString", null)
        set(value) = preferenceManager.saveString("IABTCF_TCString", value)

    /**
     * An absent key reads as 0, so "not set" cannot be told apart from a stored 0.
     */
    var IABTCFGDPRApplies: Int
        get() = preferenceManager.getInt("IABTCF_gdprApplies", 0)
        set(value) = preferenceManager.saveInt("IABTCF_gdprApplies", value)

    /**
     * An absent key reads as an empty string, never null; the elvis covers the platform getter's
     * nullable return type.
     */
    var IABTCFPurposeConsents: String
        get() = preferenceManager.getString("IABTCF_PurposeConsents", "") ?: ""
        set(value) = preferenceManager.saveString("IABTCF_PurposeConsents", value)

    var IABTCFPurposeLegitimateInterests: String
        get() = preferenceManager.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""
        set(value) =
            preferenceManager.saveString("IABTCF_PurposeLegitimateInterests", value)

    var IABTCFVendorConsent: String
        get() = preferenceManager.getString("IABTCF_VendorConsents", "") ?: ""
        set(value) = preferenceManager.saveString("IABTCF_VendorConsents", value)

    /**
     * IAB USP (US Privacy) APIs that save and return IAB variable value for specific key
     */
    var IABUSPPrivacyString: String?
        get() = preferenceManager.getString("IABUSPrivacy_String", null)
        set(value) = preferenceManager.saveString("IABUSPrivacy_String", value)
}
