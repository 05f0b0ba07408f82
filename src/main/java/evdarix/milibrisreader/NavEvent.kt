package evdarix.milibrisreader

/**
 * A request from the consent page to open [url].
 */
data class NavEvent(val url: String)
