package evdarix.milibrisreader

/** The handler the consent SDK's callbacks are handed to; reset to [EmptyHandler] when removed. */
object ConsentCallbacks {
    @JvmStatic
    var handler: (Any?) -> Unit = EmptyHandler
}
