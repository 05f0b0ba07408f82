package evdarix.milibrisreader

/** Consent event: setting the external ids is done. */
object ExternalIdsSetDone : JsCallbackEvent()
