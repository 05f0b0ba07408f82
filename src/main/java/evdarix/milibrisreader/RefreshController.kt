package evdarix.milibrisreader

/**
 * Something whose data can be refreshed; [status] gives its current refresh status.
 */
interface RefreshController {
    val status: NodeSource

    /** Starts a refresh; [force] asks for it even when the data is still fresh. */
    fun refresh(force: Boolean)
}
