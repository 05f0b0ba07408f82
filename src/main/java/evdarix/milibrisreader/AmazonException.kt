package evdarix.milibrisreader

/**
 * The Amazon advertising id is missing or malformed.
 */
class AmazonException(message: String?, cause: Throwable?) : AdvertisingFailureException(message, cause)
