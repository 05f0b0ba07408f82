package evdarix.milibrisreader

/** Receives, on the main thread, the value a script run in the web view returned. */
fun interface JavascriptResultReceiver {
    fun onJavascriptResult(result: String?)
}
