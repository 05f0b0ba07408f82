package evdarix.milibrisreader

/**
 * An event of the consent web view that the engine reacts to.
 */
interface WebViewAction
