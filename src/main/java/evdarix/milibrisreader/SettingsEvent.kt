package evdarix.milibrisreader

/**
 * The consent page's settings layer reported an event to the view model's callback.
 */
class SettingsEvent : ReceiverHolder()
