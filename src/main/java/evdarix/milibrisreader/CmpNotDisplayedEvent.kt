package evdarix.milibrisreader

/**
 * The consent screen will not be displayed; the screen finishes.
 */
object CmpNotDisplayedEvent : ReceiverHolder(), CmpEvent
