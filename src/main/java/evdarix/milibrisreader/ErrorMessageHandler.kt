package evdarix.milibrisreader

/**
 * Receives the reason a settings fetch failed.
 */
interface ErrorMessageHandler {
    suspend operator fun invoke(message: String)
}
