package consent.sdk.core.ui.geolocation

import com.valnozo.appconsentlibrary.ui.geolocation.GeolocationActivity

/**
 * The consent is loaded: fills the geolocation screen.
 */
class ConsentSuccessAction(private val activity: GeolocationActivity) : () -> Unit {
    override fun invoke() {
        activity.showLoading(false, "")
        GeolocationActivity.bindView(activity)
    }
}
