package sdk.core.internal.worker

import android.util.Log
import androidx.work.ListenableWorker
import com.valnozo.appconsentlibrary.worker.GeolocationWorker

/**
 * The location could not be stored or sent: the work is run again later.
 */
class ErrorHandler(private val listener: GeolocationWorker.LocationUpdateListener) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.w("GeolocationWorker", "Location not saved", error)
        listener.completer.set(ListenableWorker.Result.retry())
    }
}
