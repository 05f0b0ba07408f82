package evdarix.milibrisreader

/**
 * The consent check failed, with the cause.
 */
class ConsentCheckFailed(val error: Throwable?) : ReceiverHolder()
