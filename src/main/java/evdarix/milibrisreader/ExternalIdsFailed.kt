package evdarix.milibrisreader

/**
 * Setting the external ids failed, with the cause.
 */
class ExternalIdsFailed(val error: Throwable?) : ReceiverHolder()
