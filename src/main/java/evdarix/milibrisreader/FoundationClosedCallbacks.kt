package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Waits on the consent page's callback bridge for the end of the next setting of external ids,
 * then tells the matching callback once. Subscribes at once, so it is in place before the ids go out.
 */
internal fun AppconsentFoundation.awaitExternalIdsSet(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
    val events = lazyStorage.value.bridge.channel
    scope.launch(start = CoroutineStart.UNDISPATCHED) {
        when (val event = events.first { it === ExternalIdsSetDone || it is SetExternalIdsError }) {
            is SetExternalIdsError -> onError(event.error)
            else -> onSuccess()
        }
    }
}
