package evdarix.milibrisreader

/** The consent page finished starting: an event for listeners and an action for its web view engine. */
object InitDone : JsCallbackEvent(), WebViewAction
