package sdk.core.internal.worker

import androidx.work.ListenableWorker
import com.valnozo.appconsentlibrary.worker.GeolocationWorker

/**
 * The location is stored and sent: the work succeeded.
 */
class SuccessHandler(private val listener: GeolocationWorker.LocationUpdateListener) : () -> Unit {
    override fun invoke() {
        listener.completer.set(ListenableWorker.Result.success())
    }
}
