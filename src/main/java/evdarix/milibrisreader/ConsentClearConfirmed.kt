package evdarix.milibrisreader

/** Consent event: clearing the stored consent was confirmed. */
object ConsentClearConfirmed : JsCallbackEvent()
