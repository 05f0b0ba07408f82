package evdarix.milibrisreader

/** Consent event: the consent layer is shown. */
object CmpDisplayed : JsCallbackEvent()
