package evdarix.milibrisreader

/**
 * The server refused a request it understood (for example an unknown app key).
 */
class ServerErrorException(message: String, cause: Throwable?) : Exception(message, cause)
