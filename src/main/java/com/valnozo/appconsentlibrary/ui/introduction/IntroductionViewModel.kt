/*
 * Stores consent from the introduction screen. Both methods take the same path. They save the IAB
 * consent string with a one-year expiry when one exists, then collect the notice purposes that
 * have no banner type. Next they write "id_status;" purpose and "purpose_vendor_status;" vendor
 * summaries, and finally pass a StoreBody to the repository's saveConsent. storeConsentForChoice
 * first calls acceptAll or refuseAll on the shared UserConsent, before any value is read from it.
 */
package com.valnozo.appconsentlibrary.ui.introduction

import consent.sdk.core.preferences.PreferenceProvider
import consent.sdk.core.repository.ConsentRepository
import androidx.lifecycle.ViewModel
import com.valnozo.appconsentlibrary.model.Purpose
import com.valnozo.appconsentlibrary.model.StoreBody
import com.valnozo.appconsentlibrary.model.UserConsent
import io.reactivex.Completable
import java.util.ArrayList
import java.util.Calendar

class IntroductionViewModel (private val mUserRepository: ConsentRepository, private val mUserConsent: UserConsent) : ViewModel() {

    /**
     * Method used to store the consent of the purposes that have no banner type
     */
    fun storeConsent(preferenceProvider: PreferenceProvider): Completable {
        val nonChoicePurposes = ArrayList<Purpose>()
        val vendorsConsent = StringBuilder()
        val purposesConsent = StringBuilder()

        //Storing the consent string
        val iabConsent = mUserConsent.consentString
        val expiryDate = Calendar.getInstance()
        expiryDate.add(Calendar.YEAR, 1)
        // When the consent string is null, setConsentData is skipped, yet the body below is still
        // built with the null string.
        iabConsent?.let {
            preferenceProvider.setConsentData(mUserConsent.gvlVersion, iabConsent, mUserConsent.vendorsString, mUserConsent.purposesString, expiryDate.timeInMillis)
        }

        // Only purposes without a banner type are summarized and sent here. Purposes with a banner
        // type are left out of both summaries and the body.
        mUserConsent.purposesFromNotice.filter{ !it.hasBannerType()}.forEach { purpose ->
            nonChoicePurposes.add(purpose)
            purposesConsent.append(purpose.id).append('_').append(purpose.customStatus.id).append(';')
            // Vendor entries use vendor.id, not the map key. For example, purpose 2 with vendor 7
            // adds "2_7_" plus the vendor's status id and ";".
            purpose.customVendors.values.forEach { vendor -> vendorsConsent.append(purpose.id).append('_').append(vendor.id).append('_').append(vendor.consentStatus.id).append(';') }
        }
        preferenceProvider.setPurposeSummary(purposesConsent.toString())
        preferenceProvider.setVendorSummary(vendorsConsent.toString())

        // setConsents receives all of mUserConsent.purposes, while setPurposes receives only the
        // purposes collected above.
        val storeConsentData = StoreBody.Builder()
                .setAccountId(mUserConsent.accountId)
                .setBuildId(mUserConsent.buildId)
                .setGvlVersion(mUserConsent.gvlVersion)
                .setScope(mUserConsent.scope)
                .setSourceId(mUserConsent.sourceId)
                .setAppConsentId(preferenceProvider.getAppConsentId())
                .setConsentString(iabConsent)
                .setConsents(mUserConsent.purposes)
                .setPurposes(nonChoicePurposes).build()

        return mUserRepository.saveConsent(preferenceProvider, storeConsentData)
    }

    /**
     * Used when the user accepts or refuses all the purposes
     */
    fun storeConsentForChoice(preferenceProvider: PreferenceProvider, userAccept: Boolean): Completable {
        // This must come first, because the consent string, vendor and purpose strings, and
        // statuses below are all read from the same UserConsent afterward.
        if (userAccept) {
            mUserConsent.acceptAll()
        }
        else {
            mUserConsent.refuseAll()
        }

        val choicePurposes = ArrayList<Purpose>()

        //Storing the consent string
        val iabConsent = mUserConsent.consentString
        iabConsent?.let {
            // Here the expiry is computed only when a consent string exists.
            val expiryDate = Calendar.getInstance()
            expiryDate.add(Calendar.YEAR, 1)
            preferenceProvider.setConsentData(mUserConsent.gvlVersion, iabConsent, mUserConsent.vendorsString, mUserConsent.purposesString, expiryDate.timeInMillis)
        }

        val vendorsConsent = StringBuilder()
        val purposesConsent = StringBuilder()

        // The filter and entry format match storeConsent, and entries follow the order of
        // purposesFromNotice.
        mUserConsent.purposesFromNotice.filter{ !it.hasBannerType()}.forEach { purpose ->
            purposesConsent.append(purpose.id).append('_').append(purpose.customStatus.id).append(';')
            choicePurposes.add(purpose)
            purpose.customVendors.values.forEach { vendor -> vendorsConsent.append(purpose.id).append('_').append(vendor.id).append('_').append(vendor.consentStatus.id).append(';') }
        }
        preferenceProvider.setPurposeSummary(purposesConsent.toString())
        preferenceProvider.setVendorSummary(vendorsConsent.toString())

        // The body mirrors storeConsent: all purposes go to setConsents and only the collected
        // ones go to setPurposes.
        val storeConsentData = StoreBody.Builder()
                .setAccountId(mUserConsent.accountId)
                .setBuildId(mUserConsent.buildId)
                .setGvlVersion(mUserConsent.gvlVersion)
                .setScope(mUserConsent.scope)
                .setSourceId(mUserConsent.sourceId)
                .setAppConsentId(preferenceProvider.getAppConsentId())
                .setConsentString(iabConsent)
                .setConsents(mUserConsent.purposes)
                .setPurposes(choicePurposes).build()

        return mUserRepository.saveConsent(preferenceProvider, storeConsentData)
    }
}
