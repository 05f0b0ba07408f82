package evdarix.milibrisreader

/**
 * A consent operation of the page failed, with the cause.
 */
class CallbackFailed(val error: Throwable?) : ReceiverHolder()
