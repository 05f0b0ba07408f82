package consent.sdk.core.ui.geolocation

import android.view.View
import com.valnozo.appconsentlibrary.ui.geolocation.GeolocationActivity

/**
 * Opens or closes the details of the geolocation notice.
 */
class SwitchClickListener(private val activity: GeolocationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        GeolocationActivity.setDetailsExpanded(activity, !GeolocationActivity.isDetailsExpanded(activity))
        GeolocationActivity.refreshDetails(activity)
    }
}
