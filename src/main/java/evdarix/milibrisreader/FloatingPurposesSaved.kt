package evdarix.milibrisreader

/** Consent event: the floating purposes were saved. */
object FloatingPurposesSaved : JsCallbackEvent()
