package evdarix.milibrisreader

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Mutable shared flow the consent web engine and its JS bridge publish their values on.
 */
class VendorUrlStateFlow(flow: MutableSharedFlow<Any?>) : MutableSharedFlow<Any?> by flow {
    constructor() : this(MutableSharedFlow<Any?>())
}
