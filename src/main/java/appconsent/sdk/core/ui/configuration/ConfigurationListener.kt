package appconsent.sdk.core.ui.configuration

import com.valnozo.appconsentlibrary.listener.PurposeListener
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.ui.configuration.ConfigurationActivity

/**
 * Applies the choices made on the configuration screen to the shared consent and saves them
 * when asked.
 */
class ConfigurationListener(private val activity: ConfigurationActivity) : PurposeListener {

    override fun displayHeader(haveStringToDisplay: Boolean) {
        // The configuration screen shows its header as a list row, so there is nothing to toggle.
    }

    /**
     * [position] is the numeric purpose id; [newId] the id of a purpose from the notice, or null.
     */
    override fun purposeStatusChanged(position: Int, newId: String?, status: ConsentStatus) {
        val userConsent = activity.userConsent
        if (newId != null) {
            userConsent.purposesFromNotice.firstOrNull { it.id == newId }?.customStatus = status
        } else {
            userConsent.purposes[position]?.setForAllVendors(status == ConsentStatus.ALLOWED)
        }
        activity.refreshPurposes()
    }

    override fun saveConsent() {
        activity.saveConsent()
    }
}
