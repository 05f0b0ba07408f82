package evdarix.milibrisreader

/**
 * Runs the consent SDK's blocking work on its IO dispatcher.
 */
class IoTaskRunner(private val dispatcher: TaskDispatcher)
