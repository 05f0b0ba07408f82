package evdarix.milibrisreader

/**
 * An advertising id provider failed for good: asking again gives no id.
 */
open class AdvertisingFailureException(message: String?, cause: Throwable?) : Exception(message, cause)
