package evdarix.milibrisreader

/**
 * Notification that the consent state changed; subscribers register under this class.
 */
class StateEvent
