package evdarix.milibrisreader

/** Consent event: the consent layer was hidden. */
object CmpHidden : JsCallbackEvent()
