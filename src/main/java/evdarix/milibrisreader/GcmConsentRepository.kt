/*
 * Clears the stored consent-mode choices and maps consent status strings to nullable booleans.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer

internal class GcmConsentRepository(
        configuration: ConfigurationRepository,
        internal val preferences: PreferencesStore
) {

    fun clearConsentPreferences() {
        // The four consent keys are removed through one editor, so the single apply() call writes
        // them together.
        with(preferences.preferences.edit()) {
            remove("appconsent_analytics_storage")
            remove("appconsent_ad_storage")
            remove("appconsent_ad_user_data")
            remove("appconsent_ad_personalization_signals")

            apply()
        }
    }
    companion object {
        private const val TAG = "GCMRepository"

        @JvmStatic
        fun toBooleanFromGcmStatus(consentStatus: String): Boolean? {
            Tracer.d(TAG, "toBooleanFromGcmStatus: $consentStatus")
            return if (consentStatus == "granted") true
            else if (consentStatus == "denied") false
            else null
        }
    }
}
