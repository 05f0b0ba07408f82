package consent.sdk.core

import android.util.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * The notice for the geolocation banner could not be fetched: no banner is shown.
 */
class GeolocationBannerError(private val disposable: CompositeDisposable) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.w("AppConsent", "Geolocation banner not shown", t)
        disposable.dispose()
    }
}
