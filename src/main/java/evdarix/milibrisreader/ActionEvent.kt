package evdarix.milibrisreader

/**
 * A user action on the consent page; the view model subscribes to it.
 */
class ActionEvent : ReceiverHolder()
