package evdarix.milibrisreader

/** Consent event: the consent layer failed. */
object CmpError : JsCallbackEvent()
