package consent.sdk.core.ui.geolocation

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valnozo.appconsentlibrary.ui.geolocation.GeolocationActivity

/**
 * The geolocation choice is stored: tells the app whether location was allowed and closes.
 */
class SaveSuccessHandler(
    private val activity: GeolocationActivity,
    private val broadcaster: LocalBroadcastManager
) : () -> Unit {
    override fun invoke() {
        activity.showLoading(false, "")
        broadcaster.sendBroadcast(
            Intent("appconsent_action_geolocation_consent_given")
                .putExtra("flag_geolocation_allowed", GeolocationActivity.isGeoAccepted(activity))
        )
        activity.finish()
    }
}
