package consent.sdk.core.ui.geolocation

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valnozo.appconsentlibrary.ui.geolocation.GeolocationActivity

/**
 * The geolocation choice could not be stored: tells the app with the error and closes.
 */
class ConsentErrorHandler(
    private val activity: GeolocationActivity,
    private val broadcaster: LocalBroadcastManager
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        activity.showLoading(false, "")
        broadcaster.sendBroadcast(Intent("appconsent_action_geolocation_consent_error").putExtra("flag_exception", error))
        activity.finish()
    }
}
