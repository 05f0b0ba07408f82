package evdarix.milibrisreader

import android.os.Handler
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job

/** Fetches the ad of a placement for a view; no file creates one. */
interface AdViewController {
    val mainHandler: Handler
    var currentRequest: AdPlacement?
    var fetchJob: Job?
    fun fetchAd(placement: AdPlacement, continuation: Continuation<*>): Any?
}
