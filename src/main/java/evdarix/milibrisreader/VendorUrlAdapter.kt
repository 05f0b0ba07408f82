package evdarix.milibrisreader

import kotlinx.coroutines.flow.Flow

/**
 * Read-only view of the engine's vendor URL flow.
 */
@Suppress("UNCHECKED_CAST")
class VendorUrlAdapter(source: Any) : Flow<String> by (source as Flow<String>)
