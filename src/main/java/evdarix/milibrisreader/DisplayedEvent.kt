package evdarix.milibrisreader

/**
 * Notification that the consent screen was displayed; subscribers register under this class.
 */
class DisplayedEvent
