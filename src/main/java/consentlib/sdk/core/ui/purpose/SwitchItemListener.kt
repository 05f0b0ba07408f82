package consentlib.sdk.core.ui.purpose

import android.app.Activity
import com.valnozo.appconsentlibrary.listener.SwitchListener
import com.valnozo.appconsentlibrary.model.ConsentStatus

/**
 * The purpose's own switch: sets the purpose, or all its vendors, to the chosen status.
 */
class SwitchItemListener(private val activity: Activity) : SwitchListener {
    override fun onSwitchChanged(newValue: ConsentStatus) {
        val purpose = activity.shownPurpose() ?: return
        if (purpose.isCustom) {
            purpose.customStatus = newValue
            purpose.customVendors.values.forEach { it.consentStatus = newValue }
        } else {
            purpose.setForAllVendors(newValue == ConsentStatus.ALLOWED)
        }
    }
}
