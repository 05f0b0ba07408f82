/*
 * Handles the result of the OM JavaScript readiness check for an interstitial session. When the
 * script is ready it starts the session. While retries remain it schedules another check after 100
 * ms, and once they run out it starts the session anyway.
 */
package evdarix.milibrisreader

import android.webkit.ValueCallback
import tv.melsadex.sdk.combinedsdk.om.InterstitialOMSessionManager
import tv.melsadex.sdk.utils.logger.MelsadexLog

class OmReadyCallback(
    val manager: InterstitialOMSessionManager,
    val retryCount: Int
) : ValueCallback<String> {

    override fun onReceiveValue(result: String?) {
        // Results that arrive after the manager has left WAITING are ignored, so a late callback
        // cannot start the session again.
        if (manager.state != InterstitialOMSessionManager.State.WAITING) return
        if (result == "true") {
            MelsadexLog.d("InterstitialOMSessionManager", "OM JS ready — creating session")
            manager.startSession()
        } else if (retryCount > 0) {
            manager.mainHandler.postDelayed(IndexedRunnable(retryCount, 4, manager), 100)
        } else {
            MelsadexLog.w("InterstitialOMSessionManager", "OM JS not ready after 5 retries — starting anyway")
            manager.startSession()
        }
    }
}
