/*
 * Records the user's geolocation choices. saveGeolocationConsent builds a status map and a vendor
 * summary from the purposes it is given. It writes these to the preference provider along with a
 * one-year expiry and two more summaries. It then builds a StoreBody and hands it to the
 * repository's saveConsent. The preference writes happen during the call itself, before the
 * returned Completable is used; loadUserConsent only forwards to the repository.
 */
package com.valnozo.appconsentlibrary.ui.geolocation

import consent.sdk.core.preferences.PreferenceProvider
import consent.sdk.core.repository.ConsentRepository
import consent.sdk.core.util.ButtonStyler
import android.content.Context
import androidx.lifecycle.ViewModel
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.model.Purpose
import com.valnozo.appconsentlibrary.model.StoreBody
import com.valnozo.appconsentlibrary.model.UserConsent
import io.reactivex.Completable
import java.util.Calendar
import java.util.HashMap

class GeolocationViewModel(private val mUserRepository: ConsentRepository, private val mUserConsent: UserConsent) : ViewModel() {

    /**
     * Method used to store all the user choices ([geoPurposes]) in local preferences and through the repository.
     */
    fun saveGeolocationConsent(preferenceProvider: PreferenceProvider, geoPurposes: List<Purpose>): Completable {
        //Creates a map of the geolocation purposes custom statuses
        //Creates also the custom vendors statuses of these purposes in a single string
        val customStatuses = HashMap<String, ConsentStatus>()
        val customVendorsConsent = StringBuilder()
        // Only purposes whose banner type is GEOLOC_AD or GEOLOC_MARKET feed the status map and
        // the vendor string. If two purposes share a banner type, the later one overwrites the
        // earlier map entry.
        geoPurposes
                .filter { it.bannerType == "GEOLOC_AD" || it.bannerType == "GEOLOC_MARKET" }
                .forEach { purpose ->
                    customStatuses[purpose.bannerType] = purpose.customStatus
                    purpose.customVendors.keys
                            .forEach {
                                // Each vendor key adds one entry of the form
                                // purposeId_vendorKey_statusId; for example, purpose 3 with vendor
                                // key 12 adds "3_12_" plus the status id and ";". A missing vendor
                                // or status appends the text null.
                                customVendorsConsent
                                        .append(purpose.id)
                                        .append('_')
                                        .append(it)
                                        .append('_')
                                        .append(purpose.customVendors[it]?.consentStatus?.id)
                                        .append(';')
                            }
                }

        // The expiry is one year after now on the default calendar and is stored in epoch
        // milliseconds.
        val expiryDate = Calendar.getInstance()
        expiryDate.add(Calendar.YEAR, 1)
        val expiryTime = expiryDate.timeInMillis

        //Saving data in local preferences
        preferenceProvider.setCustomStatuses(customStatuses)
        preferenceProvider.setExpiryTime(expiryTime)
        preferenceProvider.setGeolocationSummary(ButtonStyler.instance.summarize(geoPurposes))
        // Unlike the status map and vendor summary, the geolocation and purpose summaries are
        // built from every purpose passed in, not only the two geolocation banner types.
        preferenceProvider.setPurposeSummary(getAdvertisingPurposesData(geoPurposes).toString())
        preferenceProvider.setVendorSummary(customVendorsConsent.toString())

        // Account, build, scope and source come from the injected UserConsent, and the app consent
        // id is read from preferences at this moment. The body carries the full geoPurposes list.
        val storeBody = StoreBody.Builder()
                .setAccountId(mUserConsent.accountId)
                .setBuildId(mUserConsent.buildId)
                .setGvlVersion(mUserConsent.gvlVersion)
                .setScope(mUserConsent.scope)
                .setSourceId(mUserConsent.sourceId)
                .setAppConsentId(preferenceProvider.getAppConsentId())
                .setPurposes(geoPurposes).build()

        // The same preference provider goes to the repository together with the body.
        return mUserRepository.saveConsent(preferenceProvider, storeBody)
    }

    fun loadUserConsent(context: Context, preferenceProvider: PreferenceProvider) = mUserRepository.loadUserConsent(context, preferenceProvider)

    /**
     * Creates the summary of the purposes statuses, to store in preferences
     */
    private fun getAdvertisingPurposesData(geoPurposes: List<Purpose>): StringBuilder {
        // Produces one "id_statusId;" entry per purpose, in list order. For example, purposes 1
        // and 2 give "1_x;2_y;", where x and y are their status ids. An empty list gives an empty
        // string.
        val customPurposesConsent = StringBuilder()
        for (geoPurpose in geoPurposes) {
            customPurposesConsent
                    .append(geoPurpose.id)
                    .append('_')
                    .append(geoPurpose.customStatus.id)
                    .append(';')
        }
        return customPurposesConsent
    }
}
