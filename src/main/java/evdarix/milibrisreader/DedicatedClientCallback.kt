package evdarix.milibrisreader

import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.launch

/**
 * Possible callbacks for dedicated client
 */
internal sealed class DedicatedClientCallback(
    protected val callbacks: LoaderRegistry,
    protected val client: (AppconsentExceptions?) -> Unit,
) : (AppconsentExceptions?) -> Unit {

    /**
     * Invoked when the CMP is closed: removes all callbacks, then notifies the client
     */
    class OnCmpClosed(callbacks: LoaderRegistry, client: (AppconsentExceptions?) -> Unit) :
        DedicatedClientCallback(callbacks, client) {
        override fun invoke(appconsentException: AppconsentExceptions?) {
            Tracer.d(
                "FoundationAppconsentImpl",
                "dedicatedClientCallbacks :: onCmpClosed fired -> removeAll + invoke client",
            )
            // The registry is emptied synchronously, before the client is notified, so any later
            // CMP event finds no callbacks.
            callbacks.removeAllCallbacks()
            // The client runs asynchronously in initScope, after invoke has returned. If that
            // scope is cancelled, the client is never called.
            callbacks.initScope.launch { client.invoke(appconsentException) }
        }
    }

    /**
     * Invoked when the CMP is not displayed: removes all callbacks, then notifies the client
     */
    class OnCmpNotDisplayed(callbacks: LoaderRegistry, client: (AppconsentExceptions?) -> Unit) :
        DedicatedClientCallback(callbacks, client) {
        override fun invoke(appconsentException: AppconsentExceptions?) {
            Tracer.d(
                "FoundationAppconsentImpl",
                "dedicatedClientCallbacks :: onCmpNotDisplayed fired -> removeAll + invoke client",
            )
            // As with a closed CMP, the callbacks are cleared before the asynchronous client call.
            callbacks.removeAllCallbacks()
            callbacks.initScope.launch { client.invoke(appconsentException) }
        }
    }

    /**
     * Notifies the client without removing the callbacks
     */
    class OnCmpInitialized(callbacks: LoaderRegistry, client: (AppconsentExceptions?) -> Unit) :
        DedicatedClientCallback(callbacks, client) {
        override fun invoke(appconsentException: AppconsentExceptions?) {
            // The registry is kept here, so later close or not-displayed events still reach their
            // callbacks.
            callbacks.initScope.launch { client.invoke(appconsentException) }
        }
    }
}
