package evdarix.milibrisreader

/**
 * The status of a [RefreshController] while a refresh runs.
 */
object RefreshingStatus
