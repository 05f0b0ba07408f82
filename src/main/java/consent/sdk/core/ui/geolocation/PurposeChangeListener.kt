package consent.sdk.core.ui.geolocation

import com.valnozo.appconsentlibrary.listener.PurposeListener
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.ui.geolocation.GeolocationActivity

/**
 * Applies a geolocation purpose switched in the list and updates the banner's buttons.
 */
class PurposeChangeListener(private val activity: GeolocationActivity) : PurposeListener {

    override fun displayHeader(haveStringToDisplay: Boolean) {
        // The geolocation screen has no list header.
    }

    override fun purposeStatusChanged(position: Int, newId: String?, status: ConsentStatus) {
        val userConsent = activity.consentManager()
        if (newId != null) {
            userConsent.purposesFromNotice.firstOrNull { it.id == newId }?.customStatus = status
        } else {
            userConsent.purposes[position]?.setForAllVendors(status == ConsentStatus.ALLOWED)
        }
        GeolocationActivity.updateConsentStateFrom(activity)
    }

    override fun saveConsent() {
        activity.saveConsent()
    }
}
