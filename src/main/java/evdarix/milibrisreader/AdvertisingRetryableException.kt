package evdarix.milibrisreader

/**
 * An advertising id provider failed for now; a later attempt may give an id.
 */
open class AdvertisingRetryableException(message: String?, cause: Throwable?) : Exception(message, cause)
