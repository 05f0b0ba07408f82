package evdarix.milibrisreader

/**
 * The consent screen asked to be hidden while it works.
 */
object CmpHideAction : WebViewAction
