package sdk.internal.core.encoding

/**
 * Argument checks of the consent string encoder.
 */
object Preconditions {
    /** Returns [value], or throws a NullPointerException with [message] when it is null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
