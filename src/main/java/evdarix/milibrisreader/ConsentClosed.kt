package evdarix.milibrisreader

/**
 * Close of the consent screen, as the JS action handler names it when it notifies subscribers.
 */
typealias ConsentClosed = CmpCloseEvent
