/*
 * Builds and persists the user's consent choices. It writes consent data and per-purpose and
 * per-vendor status strings to preferences. When the user triggered the flow, it also writes
 * geolocation settings. It then sends a StoreBody through the repository. The preference writes
 * happen while saveUserConsent runs, before the returned Completable is subscribed.
 */
package com.valnozo.appconsentlibrary.ui.configuration

import consent.sdk.core.preferences.PreferenceProvider
import consent.sdk.core.repository.ConsentRepository
import consent.sdk.core.util.ButtonStyler
import androidx.lifecycle.ViewModel
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.model.Purpose
import com.valnozo.appconsentlibrary.model.StoreBody
import com.valnozo.appconsentlibrary.model.UserConsent
import io.reactivex.Completable
import java.util.Calendar

internal class ConfigurationViewModel(
    private val mUserRepository: ConsentRepository,
    private val mUserConsent: UserConsent
) : ViewModel() {

    fun saveUserConsent(preferenceProvider: PreferenceProvider): Completable {
        val purposes = ArrayList<Purpose>()
        val consentString: String? = mUserConsent.consentString
        val calendar = Calendar.getInstance()
        // This one-year-ahead timestamp is used for the consent data and, when the user triggered
        // the flow, for the geolocation expiration too.
        calendar.add(Calendar.YEAR, 1)
        // Consent data is written only when a consent string exists; a null string skips this
        // step, but saving continues.
        consentString?.let {
            preferenceProvider.setConsentData(
                mUserConsent.gvlVersion,
                it,
                mUserConsent.vendorsString,
                mUserConsent.purposesString,
                calendar.timeInMillis
            )
        }

        val purposeString = StringBuilder()
        val vendorsString = StringBuilder()
        val geolocationStatus = HashMap<String, ConsentStatus>()
        val geolocationPurposes = ArrayList<Purpose>()

        mUserConsent.purposesFromNotice.let {
            // Purposes that have a banner type are kept only when the user triggered the flow; all
            // others always pass.
            it.filter { purposeFromNotice ->
                if (purposeFromNotice.hasBannerType()) {
                    return@filter mUserConsent.isTriggeredByUser()
                } else {
                    return@filter true
                }
            }
        }.forEach { purpose ->
            if (purpose.isGeolocation) {
                // Statuses are keyed by bannerType, so if two geolocation purposes share one, the
                // later status wins.
                geolocationStatus[purpose.bannerType] = purpose.customStatus
                geolocationPurposes.add(purpose)
            }

            // Each purpose adds id_statusId; so purpose 3 with status id 1 gives "3_1;". Each of
            // its vendors adds purposeId_vendorId_statusId; such as "3_12_1;".
            purposeString.append(purpose.id).append('_')
                .append(purpose.customStatus.id).append(';')

            purpose.customVendors.values.forEach { vendor ->
                vendorsString.append(purpose.id).append('_').append(vendor.id)
                    .append('_').append(vendor.consentStatus.id).append(';')
            }

            purposes.add(purpose)
        }

        if (mUserConsent.isTriggeredByUser()) {
            val expiration = calendar.timeInMillis
            preferenceProvider.setGeolocationStatuses(geolocationStatus)

            preferenceProvider.setExpiration(expiration)
            preferenceProvider.setGeolocationPurposes(ButtonStyler.Companion.formatPurposes(geolocationPurposes))
        }

        // With no kept purposes, both strings are empty and are still written.
        preferenceProvider.setPurposesConsent(purposeString.toString())
        preferenceProvider.setVendorsConsent(vendorsString.toString())

        val userConsent = StoreBody.Builder()
            .setAccountId(this.mUserConsent.accountId)
            .setBuildId(this.mUserConsent.buildId)
            .setGvlVersion(this.mUserConsent.gvlVersion)
            .setScope(this.mUserConsent.scope)
            .setSourceId(this.mUserConsent.sourceId)
            .setAppConsentId(preferenceProvider.getAppConsentId())
            .setConsentString(consentString)
            .setConsents(this.mUserConsent.purposes)
            .setPurposes(purposes)
            .build()

        // store user consent via user repository
        return mUserRepository.storeConsent(preferenceProvider, userConsent)
    }
}
