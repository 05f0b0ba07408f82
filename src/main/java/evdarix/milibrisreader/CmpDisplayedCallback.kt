/*
 * When invoked with no arguments, forwards a CMP event to the client callback by launching
 * ClientCallbackCoroutine on the client's scope, passing a mode that depends on kind.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer

internal class CmpDisplayedCallback(
    private val client: AppconsentFoundation,
    private val clientCallback: Function0<Unit>,
    private val kind: Int,
) : () -> Unit {

    override operator fun invoke() {
        when (kind) {
            0 -> {
                Tracer.d(
                    TAG,
                    "dedicatedClientCallbacks :: onCmpDisplayed fired -> remove displayed + invoke client",
                )
                // For kind 0, the registry's displayed callbacks are removed before the client
                // callback is scheduled.
                client.lazyCallbackRegistry.value.removeDisplayedCallbacks()
                ScopeLaunchers.launch(client.scope, null, null, ClientCallbackCoroutine(clientCallback, null, 0), 3)
            }
            else -> ScopeLaunchers.launch(client.scope, null, null, ClientCallbackCoroutine(clientCallback, null, 1), 3)
        }
    }

    companion object {
        private const val TAG = "FoundationAppconsentImpl"
    }
}
