package evdarix.milibrisreader

/**
 * Logs what happened to an event class's entry in the consent notifier; [outcome] ends the
 * quoted class name.
 */
object RemoveClassTrace {
    @JvmStatic
    fun trace(eventClass: Class<*>, outcome: String) {
        AppconsentNotifier.log("## remove : `${eventClass.name}$outcome")
    }
}
