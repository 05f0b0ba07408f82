package evdarix.milibrisreader

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Read-only view of a store's flow: collectors see its values but cannot emit.
 */
class StateFlowView(source: VendorUrlStateFlow) {
    @JvmField
    val flow: SharedFlow<Any?> = source.asSharedFlow()
}
