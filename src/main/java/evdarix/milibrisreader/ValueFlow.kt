package evdarix.milibrisreader

import kotlinx.coroutines.flow.Flow

/** A flow of values, collected by a [ValueCollector]. */
interface ValueFlow : Flow<Any?>
