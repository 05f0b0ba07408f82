package evdarix.milibrisreader

/** Consent event: the stored consent data was removed. */
object ConsentDataCleared : JsCallbackEvent()
