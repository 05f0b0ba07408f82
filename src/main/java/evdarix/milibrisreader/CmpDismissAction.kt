package evdarix.milibrisreader

/**
 * The consent screen was dismissed without a choice.
 */
object CmpDismissAction : WebViewAction
