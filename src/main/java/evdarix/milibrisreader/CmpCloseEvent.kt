package evdarix.milibrisreader

/**
 * The consent screen was closed: notified to the subscribers of this class, and sent to the
 * screen, which then finishes.
 */
object CmpCloseEvent : ReceiverHolder(), CmpEvent
