package consentlib.sdk.core.ui.purpose

import android.view.View
import com.valnozo.appconsentlibrary.ui.purpose.PurposeActivity

/**
 * Shows or hides the vendors of the purpose screen.
 */
internal class DisplayVendorsClickListener(private val activity: PurposeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showVendors = !activity.showVendors
        activity.updateVendorList()
    }
}
