package evdarix.milibrisreader

/**
 * An HTTP request failed in transport or with an error status.
 */
class HttpErrorException(cause: Throwable) : Exception(cause.message, cause)
