package sdk.core.internal.worker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker
import com.valnozo.appconsentlibrary.AppConsent
import com.valnozo.appconsentlibrary.worker.GeolocationWorker
import consent.sdk.core.RepositoryFactory
import consent.sdk.core.preferences.PreferenceProvider

/**
 * Asks for one location fix for the geolocation worker; the fix is stored and sent by
 * [GeolocationWorker.LocationUpdateListener], which completes the work. Without a location
 * permission or provider the work fails at once. Work tagged for truncation stores coarse
 * coordinates only.
 */
class WorkerResolver(
    private val worker: ListenableWorker,
    private val preferenceProvider: PreferenceProvider
) : CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>): Any {
        val context: Context = worker.applicationContext
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val provider = manager?.getBestProvider(android.location.Criteria(), true)
        if ((fine != PackageManager.PERMISSION_GRANTED && coarse != PackageManager.PERMISSION_GRANTED) || provider == null) {
            completer.set(ListenableWorker.Result.failure())
            return "GeolocationWorker: no location"
        }
        val consentGiven = !worker.tags.contains(AppConsent.TRUNCATE_LOCATION_WORK_TAG)
        val listener = GeolocationWorker.LocationUpdateListener(
            RepositoryFactory.create(), completer, consentGiven, preferenceProvider
        )
        try {
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            completer.setException(e)
        }
        return "GeolocationWorker: single update from $provider"
    }
}
