package evdarix.milibrisreader

/**
 * The Google advertising id is missing or malformed.
 */
class GaidException(message: String?, cause: Throwable?) : AdvertisingFailureException(message, cause)
