package evdarix.milibrisreader

/** Consent event: the consent layer has loaded. */
object CmpLoaded : JsCallbackEvent()
