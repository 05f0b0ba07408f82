package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs the consent SDK's blocking work on its IO dispatcher.
 */
class IoTaskRunner(private val dispatcher: CoroutineDispatcher)
