package evdarix.milibrisreader

/**
 * The consent page failed to initialise, with the cause.
 */
class InitFailed(val exception: Throwable?) : ReceiverHolder()
