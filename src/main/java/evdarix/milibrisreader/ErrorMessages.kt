package evdarix.milibrisreader

/**
 * Error texts shared by the update check client and the protocol buffer code.
 */
object ErrorMessages {
    @JvmField
    val processingError = "The update check request could not be processed"

    @JvmField
    val serverError = "The update check server refused the request (unknown app key or resource)"

    /** Text of an unknown field stored under an invalid wire type. */
    @JvmStatic
    fun message(): String = "Protocol message tag had invalid wire type."
}
