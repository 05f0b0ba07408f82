package evdarix.milibrisreader

/**
 * Close of the consent screen, as the view model and its subscriptions name it.
 */
typealias CloseEvent = CmpCloseEvent
