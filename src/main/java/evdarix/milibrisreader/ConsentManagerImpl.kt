/*
 * Handles consent requests by checking the network state before running the caller's task, and
 * reads the stored consent status back from shared preferences. requestConsent routes through
 * connectWhenOnline, which reports a no-connectivity error in one network state and runs the task
 * directly in the other two. hasConsent reaches the preference store through the consent module,
 * decodes the stored code into a ConsentStatus, and treats only Consented as granted.
 */
package evdarix.milibrisreader

import android.content.SharedPreferences
import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.tracer.Tracer

class ConsentManagerImpl(
    @JvmField val consentModule: AppconsentSdk,
    private val networkMonitor: NetworkMonitor
) : ConsentClient {

    /** The consent module, read by Java callers for its stores. */
    @JvmField
    val foundation: AppconsentModule = consentModule

    companion object {
        private const val TAG = "AppconsentImpl"

        @JvmStatic
        fun log(message: String) {
            Tracer.d(TAG, message)
        }
    }

    /**
     * Runs `action` when the network state allows it, or passes a no-connectivity
     * exception to `onError` when there is no network.
     */
    fun connectWhenOnline(action: () -> Unit, onError: (Throwable) -> Unit) {
        // The action runs synchronously on the caller's thread, and onError receives the exception
        // without it being thrown.
        when (networkMonitor.getNetworkState()) {
            NetworkState.AirplayProposal -> {
                val e = AppconsentExceptions.AppConsentNoConnectivityException()
                Tracer.i(TAG, "Not connected to the internet (no default network)")
                onError(e)
            }

            NetworkState.FlightMode,
            NetworkState.Connected -> action()
        }
    }

    /** The consent client's request: the task runs once online, else the failure gets the no-connectivity error. */
    override fun requestConsent(onReady: ConsentRequestTask, onFailure: ConsentFailureCallback) {
        // The method reference binds this task instance, and the failure lambda forwards the
        // throwable unchanged.
        connectWhenOnline(onReady::run) { onFailure.invoke(it) }
    }

    private fun PrefStore.getConsentStatus(): ConsentStatus {
        val preferences: SharedPreferences = storage.preferences
        val value = SharedPreferencesUtils.getString(preferences, "consentStatus", null)
        return try {
            // A null preference gives a null prefVal and so None; "2" maps to Rejected, an
            // unlisted number such as "7" to None, and a non-numeric string throws inside toInt
            // and falls to the catch below.
            value?.toInt().let { prefVal ->
                when (prefVal) {
                    -1 -> ConsentStatus.Undefined
                    0 -> ConsentStatus.Pending
                    1 -> ConsentStatus.Consented
                    2 -> ConsentStatus.Rejected
                    else -> ConsentStatus.None
                }
            }
        } catch (_: Throwable) {
            ConsentStatus.None
        }
    }

    fun ConsentStatus.hasConsent(): Boolean {
        return when (this) {

            ConsentStatus.Undefined,
            ConsentStatus.Pending -> false

            ConsentStatus.Consented -> true

            ConsentStatus.Rejected,
            ConsentStatus.None -> false
        }
    }

    fun hasConsent(): Boolean {
        // Throws ClassCastException if the module is not an AppconsentFoundation; the status is
        // read fresh from preferences on each call.
        val prefStore = (consentModule as AppconsentFoundation).prefStore
        return prefStore.getConsentStatus().hasConsent()
    }
}
