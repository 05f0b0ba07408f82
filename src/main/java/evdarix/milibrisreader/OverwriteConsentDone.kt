package evdarix.milibrisreader

/** Consent event: the stored consent was overwritten. */
object OverwriteConsentDone : JsCallbackEvent()
