package evdarix.milibrisreader

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Read-only view of the consent script's callback events.
 */
class ReadonlyCallbackFlow(source: VendorUrlStateFlow) {
    @JvmField
    val channel: SharedFlow<Any?> = source.asSharedFlow()
}
