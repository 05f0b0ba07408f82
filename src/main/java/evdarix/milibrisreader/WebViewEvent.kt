package evdarix.milibrisreader

/**
 * Event of the consent web view model's channel, as the model names it.
 */
typealias WebViewEvent = CmpEvent
