package evdarix.milibrisreader

import android.os.Handler
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job

/** A banner that loads its ad off the main thread; no file creates one. */
interface BannerAdView {
    val mainHandler: Handler
    var loadJob: Job?
    fun loadAd(request: AdRequest, continuation: Continuation<*>): Any?
}
