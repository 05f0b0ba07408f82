package consent.sdk.core.ui.geolocation

import android.util.Log
import com.valnozo.appconsentlibrary.ui.geolocation.GeolocationActivity

/**
 * The consent could not be loaded: the geolocation screen has nothing to show and closes.
 */
class LoadErrorHandler(private val activity: GeolocationActivity) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.w("AppConsent", "Geolocation consent not loaded", error)
        activity.showLoading(false, "")
        activity.finish()
    }
}
