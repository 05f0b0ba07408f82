package evdarix.milibrisreader

/**
 * Logs the subscriber key whose callback the consent notifier removes.
 */
object RemoveKeyTrace {
    @JvmStatic
    fun trace(key: String) {
        AppconsentNotifier.log("## remove : key = $key")
    }
}
