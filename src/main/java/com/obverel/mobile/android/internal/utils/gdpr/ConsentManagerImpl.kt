package com.obverel.mobile.android.internal.utils.gdpr

import com.obverel.mobile.android.internal.managers.OpePreferenceManager
import com.obverel.mobile.android.internal.utils.remoteconfig.RemoteConfigProvider

/**
 * Reads the IAB TCF strings the consent tool stored. Where GDPR applies, tracking needs consent
 * to purpose 1 (store and access information on a device); where it does not, tracking is allowed.
 * A remote config consent type other than TCF leaves the decision to the app.
 */
class ConsentManagerImpl(private val remoteConfigProvider: RemoteConfigProvider) : ConsentManager {

    override fun hasTrackingConsent(): Boolean {
        val consentType = remoteConfigProvider.getRemoteConfig()?.consentType
        if (consentType != null && !consentType.startsWith("tcf", ignoreCase = true)) {
            return true
        }
        if (OpePreferenceManager.IABTCFGDPRApplies != 1) {
            return true
        }
        return OpePreferenceManager.IABTCFPurposeConsents.firstOrNull() == '1'
    }
}
