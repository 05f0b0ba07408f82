package evdarix.milibrisreader

import kotlinx.coroutines.Job

/** An ad waiting for its timeout, told when it runs out; no file creates one. */
interface AdTimeout {
    val config: tv.melsadex.sdk.internal.AdTimeoutConfig
    var timeoutJob: Job?
    fun onTimeout()
}
