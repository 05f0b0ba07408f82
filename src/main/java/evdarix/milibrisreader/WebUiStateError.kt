package evdarix.milibrisreader

/**
 * The consent page failed with [msg]; the activity closes the consent screen.
 */
class WebUiStateError(val msg: Throwable) : WebUiState()
