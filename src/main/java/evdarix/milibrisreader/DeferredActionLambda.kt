package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineScope

// Both blocks run collectors of the engine that never return.
internal fun WebViewEngineImpl.actionCollectorBlock(): suspend CoroutineScope.() -> Unit = {
    awaitEngineReady()
}

/**
 * Like the block above, only built here; it runs when the caller launches it.
 */
internal fun WebViewEngineImpl.eventCollectorBlock(): suspend CoroutineScope.() -> Unit = {
    awaitCmpReady()
}
