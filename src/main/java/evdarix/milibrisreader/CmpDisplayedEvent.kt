package evdarix.milibrisreader

/**
 * The consent screen was displayed.
 */
object CmpDisplayedEvent : ReceiverHolder(), CmpEvent
