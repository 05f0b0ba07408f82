package evdarix.milibrisreader

/**
 * The consent screen was closed.
 */
object CmpCloseAction : WebViewAction
