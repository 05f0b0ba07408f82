package evdarix.milibrisreader

/**
 * Reading the consent data failed, with the cause.
 */
class ConsentDataFailed(val error: Throwable?) : ReceiverHolder()
