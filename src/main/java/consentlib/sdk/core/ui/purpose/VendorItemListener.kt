package consentlib.sdk.core.ui.purpose

import android.app.Activity
import com.valnozo.appconsentlibrary.listener.VendorListener
import com.valnozo.appconsentlibrary.model.ConsentStatus

/**
 * A vendor's switch: records the vendor's status in the purpose shown.
 */
class VendorItemListener(private val activity: Activity) : VendorListener {
    override fun vendorStatusChanged(position: Int, newId: String, isAllowed: ConsentStatus) {
        val purpose = activity.shownPurpose() ?: return
        val custom = purpose.customVendors[newId]
        if (custom != null) {
            custom.consentStatus = isAllowed
        } else {
            purpose.setVendor(newId, isAllowed == ConsentStatus.ALLOWED)
        }
    }
}
